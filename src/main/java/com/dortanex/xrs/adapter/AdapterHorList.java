/*
 * Fills the cells of a horizontal list from content entries. Each cell is recycled through a
 * ViewHolder in its tag and gets its title and picture set. A relative picture path gets the image
 * host prefixed, and an entry with no picture still triggers a Glide load, so the cell never keeps
 * an old image.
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
 * Cells of the "recommended collection" strip in the news list: picture and title of each entry.
 * NewsListAdapter handles the taps.
 */
public class AdapterHorList extends BaseAdapter {
    /**
     * The caller's list; each getView call reads the entry at the given position.
     */
    private List<NewsListModel.ContentBean> list;
    private Context mContext;

    public AdapterHorList(List<NewsListModel.ContentBean> list, Context context) {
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
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hor_list, parent, false);
            holder.picImage = (ImageView) convertView.findViewById(R.id.iv_hor_pic);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_hor_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title is set on every bind, so a recycled cell always shows its own entry.
        holder.titleText.setText(list.get(position).getTitle());
        String picUrl = list.get(position).getPic();
        if (picUrl != null && !picUrl.isEmpty()) {
            // Same rule as elsewhere: "pic/1.jpg" becomes hostImage + "pic/1.jpg", and full
            // http(s) URLs are left alone.
            if (!picUrl.startsWith("http:") && !picUrl.startsWith("https:")) {
                picUrl = mContext.getResources().getString(R.string.hostImage) + picUrl;
            }
            Glide.with(mContext).load(picUrl).into(holder.picImage);
        } else {
            // Loading null clears the image from the cell and cancels any load still pending for
            // it, so a recycled cell drops the previous entry's picture.
            Glide.with(mContext).load((String) null).into(holder.picImage);
        }
        return convertView;
    }
}
