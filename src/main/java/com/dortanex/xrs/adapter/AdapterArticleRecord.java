/*
 * Binds each history record to a list row. Rows are recycled through a ViewHolder kept in the
 * view's tag. The picture is hidden when the record has none, and a relative path gets the image
 * host prefixed before Glide loads it. A fresh click listener, bound to that row's record, is set
 * on every bind.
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
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.model.RecordModel;

import java.util.List;

/**
 * Rows of the reading history: picture, title and reading time. A tap opens the item again: type
 * "2" (a photo set, as PhotoDetailsActivity records it) in the photo viewer, any other type (an
 * article, type "1") through the article router Common.skiprecordata.
 */
public class AdapterArticleRecord extends BaseAdapter {
    /**
     * The caller's list itself; getCount and getView read it on each call.
     */
    private List<RecordModel.ResultsDTO> list;
    private Context mContext;

    public AdapterArticleRecord(List<RecordModel.ResultsDTO> list, Context context) {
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
        TextView timeText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its child views looked up; a recycled row takes them
        // from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_article_record, parent, false);
            holder.picImage = (ImageView) convertView.findViewById(R.id.iv_record_pic);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_record_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_record_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener captures this record. Because the listener is replaced on
        // each bind, a recycled row opens the record it now shows.
        final RecordModel.ResultsDTO record = list.get(position);
        holder.titleText.setText(record.getTitle());
        holder.timeText.setText(record.getAddtime());
        String picUrl = record.getPhotoUrl();
        // A missing URL, an empty one, or "no" in any case hides the picture and collapses its
        // space.
        if (picUrl == null || picUrl.isEmpty() || picUrl.equalsIgnoreCase("no")) {
            holder.picImage.setVisibility(View.GONE);
        } else {
            // Needed because a recycled row may have been hidden by an earlier record.
            holder.picImage.setVisibility(View.VISIBLE);
            // A relative path such as "/upload/a.jpg" becomes hostImage + "/upload/a.jpg"; a URL
            // starting with "http:" or "https:" is used as is.
            if (!picUrl.startsWith("http:") && !picUrl.startsWith("https:")) {
                picUrl = mContext.getResources().getString(R.string.hostImage) + picUrl;
            }
            Glide.with(mContext).load(picUrl).into(holder.picImage);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(record.getType())) {
                    Intent intent = new Intent(mContext, PhotoDetailsActivity.class);
                    intent.putExtra("photoID", record.getArticleID());
                    intent.putExtra("title", record.getTitle());
                    // The raw photoUrl is passed, not the prefixed one.
                    intent.putExtra("deimg", record.getPhotoUrl());
                    // The share link is built from the record's articleID.
                    intent.putExtra("shareurl", "https://m.portal.example/show_picture.php?photoID=" + record.getArticleID());
                    mContext.startActivity(intent);
                } else {
                    Common.skiprecordata(mContext, record.getArticleID());
                }
            }
        });
        return convertView;
    }
}
