/*
 * Pages a list of fragments, each assumed to be a TabSchoolListFragment, indexed in step with a
 * list of cities. Each instantiation passes the city's area id into its fragment. Tab titles and
 * custom tab views come from the city at the same position. Each tab view shows the area name and
 * its picture.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.fragment.TabSchoolListFragment;
import com.dortanex.xrs.model.GridModel;

import java.util.List;

public class TabSimilarLocalAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<GridModel.ArrayBean.CityBean> columnList;
    private Context context;
    public TabSimilarLocalAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList, List<GridModel.ArrayBean.CityBean> columnList) {
        super(fm);
        this.context = context;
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
        // Removed fragments report POSITION_NONE so the pager discards them after a data change;
        // others keep their index.
        int index = fragments.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Every fragment must be a TabSchoolListFragment for this cast; the area id is reapplied
        // each time a page is instantiated, including when an existing fragment is reattached.
        TabSchoolListFragment fragment= (TabSchoolListFragment) super.instantiateItem(container,position);
        fragment.updateArguments(columnList.get(position).getAreaid());
        return fragment;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return columnList.get(position).getArea();
    }
    /**
     * Builds a custom tab with the area name and picture; columnList must have an entry at this
     * position.
     */
    public View getTabView(final int position) {

        final View view = LayoutInflater.from(context).inflate(R.layout.view_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        tv.setText(columnList.get(position).getArea());
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView_title);
        // Pictures with an http: or https: scheme load directly; other values are appended to the
        // image host resource.
        if(columnList.get(position).getArea_pic().startsWith("http:")||columnList.get(position).getArea_pic().startsWith("https:"))
        {
            Glide.with(context).load(columnList.get(position).getArea_pic()).into(imageView);
        }
        else
        {
            Glide.with(context).load(context.getResources().getString(R.string.hostImage)+columnList.get(position).getArea_pic()).into(imageView);
        }
        return view;
    }

}
