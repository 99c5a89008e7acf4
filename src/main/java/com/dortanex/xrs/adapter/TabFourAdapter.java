/*
 * Pages a list of fragments while taking each tab's title and custom tab view from columnList at
 * the same index. The two lists must line up position by position, and columnList must be at least
 * as long as the fragment list. Each tab view shows the column's picture and description. Tapping
 * the tab opens a screen chosen by the column's xrdtype.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.TopNewsActivity;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.webview.ArticleActivity;

import java.util.List;

public class TabFourAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragments;
    private List<NewsListModel.XrdsBean> columnList;
    public TabFourAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList, List<NewsListModel.XrdsBean> columnList) {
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
        // Returns a fragment's current index, or POSITION_NONE once it is gone from the list, so
        // after notifyDataSetChanged the pager drops removed pages and keeps the rest.
        int index = fragments.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the column, not the fragment, so an index past the end of
        // columnList throws.
        return columnList.get(position).getPhotoDescription();
    }
    
    public View getTabView(final int position) {

        // Inflated without a parent, so the caller decides where the view is attached.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_tab_four, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_title_four);
        tv.setText(columnList.get(position).getPhotoDescription());
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView_title);
        LinearLayout ll_four = (LinearLayout) view.findViewById(R.id.ll_four);
        String pictrue_url= columnList.get(position).getPhotoUrl();
        // Addresses with an http: or https: scheme load directly; anything else is treated as a
        // path on the image host resource.
        if (pictrue_url.startsWith("http:")||pictrue_url.startsWith("https:")){
            Glide.with(context).load(columnList.get(position).getPhotoUrl()).into(imageView);
        }
        else{
            Glide.with(context).load(context.getResources().getString(R.string.hostImage)+columnList.get(position).getPhotoUrl()).into(imageView);
        }

        ll_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type "1" opens the top-news list with the type name and title; type "2" opens
                // the article screen with the share URL; any other value, including null, does
                // nothing.
                if (columnList.get(position).getXrdtype()!=null&&columnList.get(position).getXrdtype().equals("1")){
                    Intent intent_picture=new Intent(context, TopNewsActivity.class);
                    intent_picture.putExtra("xrdtypename",columnList.get(position).getXrdtypename());
                    intent_picture.putExtra("title",columnList.get(position).getPhotoDescription());
                    context.startActivity(intent_picture);
                }else if ("2".equals(columnList.get(position).getXrdtype())){
                    Intent intent_aricla=new Intent(context, ArticleActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("shareurl",columnList.get(position).getShareurl());
                    intent_aricla.putExtras(bundle);
                    context.startActivity(intent_aricla);
                }

            }
        });



        return view;
    }
}
