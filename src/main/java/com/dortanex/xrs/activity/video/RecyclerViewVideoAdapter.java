/*
 * Binds a list of VideoModel entries to rows that each hold a video player, a title, a comment
 * button and a share button. getView recycles rows through a ViewHolder and binds the player, the
 * thumbnail and the click listeners again for the current position. The share button checks that
 * the package named in isWebchatAvaliable is installed, stores anchorView and then calls
 * popupWindow, which shows the single inflated myView in a new centered PopupWindow. The popup's
 * two buttons call Constants.shareVideoToWX with 0 or 1. anchorView and popupWindow are fields set
 * on each share click, so the latest click owns them.
 */
package com.dortanex.xrs.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.CommentActivity;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.model.VideoModel;
import com.dortanex.xrs.wxapi.Constants;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.xutils.x;

/**
 * video列表适配
 */

public class RecyclerViewVideoAdapter extends BaseAdapter {

    /**
     * Kept as passed in; getCount treats null as zero rows.
     */
    private List<VideoModel> listVideo;
    private Context mContext;
    /**
     * Inflated once in the constructor, without a parent, and reused as the content of every share
     * popup.
     */
    private View myView;
    /**
     * A new window is created on each share click and kept here so the button handlers can dismiss
     * it.
     */
    private PopupWindow popupWindow;
    /**
     * The share button last tapped; popupWindow uses it only to show the popup on that view's
     * window.
     */
    private View anchorView;


    public RecyclerViewVideoAdapter(Context mContext, List<VideoModel> mList) {
        this.mContext = mContext;
        this.listVideo = mList;
        this.myView = LayoutInflater.from(mContext).inflate(R.layout.layout_popupwindow_style01, null);
    }

    @Override
    public int getCount() {
        return (listVideo != null) ? listVideo.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return listVideo.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a different item once the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row inflates the layout and caches its views in a ViewHolder stored as the tag; a
        // recycled row reads the holder back and skips the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video, parent, false);
            viewHolder.jcVideoPlayerStandard = (JCVideoPlayerStandard) convertView.findViewById(R.id.videoplayer);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.titleText);
            viewHolder.comment = (LinearLayout) convertView.findViewById(R.id.comment);
            viewHolder.shareVideo = (LinearLayout) convertView.findViewById(R.id.shareVideo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every value is set again here, because a recycled row still shows its previous item.
        viewHolder.titleText.setText(listVideo.get(position).getCaseName());
        viewHolder.jcVideoPlayerStandard.setUp(listVideo.get(position).getAdaptive(), 1, listVideo.get(position).getTitle());
        // Loads the thumbnail image through xUtils into the player's thumbnail view.
        x.image().bind(viewHolder.jcVideoPlayerStandard.thumbImageView, listVideo.get(position).getThumbnail());
        /**
         * 跳转评论
         */
        viewHolder.comment.setOnClickListener(new View.OnClickListener() {
            // New listeners are set on each bind so they capture this call's position, replacing
            // the ones left on a recycled row.
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommentActivity.class);
                Bundle b = new Bundle();
                // CommentActivity gets the video title under the articleID key, with postType set
                // to video.
                b.putString("articleID", listVideo.get(position).getTitle());
                b.putString("postType", "video");
                intent.putExtras(b);
                mContext.startActivity(intent);
                // Records an analytics event after the comment screen is started.
                MobclickAgent.onEvent(mContext, "0x016");
            }
        });
        /**
         * 跳转分享
         */
        viewHolder.shareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the app installed no popup appears, only a long toast.
                if (isWebchatAvaliable()) {
                    // anchorView must be set before popupWindow runs, because popupWindow reads it
                    // to show the popup.
                    anchorView = view;
                    popupWindow(position);
                    MobclickAgent.onEvent(mContext, "0x015");
                } else {
                    Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_LONG).show();
                }
            }
        });

        return convertView;
    }

    /**
     * Returns true only when the package lookup succeeds; any exception, not only a missing
     * package, gives false.
     */
    private boolean isWebchatAvaliable() {
        try {
            // 未安装微信时抛出异常
            mContext.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Builds a new popup on every call around the shared myView, sized to its content and centered
     * on the window of anchorView; position picks the item that both buttons share.
     */
    private void popupWindow(final int position) {
        popupWindow = new PopupWindow(mContext);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = (LinearLayout) myView.findViewById(R.id.linear);
        LinearLayout friendsLayout = (LinearLayout) myView.findViewById(R.id.friends);
        LinearLayout friendCircleLayout = (LinearLayout) myView.findViewById(R.id.friend_circle);
        popupWindow.setContentView(myView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0DCCCCCC));
        popupWindow.setOutsideTouchable(false);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        friendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Link is the "shareurl" preference (or its default) plus the page path and the
                // item's url, encoded; the last argument is 0 here and 1 for the circle button.
                Constants.shareVideoToWX(mContext,XRSApplication.basicPreferences.getString("shareurl", "http://m.news-portal.example/")+"livevideo/video_content.php?url="+Uri.encode(listVideo.get(position).getUrl()),listVideo.get(position).getTitle(),listVideo.get(position).getCaseName(),listVideo.get(position).getThumbnail(),0);
            }
        });
        friendCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Constants.shareVideoToWX(mContext,XRSApplication.basicPreferences.getString("shareurl", "http://m.news-portal.example/")+"livevideo/video_content.php?url="+Uri.encode(listVideo.get(position).getUrl()),listVideo.get(position).getTitle(),listVideo.get(position).getCaseName(),listVideo.get(position).getThumbnail(),1);
            }
        });
    }

    /**
     * Caches one row's views so getView looks them up once per inflated row.
     */
    class ViewHolder {
        LinearLayout comment;
        LinearLayout shareVideo;
        ImageView iv;
        ImageView iv_play;
        TextView titleText;
        JCVideoPlayerStandard jcVideoPlayerStandard;
    }
}
