package com.dortanex.xrs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dortanex.xrs.model.ColumnClass;

import java.util.List;

/**
 * Pager of the news column pages. columnList must be index-aligned with fragments; the tab titles
 * are the column names. Pages are removed, not kept, when the pager gets a new adapter, so a
 * rebuilt column list always shows its own new pages.
 */
public class TabAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<ColumnClass> columnList;

    public TabAdapter(FragmentManager fm, List<Fragment> fragments, List<ColumnClass> columnList) {
        super(fm);
        this.fragments = fragments;
        this.columnList = columnList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columnList.get(position).getClassName();
    }
}
