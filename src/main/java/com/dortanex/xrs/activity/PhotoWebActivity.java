/*
 * Shows a photo item as a web page inside a WebView. onCreate reads the title, description, ID,
 * summary and image extras, enables JavaScript and DOM storage, and loads a fixed
 * show_photoapp.php URL built from articleID. The installed WebViewClient shows a progress dialog
 * from page start to finish and keeps http/https links inside the WebView. It hands other schemes
 * to ACTION_VIEW and calls the page's shareToFriends script after each load. The back key walks
 * the WebView history before leaving the screen. The bottom controls appear only for a fixed
 * itemStatus value and offer collect, comment and share, with the share link built from a stored
 * shareurl preference.
 */
package com.dortanex.xrs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.wxapi.Constants;
import com.umeng.analytics.MobclickAgent;

public class PhotoWebActivity extends AppCompatActivity implements View.OnClickListener {
    private WebView wb;
    private WebSettings webSettings;
    private ProgressDialog progressDialog;
    private String textTitle, description, specialurl, articleID, zhaiyao, picurl;
    private LinearLayout controlLayout, returnUp;
    private ImageView collectionImg, commentImg;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history; otherwise the default handling
        // runs, which closes the activity.
        if (wb.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWidget() {
        returnUp = (LinearLayout) findViewById(R.id.returnUp);
        wb = (WebView) findViewById(R.id.wv);
        controlLayout = (LinearLayout) findViewById(R.id.controlLayout);
        // Requires the itemStatus extra; the comparison ignores case and anything else hides the
        // controls with GONE.
        controlLayout.setVisibility(getIntent().getStringExtra("itemStatus").equalsIgnoreCase("已通过") ? View.VISIBLE : View.GONE);
        commentImg = (ImageView) findViewById(R.id.commentImg);
        collectionImg = (ImageView) findViewById(R.id.collectionImg);
        commentImg.setOnClickListener(this);
        collectionImg.setOnClickListener(this);
        findViewById(R.id.shareImg).setOnClickListener(this);
        returnUp.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the activity with the application object before the superclass setup runs.
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // Inflated once and reused as the popup content by every popupWindow() call.
        myView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_style01, null);
        initWidget();
        textTitle = getIntent().getStringExtra("textTitle");
        description = getIntent().getStringExtra("description");
        articleID = getIntent().getStringExtra("articleID");
        zhaiyao = getIntent().getStringExtra("zhaiyao");
        picurl = getIntent().getStringExtra("picurl");
        // Only the later setWebViewClient call below stays in effect, since a WebView holds a
        // single client.
        wb.setWebViewClient(new MyWebViewClient());
        webSettings = wb.getSettings();
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setJavaScriptEnabled(true);// 允许执行js代码
        webSettings.setAllowFileAccess(true);// 允许进行文件存取
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// webview自动排版
        webSettings.setDomStorageEnabled(true);// 启用DOM存储
        webSettings.setSupportZoom(true);// 设置支持缩放
        // Extends MyWebViewClient and calls super in onPageStarted and onPageFinished, so the
        // progress dialog is still shown and dismissed.
        wb.setWebViewClient(new MyWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            // 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return false;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception localException) {
                    Toast.makeText(PhotoWebActivity.this, "无法打开该链接", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 调用页面中的js函数
                wb.loadUrl("javascript:shareToFriends()");
                super.onPageFinished(view, url);
            }
        });

        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            // 接收标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    view.getUrl().contains(title);
                }
            }
        });

        // The page address depends only on articleID, so a missing extra loads the URL with "null"
        // as the ID.
        String url = "https://m.site.example/show_photoapp.php?photoID=" + articleID;
        wb.loadUrl(url);
    }

    private boolean isWebchatAvaliable() {

        try {
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
        }

        return false;

    }

    private PopupWindow popupWindow;
    private View myView;

    /**
     * Same popup as in the gallery screen, but anchored to the window's decor view and sharing a
     * link built from preferences.
     */
    private void popupWindow() {
        popupWindow = new android.widget.PopupWindow(PhotoWebActivity.this);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        final LinearLayout layoutRoot = (LinearLayout) myView.findViewById(R.id.linear);// 获取父布局
        final LinearLayout layout_Friend = (LinearLayout) myView.findViewById(R.id.friends);// 获取好友
        final LinearLayout layout_Circle = (LinearLayout) myView.findViewById(R.id.friend_circle);// 获取朋友圈
        popupWindow.setContentView(myView);// 为弹出框设置自定义布局
        ColorDrawable cd = new ColorDrawable(0x0dcccccc);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // 将弹出框显示在父布局中央
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        layout_Friend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();// 关闭弹出框
                Constants.shareTextToWX(PhotoWebActivity.this, XRSApplication.basicPreferences.getString("shareurl", "http://m.site.example/") + "show_photoapp.php?photoID=" + articleID, textTitle, description, picurl, 0);
            }
        });
        layout_Circle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();// 关闭弹出框
                Constants.shareTextToWX(PhotoWebActivity.this, XRSApplication.basicPreferences.getString("shareurl", "http://m.site.example/") + "show_photoapp.php?photoID=" + articleID, textTitle, description, picurl, 1);
            }
        });
    }

    /** 统计 **/
    @Override
    protected void onResume() {
        // Resumes the Umeng session and the WebView's processing; the null check covers the
        // WebView cleared in onDestroy.
        MobclickAgent.onResume(this);
        if (wb != null) {
            wb.onResume();
        }
        super.onResume();
        StatService.onPageStart(this, "视界模块");
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: the analytics session and WebView pause together with the activity.
        MobclickAgent.onPause(this);
        if (wb != null) {
            wb.onPause();
        }
        super.onPause();
        StatService.onPageEnd(this, "视界模块");
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView and clears the field so later lifecycle callbacks skip it.
        if (wb != null) {
            wb.destroy();
            wb = null;
        }
        super.onDestroy();
    }

    /**
     * Shows a progress dialog while a page loads and decides which URLs stay inside the WebView.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 开启加载
            progressDialog = new ProgressDialog(PhotoWebActivity.this);
            progressDialog.setMessage("页面加载中，请稍候……");
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 加载完毕
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        // 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Lower-casing lets mixed-case schemes such as "HTTPS:" stay in the WebView.
                if (url.toLowerCase().startsWith("http:") || url.toLowerCase().startsWith("https:")) {
                    view.loadUrl(url);
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (Exception localException) {
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to the default WebViewClient handling, which cancels the load on an SSL
            // error.
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;
            case R.id.collectionImg:
                if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                    Common.setArticleCollection(
                            articleID,
                            "yes",
                            "p",
                            PhotoWebActivity.this);
                } else {
                    Toast.makeText(PhotoWebActivity.this, "用户未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.commentImg:
                if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                    Intent intent = new Intent(PhotoWebActivity.this, CommentActivity.class);// 第二个参数：下一个Activity页面的类名
                    Bundle bundle = new Bundle();
                    // Reads the articleID extra again rather than the field; both come from the
                    // same intent key.
                    bundle.putString("articleID", getIntent().getStringExtra("articleID"));
                    bundle.putString("postType", "pic");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(PhotoWebActivity.this, "用户未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shareImg:
                // Unlike the gallery screen, no analytics event is sent when the share popup
                // opens.
                if (isWebchatAvaliable()) {
                    popupWindow();
                } else {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
