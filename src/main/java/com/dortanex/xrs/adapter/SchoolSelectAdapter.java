/*
 * Lists city entries by their area text, reusing each row's views through a holder kept in the
 * view's tag. The selection activity passed in is stored alongside the list.
 */
package com.dortanex.xrs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.SchoolSelectionActivity;
import com.dortanex.xrs.model.GridModel;

import java.util.List;

public class SchoolSelectAdapter extends BaseAdapter {
    private List<GridModel.ArrayBean.CityBean> list;
    private SchoolSelectionActivity mContext;

    public SchoolSelectAdapter(List<GridModel.ArrayBean.CityBean> list, SchoolSelectionActivity mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView delectImg;
        TextView textContent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false gives the row the list's layout params
            // without adding it twice.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_gridview, parent, false);
            holder.delectImg = (ImageView) convertView.findViewById(R.id.delectImg);
            holder.textContent = (TextView) convertView.findViewById(R.id.textContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Compares the position's decimal text, so rows 0 and 1 hide the delete icon here.
        if ("0".equalsIgnoreCase("" + position)) {
            holder.delectImg.setVisibility(View.GONE);
        } else if ("1".equalsIgnoreCase("" + position)) {
            holder.delectImg.setVisibility(View.GONE);
        }
        // The area text is set on every call, so a reused row never shows its earlier entry.
        holder.textContent.setText(list.get(position).getArea());
        // This hides the delete icon on every row, whatever the position, so the icon never shows
        // after getView returns.
        holder.delectImg.setVisibility(View.GONE);
        return convertView;
    }
}
