/*
 * Shows each ColumnClass entry's class name in a popup row, using the same layout as
 * ServiceCon2Adapter and the text size given to the constructor.
 */
package com.dortanex.xrs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.model.ColumnClass;

import java.util.List;

public class ServiceConAdapter extends BaseAdapter {
    private List<ColumnClass> list;
    private int textSize;

    public ServiceConAdapter(List<ColumnClass> list, int textSize) {
        this.list = list;
        this.textSize = textSize;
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
        // A fresh row is inflated on every call without reusing convertView, so no text or size
        // carries over between rows.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_layout, parent, false);
        TextView mContentText = (TextView) convertView.findViewById(R.id.mContentText);
        mContentText.setText(list.get(position).getClassName());
        // The int goes to the float overload and is read in scaled pixels, so the same value gives
        // the same size as in ServiceCon2Adapter.
        mContentText.setTextSize(textSize);
        return convertView;
    }
}
