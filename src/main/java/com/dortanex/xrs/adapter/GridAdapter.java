/*
 * Binds area names to grid cells. A missing cell is inflated from the item layout; a recycled cell
 * is reused. Either way, every bind looks up its text view and sets the name for that position.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.model.GridModel;

import java.util.List;

/**
 * City grid of the city-choice dialog: one area name per cell. The caller handles the taps.
 */
public class GridAdapter extends BaseAdapter {
    private Context mContext;
    private List<GridModel.ArrayBean.CityBean> list;

    public GridAdapter(Context context, List<GridModel.ArrayBean.CityBean> list) {
        this.mContext = context;
        this.list = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept: the text view is found again on every bind, recycled or not.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_grid, parent, false);
        }
        TextView cityText = (TextView) convertView.findViewById(R.id.tv_city_name);
        cityText.setText(list.get(position).getArea());
        return convertView;
    }
}
