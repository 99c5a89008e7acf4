/*
 * Adapts a list of video items to grid cells, reusing cells through a tagged ViewHolder. For each
 * position it sets the title, loads the thumbnail with Glide from either an absolute URL or a
 * hostImage-prefixed path, and sets a tap that starts RoomActivity carrying that item's ID,
 * adaptive and thumbnail values. The constructor holds the caller's list itself, so the adapter
 * reads that list's current contents.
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

public class G9Adater extends BaseAdapter {
    private List<PeopleModel.ArrayBean.Videolist9Bean.DataBeanXXXXXXXX> lineList;//数据源
    /**
     * Context for Glide, the hostImage resource and starting RoomActivity.
     */
    private Context mContext;

    public G9Adater(Context context, List<PeopleModel.ArrayBean.Videolist9Bean.DataBeanXXXXXXXX> lineList) {
        this.lineList = lineList;
        mContext = context;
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
        // The id is just the position and is not tied to the item.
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
        // Inflation and child lookup happen once per new cell; recycled cells recover the cached
        // ViewHolder from their tag.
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
        holder.g_item_tv.setText(lineList.get(position).getTitle());
        String myImageViewPicUrl = lineList.get(position).getThumbnail();
        // A thumbnail beginning with "http:" or "https:" is used as-is; for a relative value like
        // "v/c.jpg" the hostImage string is prepended. A null thumbnail throws
        // NullPointerException.
        if (myImageViewPicUrl.startsWith("http:") || myImageViewPicUrl.startsWith("https:")) {
            // Crops to center, applies GlideRoundTransform, and caches with DiskCacheStrategy.ALL.
            Glide.with(mContext).load(myImageViewPicUrl)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().crossFade().into(holder.g_item_iv);
        } else {
            Glide.with(mContext).load(mContext.getResources().getString(R.string.hostImage) + myImageViewPicUrl)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().crossFade().into(holder.g_item_iv);
        }

        // A fresh listener per bind keeps the final position in step with the recycled cell's
        // current item.
        holder.ll_view_live.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                // Allows starting the activity from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ID", lineList.get(position).getID());
                intent.putExtra("adaptive", lineList.get(position).getAdaptive());
                intent.putExtra("thumbnail", lineList.get(position).getThumbnail());
                intent.setClass(mContext, RoomActivity.class);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

}
