/*
 * Pages a list of fragments, each assumed to be a TabLocalListFragment, with tab titles taken from
 * the city at the same index in columnList. Each time the pager instantiates or reattaches a page,
 * the adapter passes that city's area id into the fragment.
 */
package com.dortanex.xrs.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dortanex.xrs.fragment.TabLocalListFragment;
import com.dortanex.xrs.model.GridModel;

import java.util.List;

public class TabLocalAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<GridModel.ArrayBean.CityBean> columnList;
    public TabLocalAdapter(FragmentManager fm, List<Fragment> fragmentList, List<GridModel.ArrayBean.CityBean> columnList) {
        super(fm);
        this.fragments = fragmentList;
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
    public int getItemPosition(@NonNull Object object) {
        // Gives removed fragments POSITION_NONE and keeps the rest at their current index, so
        // notifyDataSetChanged rebuilds only pages that left the list.
        int index = fragments.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The cast requires every fragment in the list to be a TabLocalListFragment; the area id
        // is pushed on every instantiation, so a fragment restored by the manager still gets the
        // id for its current position.
        TabLocalListFragment fragment= (TabLocalListFragment) super.instantiateItem(container,position);
        fragment.updateArguments(columnList.get(position).getAreaid());
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columnList.get(position).getArea();
    }
}
