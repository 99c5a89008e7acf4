/*
 * Lists BanModel items as plain titles from item_inter_listnews; tapping a title hands the whole
 * list and the tapped position to Common.listtoxdd, which handles the tap.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.model.BanModel;

import java.util.List;

public class InterNewsAdapter extends BaseAdapter {

    private List<BanModel> lineList;
    private Context mContext;

    public InterNewsAdapter(Context mContext, List<BanModel> lineList) {
        this.lineList = lineList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list given to the constructor, which must not be null.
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
    public View getView(final int position, View converView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View rowView = converView;
        if (converView == null || converView.getTag() != null) {
            viewHolder = new ViewHolder();
            rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_inter_listnews, viewGroup, false);//加载item里的参布局
            viewHolder.tv_title = (TextView) rowView.findViewById(R.id.tv_title);
            rowView.setTag(viewHolder);//缓存起来
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }
        viewHolder.tv_title.setText(lineList.get(position).getTitle());

        // A new listener is set on every bind, so a reused title always reports the position it
        // was last bound to; position is final so the anonymous listener can capture it.
        viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.listtoxdd(mContext,lineList,position);
            }
        });
        return rowView;
    }

    /*本地类,重新封装数据*/
    class ViewHolder {
        TextView tv_title;

    }
}
