/*
 * Builds headline rows from a list of content entries: each row gets a title, a short time text
 * and an optional thumbnail. Views are inflated once and reused through a ViewHolder stored in the
 * row tag. Thumbnails go to Common.showImgUrl, after a relative address has been joined to the
 * image host string.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.model.NewsListModel;

import java.util.List;

/**
 * 频道标题adapter
 */
public class NewHeadAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewsListModel.ContentBean> lineList;

    public NewHeadAdapter(Context mContext, List<NewsListModel.ContentBean> lineList) {

        this.lineList = lineList;
        this.mContext = mContext;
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
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The first use of a row inflates item_newhead_layout and caches the four looked-up views;
        // later binds take them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newhead_layout, parent, false);

            holder.g_item_iv = convertView.findViewById(R.id.iv_head);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.imageHead = convertView.findViewById(R.id.imageHead);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(lineList.get(i).getTitle());
        holder.tv_time.setText(lineList.get(i).getSimpletime());

        String defaultpicurl =   lineList.get(i).getDefaultpicurl();
        //判断是否有缩略图，显示缩略图

        if ("no".equalsIgnoreCase(defaultpicurl) || "".equals(defaultpicurl) || defaultpicurl.isEmpty()) {
            holder.imageHead.setVisibility(View.GONE);
        } else {
            // An address starting with http is loaded unchanged; any other address is treated as
            // relative to the image host.
            if (defaultpicurl.substring(0, 4).equals("http") || defaultpicurl.substring(0, 5).equals("https")) {
                Common.showImgUrl(mContext, defaultpicurl, holder.imageHead);
            } else {
                //相对地址，补全图片域名
                if (defaultpicurl.indexOf("http://") == -1){
                defaultpicurl = mContext.getResources().getString(R.string.hostImage) + defaultpicurl;
                }
                Common.showImgUrl(mContext, defaultpicurl, holder.imageHead);
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView g_item_iv, imageHead;
        TextView tv_name;
        TextView tv_time;
    }

}
