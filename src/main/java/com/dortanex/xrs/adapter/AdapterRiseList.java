/*
 * Binds article models to list rows. Each row is recycled through a ViewHolder in its tag and gets
 * its short title, source and time. The picture is hidden when there is none; otherwise a relative
 * path gets the image host prefixed and Glide loads it. No click handling is set here.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.model.NewsListModel;

import java.util.List;

/**
 * Article rows of a sub-column list (RiseActivity): picture, title, source and time. The activity
 * handles the taps.
 */
public class AdapterRiseList extends BaseAdapter {
    /**
     * Each element is a whole NewsListModel, one per row.
     */
    private List<NewsListModel> list;
    private Context mContext;

    public AdapterRiseList(List<NewsListModel> list, Context context) {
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
        ImageView picImage;
        TextView titleText;
        TextView fromText;
        TextView timeText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only a new row is inflated; a recycled row reuses the child views stored in its tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rise_list, parent, false);
            holder.picImage = (ImageView) convertView.findViewById(R.id.iv_rise_pic);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_rise_title);
            holder.fromText = (TextView) convertView.findViewById(R.id.tv_rise_from);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_rise_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsListModel model = list.get(position);
        // getSmallTitle is shown, not the full title.
        holder.titleText.setText(model.getSmallTitle());
        holder.fromText.setText(model.getCopyfrom());
        holder.timeText.setText(model.getSimpletime());
        String picUrl = model.getDefaultpicurl();
        // A null or empty URL, or "no" in any case, means no picture: the view is set to GONE so
        // the text takes the row width.
        if (picUrl == null || picUrl.isEmpty() || picUrl.equalsIgnoreCase("no")) {
            holder.picImage.setVisibility(View.GONE);
        } else {
            // Resetting to VISIBLE is needed because this row may have been hidden while showing
            // an earlier item.
            holder.picImage.setVisibility(View.VISIBLE);
            // A relative path is joined to the hostImage string; a path starting with "http:" or
            // "https:" is left unchanged.
            if (!picUrl.startsWith("http:") && !picUrl.startsWith("https:")) {
                picUrl = mContext.getResources().getString(R.string.hostImage) + picUrl;
            }
            Glide.with(mContext).load(picUrl).into(holder.picImage);
        }
        return convertView;
    }
}
