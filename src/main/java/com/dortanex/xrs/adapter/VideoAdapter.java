/*
 * Shows video items as list rows with an inline player, a title, a comment button and a share
 * button. getView fills each row from the VideoModel at its position and attaches click listeners.
 * The comment button opens CommentActivity. The share button first checks that the package
 * com.tencent.mm is installed, then opens a centered popup with two share targets. The popup
 * layout is inflated once in the constructor and reused for every popup, while shareAnchor carries
 * the tapped view from the share listener to popupWindow.
 */
package com.dortanex.xrs.adapter;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class VideoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * getCount treats a null list as empty.
     */
    private List<VideoModel> listVideo ;
    private PopupWindow popupWindow;
    private View myView;
    private View shareAnchor;
    public VideoAdapter(Context mContext,List<VideoModel> listVideo) {
        this.mContext = mContext;
        this.listVideo = listVideo;
        // Inflated without a parent because it becomes the content view of each PopupWindow built
        // in popupWindow, not part of a row.
        myView = LayoutInflater.from(mContext).inflate(R.layout.layout_popupwindow_style01,null);
    }

    @Override
    public int getCount() {
        return listVideo != null ? listVideo.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listVideo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView;
        // A fresh row gets its child views looked up once and cached in a ViewHolder tag; a
        // recycled convertView reuses that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video, parent, false);
            holder.jcVideoPlayerStandard=(JCVideoPlayerStandard)itemView.findViewById(R.id.videoplayer);
            holder.titleText=(TextView)itemView.findViewById(R.id.titleText);
            holder.comment=(LinearLayout)itemView.findViewById(R.id.comment);
            holder.shareVideo=(LinearLayout)itemView.findViewById(R.id.shareVideo);
            itemView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        holder.titleText.setText(listVideo.get(position).getCaseName());
        // The player takes getAdaptive as its source and getTitle as its shown title, while the
        // row's own text view shows getCaseName.
        holder.jcVideoPlayerStandard.setUp(listVideo.get(position).getAdaptive(),1,listVideo.get(position).getTitle());
        // A thumbnail not starting with http: or https: gets the hostImage string resource in
        // front, so "t.jpg" is bound as hostImage + "t.jpg". xUtils loads the result into the
        // player's thumbnail view.
        if (!listVideo.get(position).getThumbnail().startsWith("http:") && !listVideo.get(position).getThumbnail().startsWith("https:")) {
            x.image().bind(holder.jcVideoPlayerStandard.thumbImageView, mContext.getResources().getString(R.string.hostImage)+listVideo.get(position).getThumbnail());
        }else {
            x.image().bind(holder.jcVideoPlayerStandard.thumbImageView,listVideo.get(position).getThumbnail());
        }

        // Listeners are set again on every bind, so a recycled row acts on its current position
        // and not on the one it was first made for.
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                // The comment screen receives the item's getTitle value under articleID, together
                // with postType "video".
                bundle.putString("articleID", listVideo.get(position).getTitle());
                bundle.putString("postType", "video");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                MobclickAgent.onEvent(mContext, "0x016");
            }
        });
        holder.shareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares only when the package check passes; otherwise a long toast asks the user
                // to install WeChat first.
                if (isWebchatAvaliable()){
                    // Stored before popupWindow runs because showAtLocation there anchors the
                    // popup to this view.
                    shareAnchor = v;
                    popupWindow(position);
                    MobclickAgent.onEvent(mContext,"0x015");
                }else {
                    Toast.makeText(mContext,"请先安装微信",Toast.LENGTH_LONG).show();
                }
            }
        });

        return itemView;
    }
    /**
     * Asks the package manager for com.tencent.mm; any exception, including the not-found case,
     * yields false.
     */
    private boolean isWebchatAvaliable() {
        PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager

        try {
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        }catch (Exception e){
            return false;
        }

    }
    /**
     * Builds a new wrap-content, focusable PopupWindow on each tap around the shared myView and
     * centers it on the window of shareAnchor. Each of the two buttons dismisses it and then
     * shares the item at position.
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

        popupWindow.showAtLocation(shareAnchor, Gravity.CENTER, 0, 0);
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The final argument picks the target: 0 for the friends button, 1 for
                // friend_circle. The link is the stored "shareurl" base, or the default when none
                // is stored, followed by "livevideo/video_content.php?url=" and the encoded item url.
                // For example, base "b/" gives "b/livevideo/video_content.php?url=" + Uri.encode(url).
                Constants.shareVideoToWX(mContext,
                        XRSApplication.basicPreferences.getString("shareurl", "http://m.portal.example/")+"livevideo/video_content.php?url="+Uri.encode(listVideo.get(position).getUrl()),listVideo.get(position).getTitle()
                        ,listVideo.get(position).getCaseName(),listVideo.get(position).getThumbnail(),0);
            }
        });
        // Shares the same item as the friends button and differs only in the final argument, as
        // described there.
        friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Constants.shareVideoToWX(mContext,
                        XRSApplication.basicPreferences.getString("shareurl", "http://m.portal.example/")+"livevideo/video_content.php?url="+Uri.encode(listVideo.get(position).getUrl()),listVideo.get(position).getTitle()
                        ,listVideo.get(position).getCaseName(),listVideo.get(position).getThumbnail(),1);
            }
        });

    }
    class ViewHolder {
        JCVideoPlayerStandard jcVideoPlayerStandard;
        TextView titleText;
        LinearLayout comment;
        LinearLayout shareVideo;
    }

}
