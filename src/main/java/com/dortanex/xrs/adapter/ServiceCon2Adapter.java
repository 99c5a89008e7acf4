/*
 * Shows a list of strings in popup rows, each in one text view at the text size given to the
 * constructor.
 */
package com.dortanex.xrs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortanex.xrs.R;

import java.util.List;

public class ServiceCon2Adapter extends BaseAdapter {
    private List<String> list;
    private int textSize;

    public ServiceCon2Adapter(List<String> list, int textSize) {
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
        // convertView is ignored and a new row is inflated on every call, so nothing from an
        // earlier row carries over, at the cost of one inflation per shown row.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_layout, parent, false);
        TextView mContentText = (TextView) convertView.findViewById(R.id.mContentText);
        mContentText.setText(list.get(position));
        // The int widens to the float overload, which reads the value in scaled pixels (sp).
        mContentText.setTextSize(textSize);
        return convertView;
    }
}
