/*
 * Shows the web page named by the launching Intent's "webUrl" extra in a WebView and lets the user
 * share it to WeChat friends or moments. onCreate inflates the popup layout once into myView, then
 * initWidget finds the views, reads the share extras, sets up the WebView and starts the load.
 * Tapping the share icon checks that WeChat is installed and opens a popup whose two rows pass
 * scene 0 or 1 to shareToWx, which hands the Intent's share extras to Constants.shareTextToWX.
 * Back first walks WebView history, and the lifecycle callbacks forward pause, resume and destroy
 * to the WebView and the analytics agent.
 */
package com.dortanex.xrs.webview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dortanex.xrs.R;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.wxapi.Constants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class WebAdsActivity extends Activity {
    private ImageView collectionImg, img_share;
    private WebView wb;
    private LinearLayout returnUp_web;
    private WebSettings webSettings;
    private TextView text_title, actionBarTitle;
    /**
     * Share metadata taken from the Intent. initWidget fills the title, link and image, and
     * shareToWx reads them again, together with the description, on every share.
     */
    private String shareTitle = null;
    private String shareLinkurl = null;
    private String shareDesc = null;
    private String shareImgUrl = null;
    private String paramFromJSString = null;

    /**
     * Back is consumed while the WebView has history, so it steps back through visited pages. Only
     * when no history is left does the default handling finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (wb.canGoBack()
                && keyCode == KeyEvent.KEYCODE_BACK) {
            wb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must run after setContentView, because every findViewById here searches that layout and
     * every view found is used without a null check.
     */
    private void initWidget() {
        wb = (WebView) findViewById(R.id.webview);
        text_title = (TextView) findViewById(R.id.text_title);
        returnUp_web = (LinearLayout) findViewById(R.id.returnUp_web);
        collectionImg = (ImageView)findViewById(R.id.collectionImg);
        img_share = (ImageView)findViewById(R.id.img_share);

        shareTitle = getIntent().getStringExtra("sharetitle");
        shareLinkurl = getIntent().getStringExtra("share");
        shareImgUrl = getIntent().getStringExtra("defimage");
        getIntent().getStringExtra("zhuanti");

        // A null or empty title shows a blank header instead of the text null.
        if (shareTitle == null || shareTitle.isEmpty()) {
            text_title.setText("");
        } else {
            text_title.setText(shareTitle);
        }
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens and an analytics event is logged only when the WeChat package is
                // installed. Otherwise a long toast asks the user to install WeChat.
                boolean isExist = isWebchatAvaliable();
                if (isExist) {
                    popupWindow();
                    MobclickAgent.onEvent(WebAdsActivity.this, "0x014");
                } else {
                    Toast.makeText(WebAdsActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();
                }

            }
        });
        // The client is set before loadUrl, so the first load already gets the progress dialog and
        // the in-WebView link handling.
        wb.setWebViewClient(new MyWebViewClient());
        wb.loadUrl(getIntent().getStringExtra("webUrl"));
        webSettings = wb.getSettings();
        // Wide viewport plus overview mode lays the page out at its own declared width and then
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wb.getSettings().setAllowFileAccessFromFileURLs(false);
            wb.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setAllowFileAccess(true);
        //支持自动适配
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Any download the page starts goes to Common.downloadByBrowser with only its URL. The
        // user agent, MIME type and length are ignored.
        wb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Common.downloadByBrowser(WebAdsActivity.this, url);
            }
        });
        returnUp_web.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_webview);
        // The popup content view is inflated once here and reused by every popupWindow call, so it
        // must exist before any share tap.
        myView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_style01, null);
        initWidget();
    }

    private View myView;
    private PopupWindow popupWindow;

    /**
     * 创建PopWindow
     */
    private void popupWindow() {
        // Each call builds a new PopupWindow around the same myView and shows it centred in the
        // window that holds the share icon. The click listeners are set again on every call.
        this.popupWindow = new PopupWindow(this);
        this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout linear = (LinearLayout) myView.findViewById(R.id.linear);
        LinearLayout friends = (LinearLayout) this.myView.findViewById(R.id.friends);
        LinearLayout friendCircle = (LinearLayout) this.myView.findViewById(R.id.friend_circle);

        popupWindow.setContentView(myView);
        //设置窗口的背景色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0dcccccc));
        //设置窗口外部不可触摸
        this.popupWindow.setOutsideTouchable(false);
        //设置可聚焦
        this.popupWindow.setFocusable(true);
        //设置窗口在指定容器中对齐
        this.popupWindow.showAtLocation(img_share, Gravity.CENTER, 0, 0);

        // The friends row sends scene 0 and the moments row sends scene 1. Both dismiss the popup
        // before sharing.
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareToWx(paramFromJSString, 0);

            }
        });
        friendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareToWx(paramFromJSString, 1);
            }
        });
    }

    /**
     * 检测手机是否安装有微信
     */
    private boolean isWebchatAvaliable() {
        try {
            // getPackageInfo throws when the package is not installed, and any exception here is
            // read as WeChat being absent.
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * The extras are read again from the Intent on every share, and num is passed through
     * unchanged as the WeChat target scene.
     */
    private void shareToWx(String paramFromJSString, int num) {
        shareTitle = getIntent().getStringExtra("sharetitle");
        shareDesc = getIntent().getStringExtra("description");
        shareLinkurl = getIntent().getStringExtra("share");
        shareImgUrl = getIntent().getStringExtra("defimage");
        Constants.shareTextToWX(WebAdsActivity.this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, num);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can complete callbacks from screens it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows one modal progress dialog per page load and keeps every followed link inside this
     * WebView.
     */
    class MyWebViewClient extends WebViewClient {
        private ProgressDialog progressDialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new load or a redirect can start before the previous load finishes, so the old
            // dialog is dismissed first rather than left stacked under the new one.
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(WebAdsActivity.this);
            progressDialog.setMessage("页面加载中，请稍候……");
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Title and URL are logged only when the page reports a non-empty title.
            if (!TextUtils.isEmpty(view.getTitle())) {
                Log.e("getTitle====", view.getTitle());
                Log.e("getUrl====", view.getUrl());
            }
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时取消加载
            super.onReceivedSslError(view, handler, error);
        }

    }

    @Override
    protected void onPause() {
        // The null checks are needed because onDestroy sets wb to null.
        MobclickAgent.onPause(this);
        if (wb != null) {
            wb.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        if (wb != null) {
            wb.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and its reference cleared so its resources are released with
        // the activity.
        if (wb != null) {
            wb.destroy();
            wb = null;
        }
        super.onDestroy();
    }
}
