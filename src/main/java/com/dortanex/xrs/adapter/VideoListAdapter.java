/*
 * Lists items that are either videos or pictures, each row with a title, a share icon and a
 * tappable body. getView switches the row between an inline player and a plain image by item type.
 * Tapping a video opens RoomActivity with a shared-element transition; other items go to
 * Common.skipListVideo. The share icon searches the installed packages for com.tencent.mm and, if
 * it is found, shows a popup whose two buttons call shareToWx with target 0 or 1. myView is filled
 * in getView, so a row must have been inflated before any popup is shown.
 */
package com.dortanex.xrs.adapter;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.video.RoomActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.model.VideoListModel;
import com.dortanex.xrs.wxapi.Constants;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    /**
     * Typed as an Activity because the transition options and the popup's anchor, the window decor
     * view, both need one.
     */
    Activity mContext;
    List<VideoListModel.ArrayBean> list;
    private static final int REQUEST_CODE = 0x0025;
    /**
     * shareTitle, shareLinkurl and shareImgUrl are set on each bind and set again in shareToWx
     * from the chosen position. A share therefore uses that row's values, not those of the last
     * row bound.
     */
    private String shareTitle;
    private String shareLinkurl;
    private String paramFromJSString = null;
    private String shareImgUrl;
    private PopupWindow popupWindow;
    private  View myView;
    public VideoListAdapter(Activity context, List<VideoListModel.ArrayBean> list) {
        this.mContext = context;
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
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Each newly inflated row also inflates a fresh popup layout into myView; popupWindow
            // uses whichever one the field holds at tap time.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_video_list, null);
            myView= LayoutInflater.from(mContext).inflate(R.layout.layout_popupwindow_style01,null);

            holder.videoplayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.iv_share = (ImageView) view.findViewById(R.id.iv_share);
            holder.ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.tv_title.setText(list.get(position).getTitle());
        shareTitle =list.get(position).getTitle();
        shareLinkurl=list.get(position).getShareurl();
        shareImgUrl=list.get(position).getDefaultpicurl();
        // "video".equals sends a null type to the picture branch. Both branches set both
        // visibilities because a recycled row may still show the other layout.
        if ("video".equals(list.get(position).getType())) {
            holder.videoplayer.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            // The player gets an empty title, and Glide loads the default picture as its
            // thumbnail.
            holder.videoplayer.setUp(list.get(position).getUrl(), 1,"");
            Glide.with(holder.videoplayer.getContext()).load(list.get(position).getDefaultpicurl()).into(holder.videoplayer.thumbImageView);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.videoplayer.setVisibility(View.GONE);
            Glide.with(holder.videoplayer.getContext()).load(list.get(position).getDefaultpicurl()).into(holder.image);
        }
        final ViewHolder finalHolder = holder;
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or non-video type goes to Common.skipListVideo with the whole list and
                // the position.
                if (list.get(position).getType()!= null && list.get(position).getType().equals("video")) {
                    Intent it = new Intent(mContext, RoomActivity.class);
                    ActivityOptionsCompat option = ActivityOptionsCompat.makeSceneTransitionAnimation(mContext, finalHolder.ll_all, "detailPic");//与xml文件对应
                    // RoomActivity receives the article ID, the url under adaptive, the title, and
                    // the default picture as thumbnail.
                    it.putExtra("ID", list.get(position).getArticleID());
                    it.putExtra("adaptive", list.get(position).getUrl());
                    it.putExtra("title", list.get(position).getTitle());
                    it.putExtra("thumbnail", list.get(position).getDefaultpicurl());
                    // The options bundle carries the scene transition that starts from ll_all
                    // under the name detailPic.
                    mContext.startActivity(it, option.toBundle());
                } else {
                    Common.skipListVideo(mContext,list,position);
                }
            }
        });
       // Rebound on every bind, so a recycled row shares its current position; without the
       // package, a long toast asks the user to install WeChat first.
       holder.iv_share.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (isWebchatAvaliable()){
                   popupWindow(position);
               }else {
                   Toast.makeText(mContext,"请先安装微信",Toast.LENGTH_LONG).show();
               }
           }
       });
        return view;
    }
    /**
     * Walks every installed package and returns true on the first one named com.tencent.mm; a null
     * list or no match gives false.
     */
    private boolean isWebchatAvaliable() {
        PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * A new focusable, wrap-content PopupWindow is built on each tap and centered over the
     * activity's decor view, so no row view is needed as an anchor.
     */
    private void popupWindow(final int position) {
        popupWindow = new PopupWindow(mContext);
        popupWindow.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        LinearLayout ll_popup = (LinearLayout) myView.findViewById(R.id.linear);
        LinearLayout friends = (LinearLayout) myView.findViewById(R.id.friends);
        LinearLayout friend_circle = (LinearLayout) myView.findViewById(R.id.friend_circle);
        popupWindow.setContentView(myView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0dcccccc));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Both buttons dismiss the popup first and then share the item at position, with
        // paramFromJSString passed through as is.
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareToWx(paramFromJSString,0,position);
            }
        });
        friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareToWx(paramFromJSString,1,position);
            }
        });

    }
    /**
     * The i argument is the share target, passed on unchanged: 0 from friends, 1 from
     * friend_circle. The empty check reads the title of this position.
     * If it is empty, a toast asks the user to wait.
     */
    private void shareToWx(String params, int i, int position) {
        shareTitle =list.get(position).getTitle();
        // The link and picture are read only after the title passes the check, then handed to
        // Constants.shareTextToWX with an empty description.
        if (shareTitle != null && !shareTitle.isEmpty()) {
            shareLinkurl=list.get(position).getShareurl();
            shareImgUrl=list.get(position).getDefaultpicurl();
            Constants.shareTextToWX(mContext, shareLinkurl, shareTitle,"" ,shareImgUrl, i);
        } else {
            Toast.makeText(mContext, "页面加载中，请稍后", Toast.LENGTH_SHORT).show();
        }
    }

    public class ViewHolder {
        JCVideoPlayerStandard videoplayer;
        ImageView image;
        TextView tv_title;
        ImageView iv_share;
        LinearLayout ll_all;
    }
}
