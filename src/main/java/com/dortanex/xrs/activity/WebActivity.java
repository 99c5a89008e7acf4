/*
 * Shows a web page in a WebView, taking its URL from the launching intent's webUrl extra, and lets
 * the user share it through a popup. onCreate inflates the popup layout and calls initWidget,
 * which binds the views and reads the share extras. It then attaches MyWebViewClient, loads the
 * URL and configures the WebView settings. Tapping the share icon checks that the com.tencent.mm
 * package is installed and opens the popup, and each popup entry calls shareToWx with its own
 * type. The lifecycle methods forward resume and pause to the WebView and to analytics, and
 * onDestroy releases the WebView.
 */
package com.dortanex.xrs.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.dortanex.xrs.wxapi.Constants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

/**
 * 分享文章类
 */
public class WebActivity extends Activity {

    /**
     * Assigned in initWidget and set to null in onDestroy once destroyed, which is why onResume
     * and onPause check it for null.
     */
    private WebView wb;
    private TextView text_title;
    private ImageView img_share, collectionImg;
    private WebSettings webSettings;
    private PopupWindow popupWindow;
    private View myView;
    LinearLayout returnUp_web;

    /**
     * The four share fields are filled in initWidget from the intent extras sharetitle,
     * description, share and defimage, and shareToWx passes them to Constants.shareTextToWX.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareLinkurl;
    private String shareImgUrl;

    private long firstClick = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and returns true to consume the key; only when
        // there is no earlier page does the default handling run and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && wb.canGoBack()) {
            wb.goBack();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * Must run before onCreate touches wb, because this is where wb and the other views are
     * assigned.
     */
    private void initWidget() {
        wb = (WebView) findViewById(R.id.webview);
        text_title = (TextView) findViewById(R.id.text_title);
        returnUp_web = (LinearLayout) findViewById(R.id.returnUp_web);
        collectionImg = (ImageView) findViewById(R.id.collectionImg);
        img_share = (ImageView) findViewById(R.id.img_share);
        Intent getIntent = getIntent();
        String zhuanti = getIntent.getStringExtra("zhuanti");
        getIntent.getStringExtra("actionTitle");
        // The title shows the fixed live-room label only when the zhuanti extra is non-empty, and
        // is blank otherwise.
        if (zhuanti != null && !zhuanti.isEmpty()) {
            text_title.setText("直播间");
        } else {
            text_title.setText("");
        }
        shareTitle = getIntent.getStringExtra("sharetitle");
        shareDesc = getIntent.getStringExtra("description");
        shareLinkurl = getIntent.getStringExtra("share");
        shareImgUrl = getIntent.getStringExtra("defimage");
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens and the analytics event is sent only when the package check
                // passes; otherwise a long toast asks the user to install the app.
                if (isWebchatAvaliable()) {
                    popupWindow();
                    MobclickAgent.onEvent(WebActivity.this, "0x014");
                } else {
                    Toast.makeText(WebActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * 分享的弹窗
     */
    private void popupWindow() {
        // A new PopupWindow is built on every tap, but its content is the single view inflated
        // once in onCreate, so the click listeners below are reattached to the same views each
        // time.
        popupWindow = new PopupWindow(WebActivity.this);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        LinearLayout l = (LinearLayout) myView.findViewById(R.id.linear);
        LinearLayout friends = (LinearLayout) myView.findViewById(R.id.friends);
        LinearLayout mFriendCircleLayout = (LinearLayout) myView.findViewById(R.id.friend_circle);

        popupWindow.setContentView(myView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0dcccccc));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Centered against the linear layout inside the popup view; the popup is focusable and
        // ignores touches outside it.
        popupWindow.showAtLocation(l, Gravity.CENTER, 0, 0);

        friends.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The friends entry shares with type 0 and the friend_circle entry with type 1;
                // both dismiss the popup before sharing.
                shareToWx(paramFromJSString, 0);
            }
        });

        mFriendCircleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                shareToWx(paramFromJSString, 1);
            }
        });
    }

    /**
     * Reports whether com.tencent.mm is installed: getPackageInfo throws when the package is
     * missing, so any exception maps to false.
     */
    private boolean isWebchatAvaliable() {// 判断手机是否安装微信。
        try {
            getPackageManager().getPackageInfo("com.tencent.mm",
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_webview);
        myView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_style01, null);
        initWidget();
        // The client is set before loadUrl so that the very first load already shows the progress
        // dialog and goes through shouldOverrideUrlLoading.
        wb.setWebViewClient(new MyWebViewClient());
        wb.loadUrl(getIntent().getStringExtra("webUrl"));
        webSettings = wb.getSettings();
        //Webview中的WebSettings：主要用来配置 WebView。
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        returnUp_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Passed by both popup entries to shareToWx as WXcontent; there, a non-null value makes it
     * re-read the share extras from the intent.
     */
    private String paramFromJSString = null;

    class MyWebViewClient extends WebViewClient {
        private ProgressDialog progressDialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Any dialog still showing from an earlier start, for example during a redirect, is
            // dismissed first so that dialogs do not stack.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(WebActivity.this);
            progressDialog.setMessage("页面加载中，请稍候……");
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // http and https links stay in this WebView. Any other scheme, for example
                // tel:123, goes out as a browsable ACTION_VIEW intent. If no activity can take it,
                // startActivity throws and returning false lets the WebView handle the URL itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component leaves the choice of target to intent resolution on the
                // URI alone.
                intent.setComponent(null);
                startActivity(intent);
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to the default WebViewClient handling of certificate errors.
            super.onReceivedSslError(view, handler, error);
        }

    }

    private void shareToWx(String WXcontent, int type) {
        // Sharing needs a non-empty title. Without one, a short toast asks the user to wait for
        // the page and nothing is shared.
        if (shareTitle != null && !shareTitle.isEmpty()) {
            if (WXcontent != null) {
                shareTitle = getIntent().getStringExtra("sharetitle");
                shareDesc = getIntent().getStringExtra("description");
                shareLinkurl = getIntent().getStringExtra("share");
                shareImgUrl = getIntent().getStringExtra("defimage");
            }
            Constants.shareTextToWX(this, shareLinkurl, shareTitle, shareDesc, shareImgUrl, type);
        } else {
            Toast.makeText(this, "页面加载中，请稍后", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK so it can complete share flows that
        // return through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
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
    protected void onPause() {
        MobclickAgent.onPause(this);
        if (wb != null) {
            wb.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroying and nulling the WebView keeps any later lifecycle call from touching a
        // released view.
        if (wb != null) {
            wb.destroy();
            wb = null;
        }
        super.onDestroy();
    }
}
