/*
 * Shows a live-stream player as the header of a pull-to-refresh list of uploaded videos that loads
 * page by page. onCreate builds the views and asks DirectUtils for page 1 and for the live status,
 * passing the activity, which implements the VideoListener callbacks getVideoData and
 * getLiveStatus. The page field ties the list together: onRefresh resets it to 1, and onLoadMore
 * increments it. getVideoData uses page to choose between building a new adapter and reloading the
 * header stream, or only refreshing the existing adapter. The header's share button sends a WeChat
 * video link through a popup and a background thread.
 */
package com.dortanex.xrs.activity.video;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.VideoAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.listeners.VideoListener;
import com.dortanex.xrs.model.VideoModel;
import com.dortanex.xrs.utils.DirectUtils;
import com.dortanex.xrs.views.refersh.XListView;
import com.dortanex.xrs.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoLiveActivity extends BaseStatusBarActivity implements VideoListener, IXListViewListener {

    private XListView videoList;
    /**
     * Page number of the latest list request; 1 means the list is being rebuilt from scratch.
     */
    private int page = 1;
    private TextView liveStatus;
    /**
     * 直播banner引入布局
     */
    private View vHead;
    private PopupWindow popupWindow;
    private View myView;
    private static final int THUMB_SIZE = 150;
    public static final int IMAGE_SIZE = 1024 * 32;
    /**
     * Filled from the header response; titleLive also serves as the share title and stays empty
     * until that response arrives.
     */
    private String thumbnail = "";
    private String titleLive = "";
    private int visibleCount;
    private VideoAdapter videoAdapter;
    private JCVideoPlayerStandard videoplayerLive;
    private LinearLayout shareVideoLive;
    private ImageView returnUp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so the first getVideoData result takes the page-1 branch and builds the adapter.
        page = 1;
        setContentView(R.layout.activity_video);
        initList();
        //第一次加载列表
        DirectUtils.getUpVodList(this, "1");
        //判断是否在直播
        DirectUtils.getAppLiveStatus(VideoLiveActivity.this);
        MobclickAgent.onEvent(VideoLiveActivity.this,"0x001");
    }

    /**
     * 下拉刷新的界面
     */
    private void initList() {
        returnUp = (ImageView) findViewById(R.id.returnUp);
        returnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Share popup content, inflated once and reused by each popupWindow call.
        myView = LayoutInflater.from(VideoLiveActivity.this).inflate(R.layout.layout_popupwindow_style01, null);
        // Header layout holding the live player, status label and share button; these views are
        // looked up inside vHead, not in the activity layout.
        vHead = View.inflate(this, R.layout.mylive_banner, null);
        videoplayerLive = (JCVideoPlayerStandard) vHead.findViewById(R.id.videoplayerLive);
        liveStatus = (TextView) vHead.findViewById(R.id.liveStatus);
        shareVideoLive = (LinearLayout) vHead.findViewById(R.id.shareVideoLive);

        videoList = (XListView) findViewById(R.id.videoList);
        // Both pull gestures are enabled and arrive as onRefresh and onLoadMore on this activity.
        videoList.setPullLoadEnable(true);
        videoList.setPullRefreshEnable(true);
        videoList.setXListViewListener(this);
        //设置list的HeadView
        videoList.addHeaderView(vHead);
        shareVideoLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWebchatAvaliable()) {
                    // Base share address from preferences, with a built-in default when none is
                    // stored; the live page path is appended to it, and the image argument is a
                    // fixed picture address.
                    String shareurl = XRSApplication.basicPreferences.getString("shareurl", "http://m.news.example/");
                    popupWindow(shareurl+"livevideo/liveindex.php", titleLive, "http://www.news.example/file_img/photo/2017/05/20170509101458566012.jpg");
                    MobclickAgent.onEvent(VideoLiveActivity.this,"0x015");
                } else {
                    Toast.makeText(VideoLiveActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    @Override
    public void onBackPressed() {
        // Lets the JC player consume back first; the activity handles it only when the player did
        // not.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases JC players when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // home finishes the activity but still passes the item to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getVideoData(List<VideoModel> videoModels) {
        Log.e("getUploadVodList", videoModels.toString());
        // On page 1 the passed list becomes the adapter's data and the header stream is reloaded.
        // On later pages the existing adapter is only notified, so videoAdapter must already exist
        // from a page-1 result.
        if (page == 1) {
            videoAdapter = new VideoAdapter(VideoLiveActivity.this, videoModels);
            videoList.setAdapter(videoAdapter);
            setListHead();
        } else {
            videoAdapter.notifyDataSetChanged();
            // Scrolls to the adapter's last item; with 20 rows it selects position 19.
            videoList.setSelection(videoAdapter.getCount()-1);
        }
        // Ends both the refresh and the load-more indicators, whichever gesture started the
        // request.
        videoList.stopRefresh();
        videoList.stopLoadMore();
    }

    /**
     * 设置直播播放
     */
    private void setListHead() {
        // Fetches the header's title and thumbnail, while the stream URL is fixed. Errors,
        // cancellations and empty bodies leave the header as it was.
        RequestParams params = new RequestParams("http://app.news.example/appxuangphotocontentjson.php");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s != null && !s.isEmpty()) {
                    JSONObject object = JSON.parseObject(s);
                    thumbnail = object.getString("thumbnail");
                    titleLive = object.getString("title");
                    videoplayerLive.setUp("http://live.news.example/live/stream.m3u8", 1, titleLive);
                    // The thumbnail value is a path relative to the host string resource, which is
                    // prefixed before binding.
                    x.image().bind(videoplayerLive.thumbImageView, getResources().getString(R.string.host) + thumbnail);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Shows the reused share layout centred over the list, focusable so it takes input. Both
     * buttons dismiss it and pass liveUrl, title and liveImg on, differing only in the WeChat
     * scene: 0 sends to a chat and 1 posts to Moments.
     */
    private void popupWindow(final String liveUrl, final String title, final String liveImg) {
        // 微信分享
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = (LinearLayout) myView.findViewById(R.id.linear);
        LinearLayout friends_linear = (LinearLayout) myView.findViewById(R.id.friends);
        LinearLayout friend_circle_linear = (LinearLayout) myView.findViewById(R.id.friend_circle);
        popupWindow.setContentView(myView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0dcccccc));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(videoList, Gravity.CENTER, 0, 0);

        // 点击微信好友的按钮
        friends_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareVideoUrlToWX(VideoLiveActivity.this, liveUrl, title, "", liveImg, 0);
            }
        });

        friend_circle_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareVideoUrlToWX(VideoLiveActivity.this, liveUrl, title, "", liveImg, 1);
            }
        });

    }

    /**
     * getPackageInfo throws NameNotFoundException when the WeChat package is absent; any exception
     * counts as not installed.
     */
    private boolean isWebchatAvaliable() {
        try {
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds and sends the request on a new thread, so the logo is decoded and scaled to a 150x150
     * thumbnail off the UI thread.
     */
    private void shareVideoUrlToWX(final Context mContext, final String videoUrl, final String videoTitle, final String description, final String liveImg, final int mTargetScene) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = videoUrl;

                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = videoTitle;
                msg.description = description;
                Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_share);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                bmp.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The literal "video" is never null, so the id is always "video" followed by the
                // current milliseconds.
                req.transaction = "video" == null ? String.valueOf(System.currentTimeMillis()) : "video" + System.currentTimeMillis();
                req.message = msg;
                req.scene = mTargetScene;
                XRSApplication.api.sendReq(req);
            }
        }).start();
    }

    /**
     * "1" 表示正在直播
     */
    @Override
    public void getLiveStatus(String liveSus) {
        // Any value other than "1", including null, shows the not-started text.
        if ("1".equalsIgnoreCase(liveSus)) {
            liveStatus.setText("正在直播...");
        } else {
            liveStatus.setText("直播未开始");
        }
    }

    /*******************************************************************************
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Restarts from page 1; the header request runs here and again when page 1 arrives in
        // getVideoData.
        page = 1;
        DirectUtils.getUpVodList(this, String.valueOf(page));
        setListHead();
    }

    /*******************************************************************************
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // The counter advances before the request, so by the time getVideoData runs it already
        // holds the page that was asked for.
        page++;
        DirectUtils.getUpVodList(this, String.valueOf(page));
    }
}
