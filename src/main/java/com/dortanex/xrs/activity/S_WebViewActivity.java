package com.dortanex.xrs.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dortanex.xrs.R;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.utils.CommonUtil;
import com.dortanex.xrs.wxapi.Constants;
import com.umeng.analytics.MobclickAgent;

/**
 * A web page opened from a link (a jumping article, an ad, a policy or an H5 entry) with a WeChat
 * share. Extras: "url" is the page loaded; "title" the header text. The share takes its link from
 * "linkurl", else "shareurl", else "url"; its title from "shareTitle", else "sharetitle", else
 * "title", else the page's own title; its picture from "imgUrl" ("no" or empty: the app logo).
 */
public class S_WebViewActivity extends BaseStatusBarActivity implements View.OnClickListener {
    private WebView wb;
    private ProgressBar progressBar1;
    private LinearLayout llEmptyView;
    private View popupView;
    private PopupWindow popupWindow;
    private String url;
    private String shareTitle;
    private String shareLinkurl;
    private String shareImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_webview);
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_style01, null);
        wb = (WebView) findViewById(R.id.webview);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        llEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        TextView text_title = (TextView) findViewById(R.id.text_title);
        ImageView img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setVisibility(View.VISIBLE);
        img_share.setOnClickListener(this);
        findViewById(R.id.returnUp_web).setOnClickListener(this);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        shareTitle = firstNonEmpty(intent.getStringExtra("shareTitle"), intent.getStringExtra("sharetitle"), title);
        shareLinkurl = firstNonEmpty(intent.getStringExtra("linkurl"), intent.getStringExtra("shareurl"), url);
        shareImgUrl = intent.getStringExtra("imgUrl");
        text_title.setText(firstNonEmpty(title, shareTitle, ""));

        WebSettings webSettings = wb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb.setWebViewClient(webViewClient);
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar1.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page title is the share title only when no extra named one.
                if (TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(title)) {
                    shareTitle = title;
                }
            }
        });
        wb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Common.downloadByBrowser(S_WebViewActivity.this, url);
            }
        });

        if (CommonUtil.isNetworkAvailable(this) && !TextUtils.isEmpty(url)) {
            wb.loadUrl(url);
        } else {
            showErrorPage();
        }
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private void showErrorPage() {
        llEmptyView.setVisibility(View.VISIBLE);
        wb.setVisibility(View.GONE);
        progressBar1.setVisibility(View.GONE);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http(s) pages stay in the WebView; tel: opens the dialer; other schemes are dropped.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            if (url.startsWith("tel:")) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar1.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showErrorPage();
        }
    };

    private boolean isWebchatAvaliable() {
        try {
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * WeChat share popup: friend (scene 0) or moments (scene 1).
     */
    private void showSharePopup() {
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0dcccccc));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation((View) popupView.findViewById(R.id.linear), Gravity.CENTER, 0, 0);
        popupView.findViewById(R.id.friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                share(0);
            }
        });
        popupView.findViewById(R.id.friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                share(1);
            }
        });
    }

    private void share(int scene) {
        if (TextUtils.isEmpty(shareTitle)) {
            Toast.makeText(this, "页面加载中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        Constants.shareTextToWX(this, shareLinkurl, shareTitle, "来自示例应用的分享", shareImgUrl, scene);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnUp_web:
                finish();
                break;
            case R.id.img_share:
                if (isWebchatAvaliable()) {
                    showSharePopup();
                    MobclickAgent.onEvent(this, "0x014");
                } else {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && wb.canGoBack()) {
            wb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        wb.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        wb.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        wb.destroy();
        super.onDestroy();
    }
}
