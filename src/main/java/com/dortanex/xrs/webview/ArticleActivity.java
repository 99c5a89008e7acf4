/*
 * Shows an article or special-topic web page inside a WebView that is built at runtime, with
 * bottom controls to comment, collect and share. onCreate reads the intent extras and builds and
 * configures the WebView in initWidget. refreshPage then loads specialurl, or shareurl when
 * specialurl is empty, with a query flag appended, or shows the empty layout when offline. The
 * chrome client drives the progress bar, captures the page title for sharing and swaps in
 * full-screen video views, while the view client keeps http(s) navigation in the WebView and sends
 * tel: links to the dialer. The share button opens a popup whose two entries call shareToWx with
 * scene 0 or 1, and the lifecycle methods forward to the WebView and the analytics agent before
 * onDestroy tears the WebView down.
 */
package com.dortanex.xrs.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.CommentActivity;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.utils.CommonUtil;
import com.dortanex.xrs.wxapi.Constants;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public class ArticleActivity extends BaseStatusBarActivity implements View.OnClickListener {

    private LinearLayout rl_webview_view;
    private LinearLayout llEmptyView;
    private LinearLayout controlLayout;
    /**
     * Popup content, inflated once in onCreate and reused by every popupWindow call; the chrome
     * client declares its own myView field that shadows this one inside its methods.
     */
    private View myView;
    private WebView wb;
    private WebSettings webSettings;
    private ProgressBar progressBar1;
    private LinearLayout returnUp;
    private ImageView commentImg, collectionImg;
    /**
     * Raw JSON stored by JsToJava.jsMethod; while it is null, shareToWx keeps the title and link
     * captured from the page instead of overriding them.
     */
    private String paramFromJSString = null;
    /**
     * shareTitle starts empty, and shareToWx refuses to share until onReceivedTitle has stored a
     * title here.
     */
    String shareTitle = "", shareDesc = "来自示例应用的分享", shareLinkurl = "", shareImgUrl = "";
    private PopupWindow popupWindow;

    /**
     * Resolved when the field is initialised, before onCreate runs, so the application instance
     * must already exist; it becomes the WebView database path.
     */
    private String appCacheDir = XRSApplication.i().getDir("cache", Context.MODE_PRIVATE).getPath(); // 缓存路径

    /**
     * The following fields are copied from the launching intent in initWidget; any extra that was
     * not sent stays null.
     */
    private String textTitle=null;  // 文章标题
    private String description=null;  // 文章描述
    private String articleID=null;  // 文章id
    private String zhaiyao=null;  // 文章摘要
    private String picurl=null;  // 文章图片地址
    /**
     * When this is null or empty, refreshPage falls back to shareurl.
     */
    private String specialurl=null;  // 专题地址
    private String shareurl=null;  // 分享地址

    /**
     * Set true in onShowCustomView and false in onHideCustomView.
     */
    private boolean isFullScreen = false;

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    /**
     * 返回手机实体按钮
     *
     * @param keyCode 键盘码
     * @param event 按键事件
     * @return 处理结果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the WebView history; only when there is no page to go back to
        // does the activity finish.
        if (wb.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wb.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ArticleActivity.this.finish();
        }
        // super still runs after finish, so the base class also sees the back key.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 页面创建事件
     *
     * @SuppressLint 支持JavaScript交互
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the activity with the application before the base onCreate runs.
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // Inflated with no parent, so the root's XML layout params are not applied; the popup sets
        // its own size.
        myView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_style01, null);
        // initWidget must run before refreshPage, because refreshPage needs wb, the progress bar
        // and the URL extras that initWidget sets up.
        initWidget();
        refreshPage();
    }

    /**
     * 初始化页面控件
     */
    private void initWidget() {
        textTitle = getIntent().getStringExtra("textTitle");
        description = getIntent().getStringExtra("description");
        articleID = getIntent().getStringExtra("articleID");
        zhaiyao = getIntent().getStringExtra("zhaiyao");
        picurl = getIntent().getStringExtra("picurl");
        specialurl = getIntent().getStringExtra("specialurl");
        shareurl = getIntent().getStringExtra("shareurl");
        returnUp = (LinearLayout) findViewById(R.id.returnUp);
        controlLayout = (LinearLayout) findViewById(R.id.controlLayout);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        commentImg = (ImageView) findViewById(R.id.commentImg);
        collectionImg = (ImageView) findViewById(R.id.collectionImg);
        llEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        rl_webview_view = (LinearLayout) findViewById(R.id.rl_webview_view);

        // wb is reassigned two lines below, so the view that is added, configured and loaded is
        // the one built with the activity context.
        wb = new WebView(this.getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // reference.get() returns this activity here, since the activity itself is still executing
        // onCreate.
        final WeakReference<ArticleActivity> reference = new WeakReference<ArticleActivity>(this);
        wb = new WebView(reference.get(), null);
        wb.setLayoutParams(params);
        // The WebView's parent is this container; onShowCustomView relies on that nesting when it
        // reaches wb.getParent().getParent().
        rl_webview_view.addView(wb);

        commentImg.setOnClickListener(this);
        collectionImg.setOnClickListener(this);
        findViewById(R.id.shareImg).setOnClickListener(this);
        returnUp.setOnClickListener(this);

        webSettings = wb.getSettings();
        // JavaScript must be on for the page scripts to run; onDestroy turns it off again before
        // destroying the view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);// 开启DOM缓存
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Points WebView database storage at the private cache directory resolved in appCacheDir.
        webSettings.setDatabasePath(appCacheDir);
        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启webView对文件的访问
        webSettings.setAllowFileAccess(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);

        // Wide viewport together with overview mode makes pages lay out at their declared width
        // and then zoom out to fit the screen.
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // Only has an effect where the reflective lookup succeeds; otherwise the failure is logged
        // and setup continues.
        setPageCacheCapacity(webSettings);

        // 设置平滑
        webSettings.enableSmoothTransition();
        // Pinch zoom stays enabled by the lines above, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        // 混合内容(Http与Https)使用兼容模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 设置Webview　viewClient、chromeClient
        wb.setWebViewClient(webViewClient);
        // Both clients are anonymous instances stored in fields, so they share this activity's
        // progress bar and share fields.
        wb.setWebChromeClient(chromeClient);
        // Every download the page starts is handed to the browser helper instead of being handled
        // in the WebView.
        wb.setDownloadListener(new MyWebViewDownLoadListener());
    }

    /**
     * 刷新页面显示
     */
    private void refreshPage() {
        // Passing true also clears disk files, so each opening of the activity starts the WebView
        // cache empty.
        wb.clearCache(true);

        // 网络开启,显示appView
        if ((CommonUtil.isNetworkAvailable(this))) {
            wb.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.VISIBLE);
            if (specialurl!=null&&!specialurl.isEmpty()&&!specialurl.equalsIgnoreCase("")){
                if (specialurl.contains("?"))
                {
                    // 包含
                    System.out.println("包含");
                    wb.loadUrl(specialurl+"&xrs_android=yes");
                }
                else
                {
                    // 不包含
                    System.out.println("不包含");
                    wb.loadUrl(specialurl+"?xrs_android=yes");
                }
            }else{
                // Reached when specialurl is null or empty; shareurl is dereferenced directly, so
                // the caller must send a shareurl extra whenever it sends no specialurl.
                if (shareurl.contains("?"))
                {
                    // 包含
                    System.out.println("包含");
                    wb.loadUrl(shareurl+"&xrs_android=yes");
                }
                else
                {
                    // 不包含
                    System.out.println("不包含");
                    wb.loadUrl(shareurl+"?xrs_android=yes");
                }
            }
        }
        // 网络关闭,显示容错布局
        else {
            // Offline, no load is attempted at all; the empty layout replaces the WebView.
            shoeErrorPage(true);
        }
    }

    /**
     * 显示容错布局
     *
     * @param show 是否显示容错布局
     */
    private void shoeErrorPage(boolean show) {
        // The WebView and the empty layout are toggled together, so exactly one of them is
        // visible.
        if (show) {
            llEmptyView.setVisibility(View.VISIBLE);
            wb.setVisibility(View.GONE);
        } else {
            llEmptyView.setVisibility(View.GONE);
            wb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 通过反射设置页面缓存容量
     *
     * @param settings WebView设置
     */
    public void setPageCacheCapacity(WebSettings settings) {
        // Sets the page cache to 5 through a platform class that is looked up by name at runtime.
        Class<?> classWebSettingsClassic;
        try {
            // Where this class does not exist, ClassNotFoundException is caught below and only
            // printed, so the call changes nothing.
            classWebSettingsClassic = Class
                    .forName("android.webkit.WebSettingsClassic");
            Method method = classWebSettingsClassic.getMethod(
                    "setPageCacheCapacity", new Class[] { Integer.TYPE });
            // 5张页面缓存(pagecapacity)
            method.invoke(settings, new Object[] { Integer.valueOf(5) });
        } catch (ClassNotFoundException e) {
            // Any of the reflection failures is printed and swallowed, so setup never aborts here.
            System.out.println("No such class: " + e);
        } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 渐变显示加载进度栏
     */
    private void showProgressView() {

        // Fades the bar in over 200 ms before making it visible.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(200);
        progressBar1.startAnimation(alphaAnimation);
        progressBar1.setVisibility(View.VISIBLE);
    }

    /**
     * 渐变隐藏加载进度栏
     */
    protected void dismissProgressView() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        // The bar must stay VISIBLE while it fades out, so it is only set to GONE when the
        // animation ends.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                progressBar1.setVisibility(View.GONE);
            }
        });
        progressBar1.startAnimation(alphaAnimation);
        // Keeps the bar visible so the fade can play; the listener above hides it afterwards.
        progressBar1.setVisibility(View.VISIBLE);
    }

    /**
     * 检查是否安装微信
     * @return 是否已安装
     */
    private boolean isWebchatAvaliable() {
        try {
            // getPackageInfo throws when the package is not installed, and the catch turns that
            // into false, as it does for any other exception.
            getPackageManager().getPackageInfo("com.tencent.mm",
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * JS 通信相关
     */
    private class JsToJava {

        @JavascriptInterface
        public void jsMethod(String jsonParam) {
            // Stores the page's JSON for a later share; a later call overwrites the previous
            // value.
            paramFromJSString = jsonParam;
            Log.e("JsToJava==", paramFromJSString);
        }
    }

    /**
     * Webview 浏览器页面下载监听类
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // Only the URL is passed on; user agent, MIME type and length are ignored.
            Common.downloadByBrowser(ArticleActivity.this,url);
        }

    }

    /**
     * Webview Chrome相关
     */
    private WebChromeClient chromeClient = new WebChromeClient() {

        // Holds the full-screen video view between onShowCustomView and onHideCustomView.
        private View myView = null;
        // Progress value last shown on the bar; it is clamped to 100 once a report exceeds 50.
        private int mTempProgress = 0;  // 进度条过度用处

        /**
         * 控制台消息回调
         *
         * @return 处理结果
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Falls through to the default handling, so console messages get no special treatment.
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * JS弹窗回调，按消息中的编号显示对话框
         *
         * @param view    视图
         * @param url url连接
         * @param message 对话框编号
         * @param result  jsResult
         * @return 结果
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, @NotNull JsResult result) {
            // The alert text is read as a decimal integer and becomes the dialog id for
            // Activity.showDialog; other text shows no dialog. Confirming
            // the result lets the page's alert() call return.
            try {
                showDialog(Integer.parseInt(message));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Confirmed whether or not the message was a number.
            result.confirm();
            return true;
        }

        /**
         * 加载外网链接进度进度回调
         *
         * @param view        WebView
         * @param newProgress 进度
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Trace for reports 10, 60 and 90: 10 shows the bar at 10; 60 stores and shows 100
            // without a fade, being below 80; 90 hits the early return, so onPageFinished hides
            // the bar. A first report of 85 sets 100 and starts the fade-out.
            if (progressBar1 != null) {
                // Once a page has pushed the value to 100 this early return fires for later
                // callbacks above 50. A report of 50 or less, as when the next page starts,
                // updates the bar again.
                if (mTempProgress == 100 && newProgress > 50) {
                    return;
                }
                mTempProgress = newProgress;
                // Any report above 50 jumps the bar straight to 100.
                if (newProgress > 50) {
                    mTempProgress = 100;
                }
                // 判断进度条状态,调用方法控制栏的加载显示
                if (progressBar1.getVisibility() == View.GONE)
                    showProgressView();
                // 设置进度条
                progressBar1.setProgress(mTempProgress);
                // 显示完成,则调用隐藏方法
                if (newProgress >= 80) {
                    // dismissProgressView keeps the bar VISIBLE until its fade ends, so further
                    // callbacks during the fade can start another fade-out.
                    if (progressBar1.getVisibility() == View.VISIBLE) {
                        dismissProgressView();
                    }
                }

            }
        }

        /**
         * 获取外网链接的标题信息
         *
         * @param view WebView
         * @param title title 标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // 标题不为空并且标题不等于url
            if (!TextUtils.isEmpty(title) && !view.getUrl().contains(title)) {
                shareTitle = title;
                shareLinkurl = view.getUrl();
            }
        }

        /**
         * 全屏视频播放前的准备工作
         *
         * @param view     视图
         * @param callback 回调
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Sets the full-screen flag and hides the status bar before the video view is swapped
            // in.
            isFullScreen = true;
            //  隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // This is the WebView container's parent; hiding it hides the whole article area.
            ViewGroup parent = (ViewGroup) wb.getParent().getParent();
            parent.setVisibility(View.GONE);
            // Match-parent size with a layout weight of 17 for the video view inside the
            // LinearLayout-style parent.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                17);

            ViewGroup parent2 = (ViewGroup) parent.getParent();
            // The video view is added next to the hidden area, one level higher, so
            // onHideCustomView can later remove it from that same parent.
            parent2.addView(view, lp);
            myView = view;
            // Points the field at this same instance, which the WebView already uses.
            chromeClient = this;
        }

        /**
         *  网页视频关闭全屏事件回调
         */
        @Override
        public void onHideCustomView() {
            isFullScreen = false;  // 设置全屏标识符为非全屏模式.
            // With no stored video view, only the flag above changes and the status bar stays
            // hidden.
            if (myView != null) {
                //  显示状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (myView != null && myView.getParent() != null) {
                    ((ViewGroup) myView.getParent()).removeView(myView);
                    // The article area is shown again only after the video view has been detached.
                    if (wb.getParent().getParent() != null) {
                        ((ViewGroup) wb.getParent().getParent()).setVisibility(View.VISIBLE);
                    }
                }
                // Cleared so that a second hide call does nothing.
                myView = null;
            }
        }
    };

    /**
     * 外网链接加载监听相关类
     */
    private WebViewClient webViewClient = new WebViewClient() {

        /**
         * 处理url
         *
         * @param view WebView
         * @param url  url
         * @return 返回是否加载资源链接
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // This String overload opens the dialer for tel: links, and the WebResourceRequest
            // overload below passes tel: links to it. Returning false lets the
            // WebView load http(s) and any other scheme itself.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                // Returning false lets the WebView load the page itself.
                return false;
            }
            else if (url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    // The dialer is only pre-filled; the call is not placed, and a failure to
                    // start it is printed and swallowed.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true stops the WebView from trying to load the tel: URL.
                return true;
            }

            return false;
        }
        /**
         * 处理url
         **/
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // Only http and https load inside the WebView. tel: links go to the dialer, and every
            // other scheme is swallowed by returning true and is never dispatched.
            if (request.getUrl().toString().startsWith("http:") || request.getUrl().toString().startsWith("https:")) {
                return false;
            }
            // tel: handling is delegated to the String overload, so both overloads dial the same
            // way.
            if (request.getUrl().toString().startsWith("tel:")) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
            // 其余链接不加载
            return true;
        }

        /**
         * 加载资源回调
         *
         * @param view WebView
         * @param url  url
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            // Pass-through with no extra behaviour.
            super.onLoadResource(view, url);
        }

        /**
         * 加载更新历史记录回调
         *
         * @param view        正在加载的WebView
         * @param url         访问的url
         * @param isReload    重新加载
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Pass-through with no extra behaviour.
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        /**
         * 页面开始加载回调
         *
         * @param view    正在加载的WebView
         * @param url     访问的url
         * @param favicon 默认图
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar1 != null) {
                // Shows the bar at once, without a fade, when each page starts.
                progressBar1.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 页面加载完成回调
         *
         * @param view WebView
         * @param url  url
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar1 != null) {
                // Hides the bar directly, with no fade, once the page has finished.
                progressBar1.setVisibility(View.GONE);
            }
        }

        /**
         * 加载错误回调
         *
         * @param view        WebView
         * @param errorCode   错误代码
         * @param description 描述
         * @param failingUrl  错误页面
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On a load error the bar is hidden, but the error layout is not shown.
            if (progressBar1 != null) {
                progressBar1.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 分享微信接口
     * @param jsonParam JS传入的分享参数
     * @param scene 分享场景
     */
    private void shareToWx(String jsonParam,int scene){
        // An empty title means the page has not reported one yet, so the user is asked to wait.
        if (!shareTitle.isEmpty()) {
            if (jsonParam!=null){
                // JSON from the page replaces all four share fields; a key that is missing yields
                // null from getString.
                JSONObject json = JSON.parseObject(jsonParam);
                shareTitle = json.getString("title");
                shareDesc = json.getString("desc");
                shareLinkurl = json.getString("linkurl");
                shareImgUrl = json.getString("imgUrl");
            }
            // scene is passed through unchanged: 0 from the friends entry, 1 from the circle
            // entry.
            Constants.shareTextToWX(ArticleActivity.this, shareLinkurl, shareTitle, shareDesc, shareImgUrl,scene);
        } else {
            Toast.makeText(this, "页面加载中，请稍后", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调用弹窗分享
     */
    private void popupWindow() {
        // 弹出PopupWindow
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The views are looked up in the reused myView, so each popup gets the same content view
        // instance.
        LinearLayout layout = (LinearLayout) myView.findViewById(R.id.linear);
        LinearLayout ll_friends = (LinearLayout) myView.findViewById(R.id.friends);
        LinearLayout ll_friend_circle = (LinearLayout) myView.findViewById(R.id.friend_circle);

        popupWindow.setContentView(myView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0dcccccc));
        popupWindow.setOutsideTouchable(false);
        // Focusable lets the popup take the back key and touches while it is open; outside touches
        // are not passed through.
        popupWindow.setFocusable(true);
        // Centred over the whole window, with no offset.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // 微信朋友
        ll_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before sharing, so a share that shows a toast does so
                // with the popup closed.
                popupWindow.dismiss();
                shareToWx(paramFromJSString, 0);
            }
        });
        // 微信朋友圈
        ll_friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                shareToWx(paramFromJSString, 1);
            }
        });
    }

    @Override
    protected void onResume() {
        // Analytics and the WebView resume before the base class; the null check covers the case
        // where onDestroy has already cleared wb.
        MobclickAgent.onResume(this);
        if(wb != null){
            wb.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: the WebView's timers and page activity are paused before
        // super.onPause.
        MobclickAgent.onPause(this);
        if(wb != null){
            wb.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            if(wb!=null){
                // The WebView is detached from its container before it is destroyed.
                ViewParent parent = wb.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(wb);
                }
                if (rl_webview_view != null) {
                    rl_webview_view.removeAllViews();
                }

                if (wb!=null) {
                    wb.stopLoading();
                    wb.clearHistory();
                    wb.removeAllViewsInLayout();
                    wb.removeAllViews();
                    // JavaScript is switched off and the client removed before destroy, so no
                    // further callbacks reach this activity.
                    wb.getSettings().setJavaScriptEnabled(false);
                    wb.clearView();
                    wb.setWebViewClient(null);
                    wb.destroy();
                    // Nulling wb makes the null checks in onResume and onPause skip the destroyed
                    // view.
                    wb = null;
                }
                rl_webview_view = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }finally {
            // Runs even if cleanup throws, because all errors are caught and only printed.
            super.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the clicks for the four controls wired in initWidget.
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;
            case R.id.commentImg: {
                SharedPreferences sharedPreferences = XRSApplication.basicPreferences;
                // A stored non-empty userName counts as logged in; without one, a toast is shown
                // and nothing opens.
                String username = sharedPreferences.getString("userName", "");
                if (!username.isEmpty()) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    // The article id is read again from the intent instead of using the articleID
                    // field, which holds the same extra.
                    bundle.putString("articleID", getIntent().getStringExtra("articleID"));
                    bundle.putString("postType", "text");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    MobclickAgent.onEvent(this, "0x012");
                }else {
                    Toast.makeText(this, "用户未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.shareImg:
                // The popup opens only when the package checked by isWebchatAvaliable is
                // installed.
                if (isWebchatAvaliable()){
                    popupWindow();
                    MobclickAgent.onEvent(this, "0x014");

                }else {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.collectionImg:{
                SharedPreferences sharedPreferences = XRSApplication.basicPreferences;
                String username = sharedPreferences.getString("userName", "");
                if (!username.isEmpty()) {
                    // Marks the article collected through the shared helper, passing the stored
                    // articleID.
                    Common.setArticleCollection(articleID,"yes","a", this);
                }else {
                    Toast.makeText(this, "用户未登录", Toast.LENGTH_SHORT).show();
                }
                // This analytics event is sent whether or not the user is logged in.
                MobclickAgent.onEvent(this, "0x013");
                break;
            }
        }
    }
}
