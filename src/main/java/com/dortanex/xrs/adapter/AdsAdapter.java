/*
 * Binds picture entries to grid cells, recycling them through a ViewHolder in each cell's tag.
 * Each cell gets its caption, and Glide loads its picture after a relative path has had the image
 * host prefixed. A fresh click listener, bound to that cell's entry, is set on every bind and
 * starts one of two screens, chosen on the entry's photoID.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.PhotoDetailsActivity;
import com.dortanex.xrs.activity.S_WebViewActivity;
import com.dortanex.xrs.model.NewsListModel;

import java.util.List;

/**
 * Picture cells of a "flag_piclist" row in the news list: picture and caption. A tap opens the
 * photo set when the entry has a photoID, otherwise its shareurl page.
 */
public class AdsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list; the cell count follows its size.
     */
    private List<NewsListModel.PicBean.Content> list;

    public AdsAdapter(Context context, List<NewsListModel.PicBean.Content> list) {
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

    class ViewHolder {
        ImageView picImage;
        TextView descText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ads_grid, parent, false);
            holder.picImage = (ImageView) convertView.findViewById(R.id.iv_ads_pic);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_ads_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener keeps this entry; the listener is replaced on each bind, so
        // a recycled cell opens its current entry.
        final NewsListModel.PicBean.Content content = list.get(position);
        holder.descText.setText(content.getPhotoDescription());
        String picUrl = content.getPhotoUrl();
        if (picUrl != null && !picUrl.isEmpty()) {
            // For example "img/x.jpg" becomes hostImage + "img/x.jpg"; http or https URLs are
            // kept.
            if (!picUrl.startsWith("http:") && !picUrl.startsWith("https:")) {
                picUrl = mContext.getResources().getString(R.string.hostImage) + picUrl;
            }
            Glide.with(mContext).load(picUrl).into(holder.picImage);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A null or empty photoID goes to the web page: an entry with photoID "" opens
                // shareurl in S_WebViewActivity.
                if (content.getPhotoID() != null && !content.getPhotoID().isEmpty()) {
                    intent = new Intent(mContext, PhotoDetailsActivity.class);
                    intent.putExtra("photoID", content.getPhotoID());
                    intent.putExtra("title", content.getPhotoDescription());
                    intent.putExtra("shareurl", content.getShareurl());
                    // deimg carries the raw photoUrl, not the prefixed one.
                    intent.putExtra("deimg", content.getPhotoUrl());
                } else {
                    intent = new Intent(mContext, S_WebViewActivity.class);
                    // The same shareurl is both the page to load and the link to share.
                    intent.putExtra("url", content.getShareurl());
                    intent.putExtra("shareurl", content.getShareurl());
                    intent.putExtra("title", content.getPhotoDescription());
                    intent.putExtra("sharetitle", content.getPhotoDescription());
                    intent.putExtra("imgUrl", content.getPhotoUrl());
                }
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
