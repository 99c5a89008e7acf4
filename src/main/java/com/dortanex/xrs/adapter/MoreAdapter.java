/*
 * Renders MoreModel entries as rows from layout_more_adapter, each with a title, source, hit count
 * and a thumbnail loaded by Glide. Rows are recycled through a ViewHolder tag, and each bind
 * rewrites every field it uses so nothing from the previous item remains. Thumbnails given as
 * relative paths are resolved against the hostImage string resource.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dortanex.xrs.R;
import com.dortanex.xrs.model.MoreModel;
import com.dortanex.xrs.utils.GlideRoundTransform;

import java.util.List;

public class MoreAdapter extends BaseAdapter {
    private Context context;
    private List<MoreModel.ArrayBean> lineList;

    public MoreAdapter(Context context, List<MoreModel.ArrayBean> lineList) {
        this.context = context;
        this.lineList = lineList;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rowView;
        if (convertView == null) {
            viewHolder=new ViewHolder();
            // Inflating with a null root means the layout_ attributes on the row's root element
            // are ignored.
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_more_adapter, null);
             viewHolder.tv_title= (TextView) rowView.findViewById(R.id.tv_title);
            viewHolder.ll_all= (LinearLayout) rowView.findViewById(R.id.ll_all);
            viewHolder.iv_pager_head=(ImageView)rowView.findViewById(R.id.image);
            viewHolder.tv_pager_hints=(TextView) rowView.findViewById(R.id.tv_pager_hints);
            viewHolder.tv_pager_from=(TextView) rowView.findViewById(R.id.tv_pager_from);
            rowView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
            rowView = convertView;
        }
        viewHolder.tv_title.setText(lineList.get(position).getTitle());
        // A hit count of exactly "0" hides the counter; any other value, even an empty string, is
        // shown. Both branches set visibility, so a recycled row that hid the counter shows it
        // again when needed.
        if("0".equals(lineList.get(position).getHits())){
            viewHolder.tv_pager_hints.setVisibility(View.GONE);
        }else{
            viewHolder.tv_pager_hints.setVisibility(View.VISIBLE);
            viewHolder.tv_pager_hints.setText(""+lineList.get(position).getHits());
        }
        viewHolder.tv_pager_from.setText(lineList.get(position).getCopyfrom());
        String image_url = lineList.get(position).getThumbnail();
        // Only values starting with "http:" or "https:" are loaded as they are; for example
        // "upload/a.jpg" becomes the hostImage string followed by "upload/a.jpg". The thumbnail
        // must not be null.
        if (!image_url.startsWith("http:") && !image_url.startsWith("https:")) {
            // CenterCrop runs first and its result is then passed to GlideRoundTransform, in both
            // branches.
            Glide.with(context).load(context.getResources().getString(R.string.hostImage) + lineList.get(position).getThumbnail()).transform(new CenterCrop(context), new GlideRoundTransform(context)).into(viewHolder.iv_pager_head);
        } else {
            Glide.with(context).load(lineList.get(position).getThumbnail()).transform(new CenterCrop(context), new GlideRoundTransform(context)).into(viewHolder.iv_pager_head);
        }
        return rowView;
    }

    class ViewHolder{
        TextView timeText;
        TextView tv_pager_title;
        ImageView iv_pager_head;
        ImageView iv_share;
        TextView tv_pager_hints;
        TextView tv_pager_from;
        LinearLayout ll_all;
        TextView tv_title;
    }
}
