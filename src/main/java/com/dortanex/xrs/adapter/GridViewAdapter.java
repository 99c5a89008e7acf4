/*
 * Feeds a grid of news cells: each shows an item's title and its default picture, loaded with
 * Glide, and opens ArticleActivity with the item's fields when the item has a share URL.
 * Everything is read from one list, which the constructor stores by reference and updateDatagridd
 * later refills in place before asking the view to redraw. Cells are inflated from
 * grid_view_live_3 and tagged with a ViewHolder holding the image, title and clickable layout.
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
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.webview.ArticleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Content 使用自己写的ViewHodler
 */
public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, so later
     * clear and addAll calls change the caller's list too.
     */
    private List<NewsListModel> lineList = new ArrayList<>();

    public GridViewAdapter(Context mContext, List<NewsListModel> lineList) {
        this.lineList = lineList;
        this.mContext = mContext;
    }

    /**
     * Because clear runs before addAll, passing the very list the adapter already holds leaves it
     * empty.
     */
    public void updateDatagridd(List<NewsListModel> lineList) {
        this.lineList.clear();
        this.lineList.addAll(lineList);
        notifyDataSetChanged();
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
        // Item ids are positions, so they follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View rowView;
        ViewHolder viewHolder;
        if (convertView != null && convertView.getTag() == null) {
            viewHolder = (ViewHolder) convertView.getTag();
            rowView=convertView;
        } else {
            viewHolder = new ViewHolder();
            // The parent supplies layout parameters while attachToRoot is false, since the grid
            // attaches the returned cell itself.
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_view_live_3,parent, false);
            viewHolder.g_item_iv = (ImageView) rowView.findViewById(R.id.g_item_iv);
            viewHolder.g_item_tv = (TextView) rowView.findViewById(R.id.g_item_tv);
            viewHolder.ll_view_live= (LinearLayout) rowView.findViewById(R.id.ll_view_live);
            rowView.setTag(viewHolder);
        }

            /*显示图片的配置*/

        viewHolder.g_item_tv.setText(lineList.get(position).getTitle());

        String defaultpicurl = lineList.get(position).getDefaultpicurl();
        Glide.with(mContext).load(defaultpicurl).into(viewHolder.g_item_iv);

        // The click handler is set only for a non-empty share URL, and getShareurl must not return
        // null here.
        if (!lineList.get(position).getShareurl().equals("")&&!lineList.get(position).getShareurl().isEmpty()) {
            viewHolder.ll_view_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is looked up again at tap time, so a refill between binding and the
                    // tap sends whatever item then sits at that position.
                    Intent intent=new Intent(mContext, ArticleActivity.class);
                    Bundle bundle =new Bundle();
                    bundle.putString("articleID",lineList.get(position).getArticleID());
                    bundle.putString("textTitle",lineList.get(position).getTitle());
                    // The description extra carries the default picture URL.
                    bundle.putString("description",lineList.get(position).getDefaultpicurl());
                    bundle.putString("zhaiyao",lineList.get(position).getZhaiyao());
                    bundle.putString("specialurl",lineList.get(position).getSpecialurl());
                    bundle.putString("shareurl",lineList.get(position).getShareurl());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }

        return rowView;
    }

    /*把Item中的控件，定义在这里*/
    class ViewHolder{
        ImageView g_item_iv;
        TextView g_item_tv;
        LinearLayout ll_view_live;
    }
}
