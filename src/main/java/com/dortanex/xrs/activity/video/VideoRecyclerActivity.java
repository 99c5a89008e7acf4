/*
 * Loads a paged list of uploaded videos into a pull-to-refresh list, with a header that holds a
 * live-stream player, its status text and a WeChat share button. onCreate builds the views, then
 * requests page 1 of the videos and the live status, each as an asynchronous HTTP post. Each
 * successful video page is parsed into VideoModel objects, appended to the static listVideo and
 * handed to VideoData; the VideoListener callbacks getVideoData and getLiveStatus then update the
 * list and the status text. The page counter is shared by onRefresh, onLoadMore, rollBackPage and
 * getVideoData. Sharing runs from the header button to a popup and then to a background thread
 * that builds and sends the WeChat request.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.listeners.VideoListener;
import com.dortanex.xrs.model.VideoModel;
import com.dortanex.xrs.model.listener.VideoData;
import com.dortanex.xrs.views.refersh.XListView;
import com.dortanex.xrs.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频与直播列表逻辑
 */

public class VideoRecyclerActivity extends BaseStatusBarActivity implements VideoListener, IXListViewListener {


    /**
     * Page last requested from the video service. A value of 1 makes getVideoData rebuild the
     * adapter instead of appending. onLoadMore raises it before the request, and rollBackPage
     * lowers it again if that request fails.
     */
    private int page = 1;

    /**
     * Edge length in pixels of the square thumbnail attached to WeChat shares. The logo bitmap is
     * scaled to 150x150 before it is converted to bytes.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * 视频列表
     */
    public static List<VideoModel> listVideo = new ArrayList<>();
    public static final int IMAGE_SIZE = 32768;
    private XListView recyclerView;
    private ImageView returnUp;

    private TextView liveStatus;
    private JCVideoPlayerStandard videoplayerLive;
    private LinearLayout shareVideoLive;


    private RecyclerViewVideoAdapter videoAdapter;
    private View vHead;
    /**
     * Relative thumbnail path returned by setListHead; it is appended to the host string resource
     * when the header player's thumbnail is bound.
     */
    private String thumbnail = "";

    /**
     * Live title filled in by setListHead and used as both the player title and the share title.
     * It stays empty until that request succeeds, so an earlier share sends an empty title.
     */
    private String titleLive = "";
    /**
     * A new popup is created on every share tap, and each one reuses the single content view
     * inflated in initList.
     */
    private PopupWindow popupWindow;
    private View myView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = 1;
        // 去除标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_video_recy);

        initList();
        // The video list and the live status are requested independently, and neither waits for
        // the other.
        getUpVodList("1");
        //直播状态
        getAppLiveStatus(VideoRecyclerActivity.this);
        //页面启动次数统计
        MobclickAgent.onEvent(VideoRecyclerActivity.this, "0x001");
    }




    /**
     * 初始化视频列表
     */
    private void initList() {
        returnUp = (ImageView) findViewById(R.id.returnUp);
        returnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Players are released before finishing so that playback stops when the screen
                // closes.
                JCVideoPlayer.releaseAllVideos();
                finish();
            }
        });
        // Inflated once here and reused as the content of every share popup.
        myView = View.inflate(this, R.layout.layout_popupwindow_style01, null);
        // The header view is built, and its player, status text and share button are looked up,
        // before it is attached to the list below.
        vHead = View.inflate(this, R.layout.mylive_banner, null);
        videoplayerLive = (JCVideoPlayerStandard) vHead.findViewById(R.id.videoplayerLive);
        liveStatus = (TextView) vHead.findViewById(R.id.liveStatus);
        shareVideoLive = (LinearLayout) vHead.findViewById(R.id.shareVideoLive);

        recyclerView = (XListView) findViewById(R.id.videoList);
        // Both gestures are enabled, and this activity receives them through onRefresh and
        // onLoadMore.
        recyclerView.setPullLoadEnable(true);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setXListViewListener(this);
        recyclerView.addHeaderView(vHead);


        shareVideoLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWebchatAvaliable()) {
                    // Share link is the stored "shareurl" preference, or the default base when
                    // none is saved, followed by the live page path.
                    String m=XRSApplication.basicPreferences.getString("shareurl", "http://m.newsportal.example/") + "livevideo/liveindex.php";
                    popupWindow(m, titleLive, "http://www.newsportal.example/file_img/photo/2017/05/20170509101458566012.jpg");
                    MobclickAgent.onEvent(VideoRecyclerActivity.this, "0x015");
                } else {
                    Toast.makeText(VideoRecyclerActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }




    /**
     * 获取视频列表数据并分发
     *
     * @param page 页码，默认每页5条
     */
    private void getUpVodList(final String page) {
        RequestParams params = new RequestParams("https://openapi.aodianyun.com/v2/VOD.GetUploadVodList");
        params.setAsJsonContent(true);
        // Page is inserted as a bare JSON number while num stays a string. For page "2" the body
        // ends with "num":"5","page":2}.
        params.setBodyContent("{\"access_id\":\"YOUR_ACCESS_ID\",\"access_key\":\"YOUR_ACCESS_KEY\",\"num\":\"5\",\"page\":" + page + "}");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s != null && !s.isEmpty()) {
                    JSONObject object = JSON.parseObject(s);
                    String Flag = object.getString("Flag");
                    String FlagString = object.getString("FlagString");
                    // For page "1" the shared list is replaced before Flag is checked, so a
                    // first-page response carrying an error flag also leaves the list empty.
                    if ("1".equalsIgnoreCase(page)) {
                        listVideo = new ArrayList<>();
                    }
                    // Only Flag "100" is treated as success. Any other value shows FlagString and
                    // takes the failure path.
                    if ("100".equalsIgnoreCase(Flag)) {


                        JSONArray list = JSON.parseArray(object.getString("List"));
                        for (int i = 0; i < list.size(); i++) {

                            VideoModel model = new VideoModel();
                            JSONObject o = list.getJSONObject(i);
                            String url = o.getString("url");
                            String adaptive = o.getString("adaptive");
                            String title = o.getString("title");
                            String duration = o.getString("duration");
                            String thumbnail = o.getString("thumbnail");
                            String size = o.getString("size");
                            String id = o.getString("id");
                            String caseName = o.getString("caseName");
                            o.getString("mp4_720");
                            model.setUrl(url);
                            model.setAdaptive(adaptive);
                            model.setTitle(title);
                            model.setDuration(duration);
                            model.setThumbnail(thumbnail);
                            model.setSize(size);
                            model.setId(id);
                            model.setCaseName(caseName);

                            listVideo.add(model);
                        }

                        // A fresh adapter over the whole accumulated listVideo is set after every
                        // successful page, so later pages appear because they were appended to
                        // that list. The header is refetched here as well.
                        videoAdapter = new RecyclerViewVideoAdapter(VideoRecyclerActivity.this, listVideo);
                        recyclerView.setAdapter(videoAdapter);
                        setListHead();
                        // A successful but empty page sends nothing to VideoData, so getVideoData
                        // is not reached through this call.
                        if (listVideo != null && !listVideo.isEmpty()) {
                            new VideoData(VideoRecyclerActivity.this).sendVideoData(listVideo);
                        }


                    } else {
                        Toast.makeText(VideoRecyclerActivity.this, FlagString, Toast.LENGTH_LONG).show();
                        // Failure undoes a load-more page increment and sends a null list to
                        // VideoData in place of data.
                        rollBackPage(page);
                        new VideoData(VideoRecyclerActivity.this).sendVideoData(null);
                    }

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network or parse errors follow the same rollback and null-list path as an error
                // flag.
                rollBackPage(page);
                new VideoData(VideoRecyclerActivity.this).sendVideoData(null);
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
     * Steps the page counter back when the given later page failed to load.
     */
    private void rollBackPage(String requested) {
        // Example: page is 3 and request "3" fails, so page drops to 2. If a refresh has set page
        // back to 1 in the meantime, "3" no longer matches and the counter is left alone. Page "1"
        // is never rolled back, so the counter cannot reach 0.
        if (!"1".equals(requested) && String.valueOf(page).equals(requested)) {
            page--;
        }
    }

    /**
     * 页面返回逻辑，优先交给播放器处理
     */
    @Override
    public void onBackPressed() {
        // backPress returns true when the player has consumed the back press itself, and in that
        // case the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 页面暂停 释放视频资源
     */
    @Override
    protected void onPause() {
        super.onPause();
        // All players are released whenever the screen leaves the foreground, not only when it
        // finishes.
        JCVideoPlayer.releaseAllVideos();

    }

    /**
     * 标题栏回退按钮事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes the activity, but the item is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void getVideoData(List<VideoModel> list) {
        Log.e("getUploadVodList", list.toString());
        // Page 1 gets a new adapter and a refreshed header. Later pages only notify the existing
        // adapter, which already shares listVideo, and then jump to its last row.
        if (page == 1) {
            videoAdapter = new RecyclerViewVideoAdapter(this, list);

            recyclerView.setAdapter(videoAdapter);
            setListHead();
        } else {
            videoAdapter.notifyDataSetChanged();
            recyclerView.setSelection(videoAdapter.getCount() - 1);
        }
        // Both the refresh and the load-more indicators are stopped in either branch.
        recyclerView.stopRefresh();
        recyclerView.stopLoadMore();
    }


    /**
     * 获取listview顶部布局直播的信息
     */
    private void setListHead() {

        // Header request has no parameters. Its response supplies the live title and the thumbnail
        // path.
        RequestParams param = new RequestParams("http://app.newsportal.example/appxuangphotocontentjson.php");

        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s != null && !s.isEmpty()) {
                    JSONObject json = JSON.parseObject(s);
                    thumbnail = json.getString("thumbnail");
                    titleLive = json.getString("title");
                    // The header player is always pointed at the same live stream URL; only its
                    // title comes from the response.
                    videoplayerLive.setUp("http://live.newsportal.example/live/stream.m3u8",
                            1, titleLive);
                    // Thumbnail URL is built from the host string resource plus the relative path,
                    // for example host + "img/a.jpg".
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
     * 打开popupWindow 分享功能
     */
    private void popupWindow(final String liveUrl, final String liveTitle, final String liveImg) {
        // Wrap-content sizing lets the popup take the size of the inflated share layout.
        popupWindow = new PopupWindow(VideoRecyclerActivity.this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = (LinearLayout) myView.findViewById(R.id.linear);
        LinearLayout friends = (LinearLayout) myView.findViewById(R.id.friends);
        LinearLayout friendCircle = (LinearLayout) myView.findViewById(R.id.friend_circle);
        popupWindow.setContentView(myView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0dcccccc));
        popupWindow.setOutsideTouchable(false);
        // Outside touches do not dismiss the popup, and it takes focus while shown.
        popupWindow.setFocusable(true);
        // The popup is centred, using the on-screen list as its anchor.
        popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);

        /**
         * 微信好友点击事件
         */
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before sharing, so a second tap cannot send a second
                // request.
                popupWindow.dismiss();
                // WXSceneSession sends the live link to a single chat.
                shareVideoUrlToWX(VideoRecyclerActivity.this, liveUrl, liveTitle, "", liveImg, SendMessageToWX.Req.WXSceneSession);
            }
        });

        /**
         * 微信朋友圈点击事件
         */
        friendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // WXSceneTimeline posts the same link to the user's Moments feed.
                shareVideoUrlToWX(VideoRecyclerActivity.this, liveUrl, liveTitle, "", liveImg, SendMessageToWX.Req.WXSceneTimeline);
            }
        });
    }

    /**
     * 微信视频分享方法
     *
     * @param mContext 调用分享方法的Activity实例
     * @param videoUrl 视频链接
     */
    private void shareVideoUrlToWX(final Context mContext, final String videoUrl, final String videoTitle, final String Descreption, final String liveImg, final int mTargetScene) {

        /**
         * 在子线程中生成缩略图并发送分享请求
         */
        new Thread(new Runnable() {
            @Override
            public void run() {

                WXVideoObject video = new WXVideoObject();
                video.videoUrl = videoUrl;

                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = videoTitle;
                msg.description = Descreption;
                // Thumbnail always comes from the bundled logo resource and is decoded off the
                // main thread.
                Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_share);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                // The full-size bitmap is recycled once the scaled copy exists, and only the copy
                // is converted to bytes.
                thumb.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Transaction id is "video" followed by the current milliseconds, which tags this
                // request.
                req.transaction = "video" == null ? String.valueOf(System.currentTimeMillis()) : "video" + System.currentTimeMillis();
                req.message = msg;
                req.scene = mTargetScene;
                // Sent through the application-wide WeChat API instance.
                XRSApplication.api.sendReq(req);
            }
        }).start();

    }

    /**
     * 判断是否安装有微信客户端
     */
    private boolean isWebchatAvaliable() {
        try {
            // getPackageInfo throws when the package is not installed. Any exception is treated as
            // WeChat being absent.
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void getLiveStatus(String liveStatus1) {
        // Only "1" counts as live. Null or any other value shows the not-started text.
        if ("1".equalsIgnoreCase(liveStatus1)) {
            liveStatus.setText("正在直播...");
        } else {
            liveStatus.setText("直播未开始");
        }
    }


    /**
     * 获取直播间的在线状态
     */
    public static void getAppLiveStatus(final VideoRecyclerActivity mContext) {

        // Static method, but it takes the activity so that VideoData can route the result back to
        // it and toasts have a context.
        RequestParams params = new RequestParams("https://openapi.aodianyun.com/v2/LSS.GetAppLiveStatus");
        params.setAsJsonContent(true);
        params.setBodyContent("{\"access_id\":\"YOUR_ACCESS_ID\",\"access_key\":\"YOUR_ACCESS_KEY\",\"appid\":\"YOUR_APP_ID\",\"stream\":\"stream\"}");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("tag", s);
                if (s != null && !s.isEmpty()) {
                    JSONObject json = JSON.parseObject(s);
                    String Flag = json.getString("Flag");
                    String FlagString = json.getString("FlagString");
                    // The "Living" field is passed on as the raw live-status string that
                    // getLiveStatus compares with "1".
                    String liveStatus = json.getString("Living");
                    if ("100".equalsIgnoreCase(Flag)) {
                        new VideoData(mContext).sendLiveStatus(liveStatus);
                    } else {
                        // A failure flag only shows FlagString, and the status text keeps its
                        // current value.
                        Toast.makeText(mContext, FlagString, Toast.LENGTH_SHORT).show();
                    }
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
     * 重写XList中的接口方法
     */
    @Override
    public void onRefresh() {
        // Refresh restarts from page 1, which also clears listVideo once the response arrives, and
        // reloads the header.
        page = 1;
        getUpVodList(String.valueOf(page));
        setListHead();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is sent and steps back if the request fails.
        page = page + 1;
        getUpVodList(String.valueOf(page));
    }
}
