/*
 * Feeds a list view of channel entries: each row shows an entry's title and a picture loaded with
 * Glide, and tapping the row opens RiseActivity for that entry. Rows reuse inflated views through
 * a ViewHolder kept in the view's tag. The row count, the items and the binding all read lineList.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.RiseActivity;
import com.dortanex.xrs.model.NewsListModel;

import java.util.List;

/**
 * 频道标题adapter
 */
public class NewCountryAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewsListModel.ContentBean> lineList;
    private List<NewsListModel> list;
    private String style;

    public NewCountryAdapter(Context mContext, List<NewsListModel> list, List<NewsListModel.ContentBean> lineList, String style) {
        this.lineList = lineList;
        this.mContext = mContext;
        this.style = style;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Count, item and binding all index lineList, so every position in this adapter is a
        // lineList position.
        return lineList.size();
    }

    @Override
    public Object getItem(int position) {
        return lineList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates item_recyclerview_layout and looks its views up once; a recycled
        // convertView already carries its holder in the tag, so findViewById is skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_layout, parent, false);

            holder.g_item_iv = convertView.findViewById(R.id.iv_head);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.ll_grid = convertView.findViewById(R.id.ll_grid);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(lineList.get(position).getTitle());
        String pic = lineList.get(position).getPic();
        Glide.with(mContext).load(pic).into(holder.g_item_iv);

        //item点击事件
        holder.ll_grid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener reads lineList when the row is tapped, not when it is bound, using
                // the position captured for this bind; the entry's url travels under the ChildID
                // key and its title under title.
                Intent intent = new Intent(mContext, RiseActivity.class);
                intent.putExtra("title", lineList.get(position).getTitle());
                intent.putExtra("ChildID", lineList.get(position).getUrl());

                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView g_item_iv;
        TextView tv_name;
        LinearLayout ll_grid;
    }

}
