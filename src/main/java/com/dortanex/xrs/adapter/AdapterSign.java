/*
 * Turns sign-in records into two-text rows, recycling views through a ViewHolder kept in each
 * row's tag. Each bind writes the record's time and its score with a leading plus sign. Rows have
 * no click handling.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.model.SignModel;

import java.util.List;

/**
 * Rows of the sign-in history: the time of each sign-in and the points it earned.
 */
public class AdapterSign extends BaseAdapter {
    private List<SignModel.ResultsBean> list;
    private Context mContext;

    /**
     * The context is used only to get the layout inflater.
     */
    public AdapterSign(List<SignModel.ResultsBean> list, Context context) {
        this.list = list;
        this.mContext = context;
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
        TextView timeText;
        TextView scoreText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row, then reused from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_detail, parent, false);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_sign_time);
            holder.scoreText = (TextView) convertView.findViewById(R.id.tv_sign_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.timeText.setText(list.get(position).getAddtime());
        // The plus is joined as text: a score of 5 shows "+5".
        holder.scoreText.setText("+" + list.get(position).getScore());
        return convertView;
    }
}
