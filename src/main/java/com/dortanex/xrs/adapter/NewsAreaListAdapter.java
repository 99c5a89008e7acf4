/*
 * Renders an article list whose rows take one of three forms chosen by each entry's flag: special
 * topics, a scrolling news block, and ordinary articles with an optional thumbnail. getView picks
 * the layout for each row and fills the title and class name for the special and ordinary forms.
 * It turns the picture address into a Glide or Common.showImgUrl load, adding the image host to
 * relative addresses and giving GIFs an animated target. appendData swaps in a new list and asks
 * the view to rebuild, and every count and lookup reads chList.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dortanex.xrs.R;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.model.AreadModel;
import com.dortanex.xrs.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表adapter
 */
public class NewsAreaListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until a list arrives; both the constructor and
     * appendData replace this reference with the caller's list.
     */
    private List<AreadModel.ArrayBean.ArticlelistBean> chList = new ArrayList<>();

    public NewsAreaListAdapter(Context mContext, List<AreadModel.ArrayBean.ArticlelistBean> chList) {
        this.mContext = mContext;
        this.chList = chList;
    }

    /**
     * The given list replaces the held one instead of being added to it, so callers pass the full
     * list; notifyDataSetChanged then makes the list view ask again for the count and the rows.
     */
    public void appendData(List<AreadModel.ArrayBean.ArticlelistBean> chList) {
        this.chList = chList;
        notifyDataSetChanged();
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
        // Each call inflates a fresh row for its branch and ignores convertView, so a recycled row
        // of another layout is never reused for the wrong type. The special check ignores case,
        // while flag_tjjh must match exactly.
        if (chList.get(position).getFlag() != null && chList.get(position).getFlag().equalsIgnoreCase("special")) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list2, parent, false);
            // 专题
            TextView titleText = convertView.findViewById(R.id.titleText);
            TextView specialText = convertView.findViewById(R.id.specialText);
            ImageView imageHead2 = convertView.findViewById(R.id.imageHead2);
            ImageView imageHead3 = convertView.findViewById(R.id.imageHead3);

            titleText.setText(chList.get(position).getTitle());
            specialText.setText(chList.get(position).getClassName());

            String defaultpicurl = chList.get(position).getDefaultpicurl();
            // An isflat value of yes puts the picture in imageHead3 and hides imageHead2; any
            // other value, or null, does the reverse. Apart from the target view, both branches
            // load the picture the same way.
            if (chList.get(position).getIsflat() != null && chList.get(position).getIsflat().equals("yes")) {
                imageHead3.setVisibility(View.VISIBLE);
                imageHead2.setVisibility(View.GONE);
                // An address not starting with http: or https: is relative: it gets the hostImage
                // prefix and a centre-cropped, rounded load with full disk caching, with no GIF
                // check.
                if (!defaultpicurl.startsWith("http:") && !defaultpicurl.startsWith("https:")) {
                    defaultpicurl = mContext.getResources().getString(R.string.hostImage) + defaultpicurl;
                    Glide.with(mContext).load(defaultpicurl).transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext)}).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().crossFade().into(imageHead3);
                } else {
                    String sub = defaultpicurl.substring(defaultpicurl.lastIndexOf(".") + 1, defaultpicurl.length());
                    if (sub.equals("gif") || sub.equals("GIF")) {
                        // GIFs skip the crop and round transforms and cache their source data; the
                        // second argument of GlideDrawableImageViewTarget is Glide's maximum loop
                        // count for the animation.
                        Glide.with(mContext).load(defaultpicurl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(imageHead3, 8));
                    } else {
                        Glide.with(mContext).load(defaultpicurl).transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext)}).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().crossFade().into(imageHead3);
                    }
                }

            } else {
                imageHead3.setVisibility(View.GONE);
                imageHead2.setVisibility(View.VISIBLE);
                if (!defaultpicurl.startsWith("http:") && !defaultpicurl.startsWith("https:")) {
                    defaultpicurl = mContext.getResources().getString(R.string.hostImage) + defaultpicurl;
                    Glide.with(mContext).load(defaultpicurl).transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext)}).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().crossFade().into(imageHead2);
                } else {
                    String sub = defaultpicurl.substring(defaultpicurl.lastIndexOf(".") + 1, defaultpicurl.length());
                    if (sub.equals("gif") || sub.equals("GIF")) {
                        Glide.with(mContext).load(defaultpicurl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(imageHead2, 8));
                    } else {
                        Glide.with(mContext).load(defaultpicurl).transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext)}).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().crossFade().into(imageHead2);
                    }
                }
            }
        } else if (chList.get(position).getFlag() != null && chList.get(position).getFlag().equals("flag_tjjh")) {
            // This row type only inflates adapter_scroll_news and binds no data from the entry.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scroll_news, parent, false);
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list, parent, false);
            ImageView imageHead = convertView.findViewById(R.id.imageHead);
            ImageView ivPlay = convertView.findViewById(R.id.iv_play);
            TextView titleText = convertView.findViewById(R.id.titleText);
            TextView simpletimeText = convertView.findViewById(R.id.simpletimeText);

            // In ordinary rows "no", in any case, or an empty url hides the thumbnail.
            String defaultpicurl = chList.get(position).getDefaultpicurl();
            //判断是否有缩略图，显示缩略图

            if ("no".equalsIgnoreCase(defaultpicurl) || defaultpicurl.isEmpty()) {
                imageHead.setVisibility(View.GONE);
            } else {
                // Any address starting with http counts as absolute here, which also covers https;
                // GIFs go to an animated Glide target and other pictures go to Common.showImgUrl
                // unchanged.
                if (defaultpicurl.startsWith("http") || defaultpicurl.startsWith("https")) {
                    String sub = defaultpicurl.substring(defaultpicurl.lastIndexOf(".") + 1, defaultpicurl.length());
                    if (sub.equals("gif") || sub.equals("GIF")) {
                        Glide.with(mContext).load(defaultpicurl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(imageHead, 8));
                    } else {
                        Common.showImgUrl(mContext, defaultpicurl, imageHead);
                    }

                } else {
                    String sub = defaultpicurl.substring(defaultpicurl.lastIndexOf(".") + 1, defaultpicurl.length());
                    if (sub.equals("gif") || sub.equals("GIF")) {
                        if (defaultpicurl.indexOf("http://") == -1) {
                            defaultpicurl = mContext.getResources().getString(R.string.hostImage) + defaultpicurl;
                        }
                        Glide.with(mContext).load(defaultpicurl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(imageHead, 8));
                    } else {
                        //相对地址，补全图片域名
                        if (defaultpicurl.indexOf("http://") == -1) {
                            defaultpicurl = mContext.getResources().getString(R.string.hostImage) + defaultpicurl;
                        }
                        Common.showImgUrl(mContext, defaultpicurl, imageHead);
                    }
                }
            }
            //设置标题
            titleText.setText(chList.get(position).getTitle());
            // The second text line of an ordinary row shows the entry's class name, not a time.
            simpletimeText.setText(chList.get(position).getClassName());

        }

        return convertView;
    }

    class ViewHolder {

        ImageView imageHead;
        TextView titleText, copyfromText, simpletimeText;
    }


}
