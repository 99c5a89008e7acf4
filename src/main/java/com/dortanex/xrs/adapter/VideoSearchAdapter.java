/*
 * Binds search results to rows with a title, a hit count, a source and a rounded thumbnail.
 * getView reuses recycled rows through the ViewHolder tag and refills every view from the
 * VideoSearchModel at the position. Thumbnails go through Glide with a center crop followed by
 * GlideRoundTransform. Relative paths get the hostImage string resource in front.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dortanex.xrs.R;
import com.dortanex.xrs.model.VideoSearchModel;
import com.dortanex.xrs.utils.GlideRoundTransform;

import java.util.List;

public class VideoSearchAdapter extends BaseAdapter {
    private List<VideoSearchModel> chList;
    private Context mContext;
    public VideoSearchAdapter(Context mContext,List<VideoSearchModel> chList) {
        this.mContext = mContext;
        this.chList = chList;
    }

    @Override
    public int getCount() {
        return chList.size();
    }

    @Override
    public Object getItem(int position) {
        return chList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        // Child views are found only when a row is first inflated; recycled rows take them from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_more_adapter, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.ll_all = (LinearLayout) view.findViewById(R.id.ll_all);

            holder.iv_pager_head = (ImageView) view.findViewById(R.id.image);
            holder.tv_pager_hints = (TextView) view.findViewById(R.id.tv_pager_hints);
            holder.tv_pager_from = (TextView) view.findViewById(R.id.tv_pager_from);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
       holder.tv_title.setText(chList.get(position).getTitle());
        // A hit count of exactly "0" hides the count, and any other value shows it, so "12" is
        // shown as 12. Both branches set the visibility because a recycled row may still have it
        // hidden. getHits must be non-null, since equals is called on it.
        if(chList.get(position).getHits().equals("0")){
            holder.tv_pager_hints.setVisibility(View.GONE);
        }else {
            holder.tv_pager_hints.setVisibility(View.VISIBLE);
            holder.tv_pager_hints.setText(""+chList.get(position).getHits());
        }
        holder.tv_pager_from.setText(chList.get(position).getCopyfrom());
        // A url starting with http: or https: is loaded as is; otherwise hostImage is put in
        // front. Both paths apply the same two transformations in order, cropping before rounding.
        String url=chList.get(position).getThumbnail();
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            Glide.with(mContext).load(mContext.getResources().getString(R.string.hostImage)+chList.get(position).getThumbnail())
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext),new GlideRoundTransform(mContext)}).into(holder.iv_pager_head);
        }else {
            Glide.with(mContext).load(chList.get(position).getThumbnail())
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext),new GlideRoundTransform(mContext)}).into(holder.iv_pager_head);
        }

        return view;
    }



    class ViewHolder {
        TextView tv_title;
        TextView tv_pager_title;
        TextView tv_pager_hints;
        TextView ll_hit;
        TextView tv_pager_from;
        TextView timeText;
        LinearLayout ll_all;
        ImageView iv_share;
        ImageView iv_pager_head;
    }
}
