/*
 * Shows a pull-to-refresh video list whose header holds a live-stream player, a live-status label
 * and a share button. onCreateView inflates the layouts, wires the list and header, then asks
 * DirectSeedingUtils for page 1 and the live status; the answers come back through getVideoData
 * and getLiveStatus. The shared page field ties refresh and load-more to getVideoData: page 1
 * builds a new adapter and reloads the header through setListHead, and later pages only notify the
 * existing adapter. Sharing checks that WeChat is installed, shows a popup, and sends a video
 * message from a background thread. onPause releases all players.
 */
package com.dortanex.xrs.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.VideoAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.listeners.VideoListener;
import com.dortanex.xrs.model.VideoModel;
import com.dortanex.xrs.utils.DirectSeedingUtils;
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

/**
 * Serves as its own VideoListener for network results and as its own IXListViewListener for pull
 * gestures on the list.
 */
public class VideoFragment extends Fragment implements VideoListener,IXListViewListener,AdapterView.OnItemClickListener{

    private XListView videoList;
    private VideoAdapter videoAdapter;
    /**
     * Page counter starting at 1, reset by onCreateView and onRefresh and raised by onLoadMore;
     * getVideoData reads it to choose between a new adapter and a notify.
     */
    private int page = 1;
    private View vHead;
    private JCVideoPlayerStandard videoplayerLive;
    private TextView liveStatus;
    private LinearLayout shareVideoLive;
    private PopupWindow popupWindow;
    /**
     * Popup content, inflated once in onCreateView and reused by every popupWindow call, so
     * sharing must not start before the view is created.
     */
    private View myView;

    /**
     * Filled by setListHead from the header response; stays empty until that request succeeds.
     */
    private String thumbnail = "";//视频直播封面
    public final static int IMAGE_SIZE = 1024*32;//规定缩略图大小32kb
    /**
     * Used as the share title, so a share before setListHead succeeds sends an empty title.
     */
    private String titleLive = "";//视频直播标题
    /**
     * Side length in pixels of the square share thumbnail.
     */
    private static final int THUMB_SIZE = 150;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resetting here means a rebuilt view takes getVideoData's branch that creates and
        // attaches a new adapter.
        page = 1;
        View view = inflater.inflate(R.layout.activity_video, container,false);
        // Inflated without a parent because it becomes a PopupWindow's content rather than part of
        // this layout.
        myView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popupwindow_style01,null);
        initList(view);
        // The page number goes as a string; the list arrives later in getVideoData.
        DirectSeedingUtils.getUploadVodList(this,"1");
        DirectSeedingUtils.getAppLiveStatus(this);
        MobclickAgent.onEvent(getActivity(),"0x001");
        return view;
    }

    private void initList(View view) {
        vHead = View.inflate(getActivity(),R.layout.mylive_banner,null);
        videoplayerLive = (JCVideoPlayerStandard)vHead.findViewById(R.id.videoplayerLive);
        liveStatus = (TextView)vHead.findViewById(R.id.liveStatus);
        shareVideoLive = (LinearLayout)vHead.findViewById(R.id.shareVideoLive);

        videoList = (XListView)view.findViewById(R.id.videoList);
        videoList.setPullLoadEnable(true);
        videoList.setPullRefreshEnable(true);
        // Pull-down calls onRefresh and pull-up calls onLoadMore on this fragment.
        videoList.setXListViewListener(this);
        videoList.setOnItemClickListener(this);

        // Added here, before getVideoData calls setAdapter, since older ListView versions reject
        // headers added after an adapter is set.
        videoList.addHeaderView(vHead);

        shareVideoLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWebchatAvaliable()){
                    // The share link is the "shareurl" preference, or its default base, followed
                    // by a fixed live-page path.
                    popupWindow(XRSApplication.basicPreferences.getString("shareurl",
                            "http://m.portal.example/")+"livevideo/liveindex.php",titleLive,"http://www.portal.example/file_img/photo/2017/05/20170509101458566012.jpg");
                    MobclickAgent.onEvent(getActivity(),"0x015");
                }else {
                    Toast.makeText(getActivity(),"请先安装微信",Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    //获取直播下的视频数据
    @Override
    public void getVideoData(List<VideoModel> videoModelList) {
        Log.e("getUploadVodList",videoModelList.toString());
        // For example, the first load and any refresh have page 1, so the list gets a fresh
        // adapter and the header is fetched again; a load-more on page 2 only notifies the adapter
        // made earlier.
        if (page == 1){
            videoAdapter = new VideoAdapter(getActivity(),videoModelList);
            videoList.setAdapter(videoAdapter);
            setListHead();
        }else {
            videoAdapter.notifyDataSetChanged();
            videoList.setVerticalScrollbarPosition(videoAdapter.getCount()-1);
        }
        // Both indicators are stopped whichever gesture started the request, so neither spinner is
        // left running.
        videoList.stopRefresh();
        videoList.stopLoadMore();
    }

    /**
     * Posts to the header endpoint; on a non-empty body it reads title and thumbnail, points the
     * player at the fixed live stream and loads the cover. Error, cancel and finish are ignored,
     * so a failure leaves the header as it was.
     */
    private void setListHead() {
        RequestParams paramsNews = new RequestParams("http://app.portal.example/appxuangphotocontentjson.php");
        x.http().post(paramsNews, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !result.isEmpty()){
                    JSONObject obj_ = JSON.parseObject(result);
                    thumbnail = obj_.getString("thumbnail");
                    titleLive = obj_.getString("title");
                    videoplayerLive.setUp("http://live.lssplay.portal.example/live/stream.m3u8",
                            1,titleLive);
                    // thumbnail is a relative path, joined to the R.string.host prefix.
                    x.image().bind(videoplayerLive.thumbImageView,
                            getResources().getString(R.string.host)+thumbnail);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //分享直播视频
    private void popupWindow(final String videoUrl, final String videoTitle, final String imageUrl) {
        //弹出popupwindow,让用户选择
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout linear = (LinearLayout) myView.findViewById(R.id.linear);
        LinearLayout friends = (LinearLayout) myView.findViewById(R.id.friends);
        LinearLayout friend_circle = (LinearLayout) myView.findViewById(R.id.friend_circle);
        popupWindow.setContentView(myView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0dcccccc));
        // Focusable with outside touches off, so the popup takes input until an option dismisses
        // it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Centered over the window that holds videoList.
        popupWindow.showAtLocation(videoList, Gravity.CENTER,0,0);//第一个参数为父 View 对象；
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options dismiss first and then differ only in scene: WXSceneSession sends
                // to a chat, WXSceneTimeline posts to Moments.
                popupWindow.dismiss();
                shareVideoUrlToWX(getActivity(),videoUrl,videoTitle,"",imageUrl,
                        SendMessageToWX.Req.WXSceneSession);
            }
        });
        friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareVideoUrlToWX(getActivity(),videoUrl,videoTitle,"",imageUrl, SendMessageToWX.Req.WXSceneTimeline);
            }
        });
    }

    private void shareVideoUrlToWX(final Context mContext, final String videoUrl, final String videoTitle,
                                   final String description, final String imageUrl, final int mTargetScene) {
        // Decoding, scaling and sending run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = videoUrl;

                WXMediaMessage mediaMessage = new WXMediaMessage(video);
                mediaMessage.title = videoTitle;
                mediaMessage.description = description;

                //缩略图
                Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_share);
                // The logo is scaled to 150x150; the full-size bitmap is recycled right away
                // because only the scaled copy is used.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                thumb.recycle();
                mediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The tag is "video" followed by the current time in milliseconds.
                req.transaction = "video" == null ? String.valueOf(System.currentTimeMillis()) : "video" + System.currentTimeMillis();
                req.message = mediaMessage;
                req.scene = mTargetScene;
                // Sent through the application-wide API instance held by XRSApplication.
                XRSApplication.api.sendReq(req);
            }
        }).start();
    }

    /**
     * getPackageInfo throws when the WeChat package is not installed; any exception is reported as
     * false.
     */
    private boolean isWebchatAvaliable() {
        try {
            getActivity().getPackageManager().getPackageInfo("com.tencent.mm",
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void getLiveStatus(String flag) {
        // Only "1", compared case-insensitively, shows the live text; null or any other value
        // shows not started.
        if ("1".equalsIgnoreCase(flag)){
            liveStatus.setText("正在直播...");
        }else {
            liveStatus.setText("直播未开始");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every player, including the header stream, whenever the fragment
        // pauses.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onRefresh() {
        // Refresh starts over at page 1 and also reloads the header.
        page = 1;
        DirectSeedingUtils.getUploadVodList(VideoFragment.this,String.valueOf(page));
        setListHead();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so after the first load the next pull asks for "2".
        page++;
        DirectSeedingUtils.getUploadVodList(VideoFragment.this,String.valueOf(page));
    }
}
