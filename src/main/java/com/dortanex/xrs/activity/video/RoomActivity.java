/*
 * Plays one video fetched by a detail request and lists its comments, with buttons to open the
 * comment screen, go back and share to WeChat. initView reads the "ID" and "adaptive" extras,
 * binds the views and listeners, then calls initData. The initData callback fills the fields
 * videourl, titleLive and shareurl, sets up the JZ player and builds the comment adapter. The
 * share button reads those fields, so they stay null until that response succeeds. Sharing goes
 * through popupWindow, whose buttons hand off to shareVideoUrlToWX on a background thread, and
 * onPause releases every JZ player.
 */
package com.dortanex.xrs.activity.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.CommentRoomAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.common.Constant;
import com.dortanex.xrs.model.RoomModel;
import com.dortanex.xrs.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RoomActivity extends BaseStatusBarActivity{
    /**
     * Starts as the "ID" extra and is replaced by the server's "ID" once the detail response
     * succeeds; the comment screen receives whichever value is current when its button is tapped.
     */
    String id;
    private ListView listview_comment;
    LinearLayout shareVideo;
    VideoView video_room;
    TextView titleText;
    JZVideoPlayerStandard videoplayer;
    CommentRoomAdapter adapter;
    /**
     * Comment rows parsed from the response; the list is never cleared, so each successful detail
     * response appends to it.
     */
    private List<RoomModel.ArrayBean.CommentlistBean> list = new ArrayList<>();
    ImageView iv_play, image_des;
    private String path;
    TextView tv_empty;
    private PopupWindow popupWindow;
    private View myView;
    ImageView iv_comment;
    RelativeLayout rl_return_back;
    String videourl, shareurl, titleLive;
    /**
     * Width and height in pixels of the square thumbnail built from the bundled logo for WeChat
     * shares.
     */
    private static final int THUMB_SIZE = 150;
    public static final int IMAGE_SIZE = 1024 * 32;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        // Records a Umeng analytics event with this id each time the screen is created.
        MobclickAgent.onEvent(RoomActivity.this,"0x001");
        // The share popup content is inflated once here and reused by every popupWindow call, so
        // its click listeners are replaced on each call.
        myView = LayoutInflater.from(RoomActivity.this).inflate(R.layout.layout_popupwindow_style01, null);
        // Asks for storage access only when read access is missing and the system reports no
        // rationale to show; the request, with code 1, covers both write and read, and initView
        // runs without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest
                        .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,},
                        1);
            }
        }
        initView();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    private void initView() {
        // Kept final because the comment button's listener reads the same extras again later.
        final Intent intent = getIntent();
        id = intent.getStringExtra("ID");
        String videoUrl = intent.getStringExtra("adaptive");
        intent.getStringExtra("thumbnail");
        // Takes the text after the last dot of the "adaptive" extra, so "clip.m3u8" gives "m3u8";
        // with no dot, lastIndexOf returns -1 and the whole string is kept. The extra must be
        // present, because it is dereferenced here.
        int i = videoUrl.lastIndexOf(".");
        String newOptions = videoUrl.substring(i + 1, videoUrl.length());
        Log.i("Flag", newOptions);
        listview_comment = (ListView) findViewById(R.id.listview_comment);
        titleText = (TextView) findViewById(R.id.titleText);
        videoplayer = (JZVideoPlayerStandard) this.findViewById(R.id.videoplayer);
        shareVideo = (LinearLayout) findViewById(R.id.shareVideo);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        rl_return_back = (RelativeLayout) findViewById(R.id.rl_return_back);
        video_room = (VideoView) findViewById(R.id.video_room);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        image_des = (ImageView) findViewById(R.id.image_des);
        // The plain VideoView, cover image and play button start hidden; the JZ player set up in
        // initData carries the video.
        video_room.setVisibility(View.GONE);
        image_des.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_des.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                video_room.start();
            }
        });

        // Starts the detail request after the views are bound, so its later callback can fill
        // them.
        initData();

        // 跳转评论界面
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the original extras from the launching intent; the local Intent
                // declared below shadows that name.
                String videoFlag = intent.getStringExtra("adaptive");
                String imgFlag = intent.getStringExtra("thumbnail");
                Intent intent = new Intent(RoomActivity.this, CommentActivity.class);
                intent.putExtra("objid", id);
                intent.putExtra("adaptive", videoFlag);
                intent.putExtra("thumbnail", imgFlag);
                startActivity(intent);
                // Closes this screen after starting the comment screen, so pressing back there
                // does not return here.
                finish();
            }
        });
        rl_return_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares only when WeChat is installed; videourl, titleLive and shareurl come from
                // the detail response and are null before it arrives.
                if (isWebchatAvaliable()) {
                    popupWindow(videourl, titleLive, shareurl);
                    MobclickAgent.onEvent(RoomActivity.this,"0x015");
                } else {
                    Toast.makeText(RoomActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();
                }
            }
        });
        videoplayer.progressBar.getProgress();
        videoplayer.startProgressTimer();
    }

    /**
     * Shows the reused share layout centred over the share button's window, focusable so it takes
     * input. Both buttons pass shareurl, the title and liveImg on to shareVideoUrlToWX and differ
     * only in the scene.
     */
    private void popupWindow(final String liveUrl, final String liveTitle, final String liveImg) {
        popupWindow = new PopupWindow(RoomActivity.this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = (LinearLayout) myView.findViewById(R.id.linear);
        LinearLayout friends_linear = (LinearLayout) myView.findViewById(R.id.friends);
        LinearLayout friend_circle_linear = (LinearLayout) myView.findViewById(R.id.friend_circle);
        popupWindow.setContentView(myView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0dcccccc));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(shareVideo, Gravity.CENTER, 0, 0);

        // 点击微信好友的按钮
        friends_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Scene 0 is the SDK's WXSceneSession, which sends to a chat.
                shareVideoUrlToWX(RoomActivity.this, shareurl, liveTitle, "", liveImg, 0);
            }
        });

        // 点击朋友圈的按钮
        friend_circle_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Scene 1 is the SDK's WXSceneTimeline, which posts to Moments.
                shareVideoUrlToWX(RoomActivity.this, shareurl, liveTitle, "", liveImg, 1);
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
     * Builds and sends the share request on a new thread, so bitmap decoding and scaling stay off
     * the UI thread; the thumbnail always comes from the bundled logo resource.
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
                // Scales the logo to 150x150 pixels, then recycles the source, because only the
                // scaled copy is used.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                bmp.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The literal "video" is never null, so the id is always "video" followed by the
                // current milliseconds, for example video1234.
                req.transaction = "video" == null ? String.valueOf(System.currentTimeMillis()) : "video" + System.currentTimeMillis();
                req.message = msg;
                req.scene = mTargetScene;
                XRSApplication.api.sendReq(req);
            }
        }).start();
    }

    private void initData() {
        // A missing uid is sent as an empty string.
        String uid = XRSApplication.basicPreferences.getString("uid", "");
        Constant.detailroom(this, id, uid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                XRSApplication.getInstance().dismissProgressDialog();
                Toast.makeText(RoomActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int requestId) {
                XRSApplication.getInstance().dismissProgressDialog();
                // Empty bodies are ignored, and only a "flag" of "success", in any letter case,
                // fills the screen; other responses leave it blank.
                if (!response.isEmpty()) {
                    JSONObject object = JSON.parseObject(response);
                    String flag = object.getString("flag");
                    if ("success".equalsIgnoreCase(flag)) {
                        JSONObject array = object.getJSONObject("array");
                        titleLive = array.getString("title");
                        titleText.setText(array.getString("title"));
                        JSONArray commentlist = array.getJSONArray("commentlist");
                        videourl = array.getString("adaptive");
                        String thumbnail = array.getString("thumbnail");
                        shareurl = array.getString("shareUrl");
                        id = array.getString("ID");
                        path = videourl;

                        videoplayer.setUp(videourl, 1, "");

                        Glide.with(RoomActivity.this).load(thumbnail).into(videoplayer.thumbImageView);
                        // A null or empty comment array hides the list and shows the empty label.
                        // Otherwise each element is turned back into text and parsed into a
                        // CommentlistBean, so three comments add three rows.
                        if (commentlist == null || commentlist.isEmpty()) {
                            listview_comment.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                        } else {
                            for (int i = 0; i < commentlist.size(); i++) {
                                RoomModel.ArrayBean.CommentlistBean bean = null;
                                bean = JSONObject.parseObject(commentlist.getJSONObject(i).toString(), RoomModel.ArrayBean.CommentlistBean.class);
                                list.add(bean);
                            }
                            // A new adapter is created over the shared list each time comments
                            // arrive.
                            adapter = new CommentRoomAdapter(RoomActivity.this, list);
                            listview_comment.setAdapter(adapter);
                            tv_empty.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Stops and releases JZ players when the screen leaves the foreground, so playback does
        // not continue behind other screens.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Lets the player handle back first; JZ returns true when it consumed the press, and only
        // otherwise does the activity handle it.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
