/*
 * Shows leader and topic entries as rows from item_leader_adapter, each with a title and, when a
 * picture URL is given, a head image. A tap is routed by the entry's flag: "project" opens
 * LeaderDetailActivity with the class ID, "zhuanti" opens WebActivity with the topic link and
 * share details, and any other flag goes to Common.skipListToAerJumWebview with the list and
 * position. Every row is built afresh rather than reused from the recycled view.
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

import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.LeaderDetailActivity;
import com.dortanex.xrs.activity.WebActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.model.SpecialModel;

import java.util.List;

public class LeaderAdapter extends BaseAdapter {

    private Context mContext;
    private List<SpecialModel.JsonarrayBean.ZgxwlistBean> list;

    public LeaderAdapter(Context mContext, List<SpecialModel.JsonarrayBean.ZgxwlistBean> list) {
        this.mContext = mContext;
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

    @Override
    public View getView(final int position, View converView, ViewGroup viewGroup) {

        View rowView = converView;
            // Each call inflates a new row and leaves convertView unused, so no tag is read and no
            // state from an earlier item carries over.
            rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_leader_adapter, viewGroup,false);//加载item里的参布局
            final ImageView imageHead = (ImageView) rowView.findViewById(R.id.imageHead);
            TextView nameText = (TextView) rowView.findViewById(R.id.tv_name);
            LinearLayout itemLayout = (LinearLayout) rowView.findViewById(R.id.ll_item);

            String defaultpicurl = list.get(position).getDefaultpicurl();
            // The value "no" and the empty string both mean no picture, and GONE removes the image
            // from the layout; any other value is loaded through Common.leadshowImgUrl. The URL
            // must not be null, since equals is called on it.
            if(defaultpicurl.equals("no")||"".equals(defaultpicurl)||defaultpicurl.isEmpty()){
                imageHead.setVisibility(View.GONE);
            }else{
                imageHead.setVisibility(View.VISIBLE);
                Common.leadshowImgUrl(mContext,defaultpicurl,imageHead);
            }

            nameText.setText(list.get(position).getTitle());

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flags are compared case-insensitively with the constant first, so a null
                    // flag matches neither name and falls to the last branch; for example
                    // "Project" still opens the leader detail.
                    if ("project".equalsIgnoreCase(list.get(position).getFlag())) {
                        Intent intent = new Intent(mContext, LeaderDetailActivity.class);
                        intent.putExtra("leaderid", list.get(position).getClassID());
                        mContext.startActivity(intent);
                    } else if ("zhuanti".equalsIgnoreCase(list.get(position).getFlag())) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        //专题
                        intent.putExtra("zhuanti", list.get(position).getFlag());
                        // webUrl and the share link both come from getZgxwurl; defimage takes
                        // the default picture URL.
                        intent.putExtra("webUrl", list.get(position).getZgxwurl());
                        intent.putExtra("share", list.get(position).getZgxwurl());
                        intent.putExtra("sharetitle", list.get(position).getTitle());
                        intent.putExtra("defimage", list.get(position).getDefaultpicurl());
                        mContext.startActivity(intent);
                    } else {
                        // The whole list and position are passed so the helper can read the entry
                        // itself.
                        Common.skipListToAerJumWebview(mContext, list, position);
                    }
                }
            });

        return rowView;
    }

    class ViewHolder {
        TextView titleText;
        TextView simpletimeText;
        TextView copyfromText;
        ImageView imageHead;
    }
}
