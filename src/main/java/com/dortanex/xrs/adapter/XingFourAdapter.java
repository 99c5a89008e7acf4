/*
 * Binds picture tiles, each a caption over an image, and makes each tile open a screen chosen by
 * its xrdtype. getView inflates the tile layout, fills the caption and the image from the bean at
 * the position, and attaches a click listener on ll_four. Image paths without http: or https: get
 * the hostImage string resource in front.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.TopNewsActivity;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.webview.ArticleActivity;

import java.util.ArrayList;
import java.util.List;

public class XingFourAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewsListModel.XrdsBean> lineList = new ArrayList<NewsListModel.XrdsBean>();

    /**
     * The given list replaces the initial empty list and must be non-null, since getCount reads
     * its size.
     */
    public XingFourAdapter(Context context,List<NewsListModel.XrdsBean> UserList) {
        this.lineList = UserList;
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
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ViewHolder tag;
        if (convertView == null || convertView.getTag() != null) {
            tag = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tab_four, parent, false);
            tag.textView = (TextView) itemView.findViewById(R.id.tv_title_four);
            tag.img = (ImageView) itemView.findViewById(R.id.imageView_title);
            tag.ll_four = (LinearLayout) itemView.findViewById(R.id.ll_four);
            itemView.setTag(tag);
        } else {
            tag = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // The caption comes from getPhotoDescription, which is also passed to the opened screen as
        // its title.
        tag.textView.setText(lineList.get(position).getPhotoDescription());
        String url=lineList.get(position).getPhotoUrl();
        // For example, "p.png" loads as hostImage + "p.png". The url must be non-null because
        // startsWith is called on it.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {

            Glide.with(mContext).load(mContext.getResources().getString(R.string.hostImage)+lineList.get(position).getPhotoUrl()).into(tag.img);
        }else {
            Glide.with(mContext).load(lineList.get(position).getPhotoUrl()).into(tag.img) ;
        }
            // The listener is replaced on every bind, so the tile opens the item at its current
            // position.
            tag.ll_four.setOnClickListener(new View.OnClickListener()        {
                @Override
                public void onClick(View v) {
                    // Type "1" opens TopNewsActivity with xrdtypename and title. Type "2" opens
                    // ArticleActivity with shareurl in a bundle and title as a separate extra,
                    // both landing in the same intent's extras. Any other type, including null,
                    // does nothing.
                    if(lineList.get(position).getXrdtype()!= null &&lineList.get(position).getXrdtype().equals("1")){
                        Intent it = new Intent(mContext,TopNewsActivity.class);
                        it.putExtra("xrdtypename",lineList.get(position).getXrdtypename());
                        it.putExtra("title",lineList.get(position).getPhotoDescription());
                        mContext.startActivity(it);
                    }else if("2".equals(lineList.get(position).getXrdtype())){
                        Intent intent = new Intent(mContext, ArticleActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("shareurl",lineList.get(position).getShareurl());
                        intent.putExtra("title", lineList.get(position).getPhotoDescription());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

        return itemView;
    }

    class ViewHolder {
        TextView textView;
        ImageView img;
        ImageView iv;
        LinearLayout ll_four;
    }
}
