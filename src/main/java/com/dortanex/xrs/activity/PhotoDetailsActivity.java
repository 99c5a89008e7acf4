/*
 * Shows a swipeable photo gallery for one item named by intent extras. onCreate reads the title,
 * share link and cover image and wires the buttons. It then logs a view record through Https and
 * posts the photo ID to the server, whose JSON array fills a Banner with images and a caption
 * TextView that follows the current page. Toolbar buttons close the screen, collect the item or
 * open comments (both only when a user name is stored in preferences), or show a share popup. The
 * popup's two rows call Constants.shareTextToWX with the last argument 0 or 1. Page start and end
 * are reported to Baidu analytics under one fixed page name.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.utils.Https;
import com.dortanex.xrs.views.GlideImageLoader;
import com.dortanex.xrs.wxapi.Constants;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnClickListener itself so every toolbar button is routed through the single onClick
 * switch below.
 */
public class PhotoDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private Banner photoBanners;
    private TextView bannerTitles;
    /**
     * Filled in parallel by initData: index i of listImg and listTitle describe the same photo.
     */
    private List<String> listImg;
    private List<String> listTitle;
    private ImageView collectionImg;
    private ImageView iv_share;
    private ImageView commentImg;
    private TextView indicatorText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XRSApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_photodetails);
        // Inflated once here and reused as the content of every popup built by popupWindow().
        myView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_style01, null);
        // These extras must be read before initWidget and initRecord, which use shareTitle and
        // shareImgUrl; getStringExtra yields null for a missing extra, replacing the "" field
        // defaults.
        shareTitle = getIntent().getStringExtra("title");
        shareLinkurl = getIntent().getStringExtra("shareurl");
        shareImgUrl = getIntent().getStringExtra("deimg");
        initWidget();
        // The view record and the gallery load are two independent asynchronous requests, so they
        // may finish in either order.
        initRecord();
        initData();
    }

    private void initRecord() {
        // Sends the photo ID, title, the constant 2 and the cover image; both outcomes are only
        // logged, so a failed record never affects the screen.
        Https.getarticlerecord(
                getIntent().getStringExtra("photoID"),
                shareTitle,
                2,
                shareImgUrl,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("Log", "文章详情失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("Log", "文章详情返回数据" + response);
                    }
                }
        );
    }

    /**
     * Holds the last string passed to JsToJava.jsMethod.
     */
    private String paramFromJSString = null;

    private class JsToJava {
        @JavascriptInterface
        public void jsMethod(String param) {
            paramFromJSString = param;
            Log.e("JsToJava==", paramFromJSString);
        }
    }

    private void initWidget() {
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.returnUp).setOnClickListener(this);
        photoBanners = (Banner) findViewById(R.id.photoBanners);
        bannerTitles = (TextView) findViewById(R.id.bannerTitles);
        indicatorText = (TextView) findViewById(R.id.indicatorText);
        collectionImg = (ImageView) findViewById(R.id.collectionImg);
        commentImg = (ImageView) findViewById(R.id.commentImg);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        collectionImg.setOnClickListener(this);
        commentImg.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        indicatorText.setVisibility(View.VISIBLE);
        // Shows the title taken from the intent, since the banner captions arrive only after
        // initData's request returns.
        indicatorText.setText(shareTitle);
    }

    /**
     * Configures and starts the banner with the image URLs, then keeps bannerTitles in step with
     * the selected page using listTitle.
     */
    private void setPicture(List<String> list, final List<String> listTitle) {
        // 设置banner样式
        photoBanners.setBannerStyle(2);
        // 设置图片加载器
        photoBanners.setImageLoader(new GlideImageLoader());
        // 设置图片集合
        photoBanners.setImages(list);
        // 设置banner动画效果
        photoBanners.setBannerAnimation(Transformer.CubeOut);
        // 设置自动轮播，默认为true
        photoBanners.isAutoPlay(false);
        // 设置指示器位置（当banner模式中有指示器时）
        photoBanners.setIndicatorGravity(5);
        // Called after all setters so the loader, images and animation configured above are in
        // place when the banner begins.
        photoBanners.start();
        // With an empty title list the caption is left as it was; only page changes update it
        // afterwards.
        if (!listTitle.isEmpty()) {
            bannerTitles.setText(listTitle.get(0));
        }
        photoBanners.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 页面正在滑动
            }

            @Override
            public void onPageSelected(int position) {
                // 页面已经被选择
                if (listTitle.size() >= position && position >= 0) {
                    bannerTitles.setText(listTitle.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 页面滚动事件的回调
            }
        });
    }

    /**
     * Posts to host + appphotocontentjson.php, with photoID as a query parameter and
     * androidversion in the body, and expects a JSON array of objects carrying photoContent and
     * photoUrl.
     */
    private void initData() {
        RequestParams params = new RequestParams(getResources().getString(R.string.host) + "appphotocontentjson.php");
        params.addQueryStringParameter("photoID", getIntent().getStringExtra("photoID"));
        // A missing stored version is sent as an empty string.
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty response leaves the banner unset and shows no message.
                if (!result.isEmpty()) {
                    JSONArray jsonArray = JSON.parseArray(result);
                    // Both lists are rebuilt on each success, e.g.
                    // [{photoContent:"A",photoUrl:"u1"},{photoContent:"B",photoUrl:"u2"}] gives
                    // listImg [u1,u2] and listTitle [A,B].
                    listImg = new ArrayList<>();
                    listTitle = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        listTitle.add(obj.getString("photoContent"));
                        listImg.add(obj.getString("photoUrl"));
                    }
                    setPicture(listImg, listTitle);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failure is logged and reported with a short toast; the screen stays open with
                // the title only.
                Log.e("Log", "图集加载失败" + ex);
                Toast.makeText(PhotoDetailsActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /** 统计 **/
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name so the analytics library can
        // time the visit.
        StatService.onPageStart(this, "视界模块");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "视界模块");
    }

    private PopupWindow popupWindow;
    private View myView;
    String shareTitle = "";
    /**
     * Fixed description text sent with both share targets.
     */
    String shareDesc = "来自示例应用的分享";
    String shareImgUrl = "";
    private String shareLinkurl;

    /**
     * Builds a fresh PopupWindow on each call around the shared myView, shows it centred, then
     * binds the two share rows.
     */
    private void popupWindow() {
        popupWindow = new android.widget.PopupWindow(PhotoDetailsActivity.this);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        final LinearLayout layoutRoot = (LinearLayout) myView.findViewById(R.id.linear);// 获取父布局
        final LinearLayout layout_Friend = (LinearLayout) myView.findViewById(R.id.friends);// 获取好友
        final LinearLayout layout_Circle = (LinearLayout) myView.findViewById(R.id.friend_circle);// 获取朋友圈
        popupWindow.setContentView(myView);// 为弹出框设置自定义布局
        ColorDrawable cd = new ColorDrawable(0x0dcccccc);
        popupWindow.setBackgroundDrawable(cd);
        // Focusable but not outside-touchable, so the popup takes input focus while shown.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // 将弹出框显示在父布局中央
        popupWindow.showAtLocation(layoutRoot, Gravity.CENTER, 0, 0);
        layout_Friend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed before the share call; this row passes 0 as the last
                // argument and the friend_circle row passes 1, with the same link, title,
                // description and image.
                popupWindow.dismiss();// 关闭弹出框
                Constants.shareTextToWX(PhotoDetailsActivity.this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, 0);
            }
        });
        layout_Circle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();// 关闭弹出框
                Constants.shareTextToWX(PhotoDetailsActivity.this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, 1);
            }
        });
    }

    /**
     * Returns true only when getPackageInfo finds the named package; any exception, such as
     * NameNotFoundException for an absent package, yields false.
     */
    private boolean isWebchatAvaliable() {

        try {
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
        }

        return false;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;
            case R.id.collectionImg:
                // A missing userName defaults to "", which counts as not logged in.
                if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                    Common.setArticleCollection(
                            getIntent().getStringExtra("photoID"),
                            "yes",
                            "p",
                            PhotoDetailsActivity.this);
                } else {
                    Toast.makeText(PhotoDetailsActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.commentImg:
                if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                    // The comment screen receives the photo ID as articleID and the post type
                    // "pic".
                    Intent intent = new Intent(PhotoDetailsActivity.this, CommentActivity.class);// 第二个参数：下一个Activity页面的类名
                    Bundle bundle = new Bundle();
                    bundle.putString("articleID", getIntent().getStringExtra("photoID"));
                    bundle.putString("postType", "pic");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(PhotoDetailsActivity.this, "用户未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_share:

                // The popup and the analytics event happen only when the package check succeeds;
                // otherwise a long toast asks the user to install the app.
                if (isWebchatAvaliable()) {
                    popupWindow();
                    // 微信分享事件
                    MobclickAgent.onEvent(PhotoDetailsActivity.this, "0x014");
                } else {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
