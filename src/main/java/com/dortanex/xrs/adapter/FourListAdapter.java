/*
 * Shows at most the first two article titles from the list, one text row each. getCount caps the
 * count, so the list asks getView for positions 0 and 1 only, even when the list is longer.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.model.NewsListModel;

import java.util.List;

public class FourListAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewsListModel.XrdsBean.ArticlelistBean> comList;

    public FourListAdapter(Context mContext, List<NewsListModel.XrdsBean.ArticlelistBean> comList) {
        this.mContext = mContext;
        this.comList = comList;
    }

    @Override
    public int getCount() {
        int size = comList.size();
        // For example, sizes 0 and 1 are returned unchanged, while a list of 5 reports 2.
        if (size <= 1) {
            return size;
        } else {
            return 2;
        }
    }

    @Override
    public Object getItem(int position) {
        return comList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        // New rows inflate item_four_list and cache the title view in the tag; recycled rows read
        // it back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_four_list,
                    parent, false);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_title.setText(comList.get(position).getTitle());

        return view;
    }


    class ViewHolder {
        TextView tv_title;


    }
}
