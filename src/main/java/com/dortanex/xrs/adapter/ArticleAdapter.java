/*
 * Binds a list of article entries into RecyclerView rows, each showing a title and a picture
 * loaded with Glide. onCreateViewHolder inflates one row layout and hands the adapter's current
 * click listener to a new MyViewHolder. That holder registers itself as the row's click handler
 * and forwards each tap together with the row position. The listener is read when a holder is
 * created, so setItemClickListener must be called before rows are created for taps on those rows
 * to be reported. Picture paths that are not absolute http or https URLs are prefixed with the
 * hostImage string resource.
 */
package com.dortanex.xrs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.model.ArticleDetailModle;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

//********************************************************
//业务概要：采用RecyclerView的列表适配器
//********************************************************
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.MyViewHolder> {

    private List<ArticleDetailModle.NewsDetailBean.ZgxwlistBean> list = new ArrayList<ArticleDetailModle.NewsDetailBean.ZgxwlistBean>();

    private View inflater;

    private Context context;

    /**
     * The passed list replaces the empty default list and is kept by reference, so later changes
     * to it show once the adapter is told of them.
     */
    public ArticleAdapter(Context context, List<ArticleDetailModle.NewsDetailBean.ZgxwlistBean> list) {
        this.context = context;
        this.list = list;
    }

    //这个方法用于设置Item的最外层控件
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_article_item, null);
        // mItemClickListener is captured here; a listener set afterwards reaches only holders
        // created later.
        return new ArticleAdapter.MyViewHolder(view, mItemClickListener);
    }

    //这个方法用于设置Item中内容的显示，比如图片和文字等
    @Override
    public void onBindViewHolder(ArticleAdapter.MyViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getTitle());

        Pattern.compile("/(http|https):\\/\\/([\\w.]+\\/?)\\S*/");
        // Only the first entry of the picture list is used; an empty picture list makes get(0)
        // throw.
        String img = list.get(position).getDefaultpicurl().get(0);
        if (img.startsWith("http:") || img.startsWith("https:")) {
            Glide.with(context).load(list.get(position).getDefaultpicurl().get(0)).into(holder.ig);
        } else {
            Glide.with(context).load(context.getResources().getString(R.string.hostImage) + list.get(position).getDefaultpicurl().get(0)).into(holder.ig);
        }
    }

    //这个返回View的数量
    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        ImageView ig;
        LinearLayout ll_item_bah;
        private MyItemClickListener mListener;

        public MyViewHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            textView = (TextView) view.findViewById(R.id.accountText);
            ig = (ImageView) view.findViewById(R.id.imageHead);
            ll_item_bah = (LinearLayout) view.findViewById(R.id.ll_item_bah);
            this.mListener = myItemClickListener;
            view.setOnClickListener(this);

        }

        //将点击事件紧给监听器处理
        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    //创建我们的监听器
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    private MyItemClickListener mItemClickListener;

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

}
