/*
 * Binds a list of headline article beans to list rows, each showing a picture, a title and an
 * update time. getView reuses a recycled row through the ViewHolder stored as its tag, so the
 * child views are looked up only when a row is first inflated. It then fills them from the bean at
 * the given position. Pictures load with Glide, and relative paths get the hostImage string
 * resource in front.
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
import com.dortanex.xrs.model.TopNewsModle;

import java.util.List;

/**
 * Function:头条列表适配器
 */
public class TopNewsAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopNewsModle.ArrayBean.ArticlelistBean> mData;

    /**
     * Holds the caller's list reference rather than a copy; the list must be non-null because
     * getCount reads its size.
     */
    public TopNewsAdapter(Context mContext, List<TopNewsModle.ArrayBean.ArticlelistBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_topnews, parent, false);
            holder.iv_item = (ImageView)itemView.findViewById(R.id.imageHead);
            holder.titleText = (TextView)itemView.findViewById(R.id.titleText);
            holder.simpletimeText = (TextView)itemView.findViewById(R.id.simpletimeText);
            itemView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // A url starting with http: or https: is loaded as is; anything else, such as "img/a.jpg",
        // is loaded as hostImage + "img/a.jpg". The url must be non-null, since startsWith is
        // called on it.
        String url=mData.get(position).getDefaultpicurl();
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            Glide.with(mContext).load(mContext.getResources().getString(R.string.hostImage)+mData.get(position).getDefaultpicurl()).into(holder.iv_item);
        }else {
            Glide.with(mContext).load(url).into(holder.iv_item) ;
        }
        holder.titleText.setText(mData.get(position).getTitle());
        holder.simpletimeText.setText(mData.get(position).getUpdatetime());
        return itemView;
    }
    class ViewHolder {
        ImageView iv_item;
        TextView titleText;
        TextView simpletimeText;
    }
}
