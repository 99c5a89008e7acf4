/*
 * Shared base for the section video grids: it takes any list of PeopleModel.Video and binds each
 * entry to a recycled cell held by a ViewHolder. Each bind sets the title and loads the thumbnail
 * with Glide, prefixing the image host to a relative path, cropping to fill and then rounding the
 * corners. A fresh listener on the cell's inner layout starts RoomActivity with the entry's ID,
 * adaptive value and thumbnail.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.video.RoomActivity;
import com.dortanex.xrs.model.PeopleModel;
import com.dortanex.xrs.utils.GlideRoundTransform;

import java.util.List;

/**
 * Video grid of one videolist section on the video tab (G1Adater..G6Adater): title and rounded
 * thumbnail per cell; a tap plays the video in RoomActivity.
 */
public class VideoGridAdapter extends BaseAdapter {
    /**
     * The wildcard lets each section adapter pass its own bean list, as long as the bean
     * implements PeopleModel.Video.
     */
    private List<? extends PeopleModel.Video> lineList;
    private Context mContext;

    public VideoGridAdapter(Context context, List<? extends PeopleModel.Video> lineList) {
        this.lineList = lineList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return lineList.size();
    }

    @Override
    public Object getItem(int position) {
        return lineList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView g_item_iv;
        TextView g_item_tv;
        LinearLayout ll_view_live;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_view_live, parent, false);
            holder.g_item_iv = (ImageView) convertView.findViewById(R.id.g_item_iv);
            holder.g_item_tv = (TextView) convertView.findViewById(R.id.g_item_tv);
            holder.ll_view_live = (LinearLayout) convertView.findViewById(R.id.ll_view_live);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title and picture are set on every bind, so a recycled cell shows its own entry.
        holder.g_item_tv.setText(lineList.get(position).getTitle());
        String picUrl = lineList.get(position).getThumbnail();
        // A relative thumbnail path is prefixed with hostImage.
        if (!picUrl.startsWith("http:") && !picUrl.startsWith("https:")) {
            picUrl = mContext.getResources().getString(R.string.hostImage) + picUrl;
        }
        // CenterCrop runs first so the image fills the cell, then GlideRoundTransform rounds the
        // corners of the cropped result; DiskCacheStrategy.ALL keeps the transformed image too, so
        // later binds skip the transforms.
        Glide.with(mContext).load(picUrl)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().crossFade().into(holder.g_item_iv);
        // Only ll_view_live takes the tap, not the whole cell; the listener is replaced on each
        // bind, so the position it captures matches the entry shown.
        holder.ll_view_live.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                // Needed when mContext is not an Activity, since starting an activity from any
                // other context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ID", lineList.get(position).getID());
                intent.putExtra("adaptive", lineList.get(position).getAdaptive());
                // The raw thumbnail value is passed, without the host prefix added for display.
                intent.putExtra("thumbnail", lineList.get(position).getThumbnail());
                intent.setClass(mContext, RoomActivity.class);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
