/*
 * Shows a web page in an X5WebView under a themed header. The title and URL come from the xtitle
 * and xjumpurl entries of XRSApplication.basicPreferences. The header uses the titlecolor and
 * photocolor entries that LocalNewFragment.getcolor saves in the "test" preferences. Page loads
 * drive a progress bar and a progress dialog, non-web links and downloads go to other apps, and
 * the WebView is paused, resumed and destroyed together with the fragment.
 */
package com.dortanex.xrs.fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.X5WebView;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseFragment;

public class NewPaperFragment extends BaseFragment implements View.OnClickListener {

    private X5WebView wb;
    private WebSettings webSettings;
    private ProgressBar progressBar1;
    LinearLayout returnUp_web;
    private TextView text_title;
    private RelativeLayout rl_title;
    private ImageView image_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化View
        View view = inflater.inflate(R.layout.fragment_newpaper, container, false);
        //初始化控件
        initWidget(view);
        return view;
    }
    private void initWidget(View view) {
        //改变标题
        returnUp_web = (LinearLayout) view.findViewById(R.id.returnUp_web);
        text_title = (TextView) view.findViewById(R.id.text_title);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        text_title.setText(XRSApplication.basicPreferences.getString("xtitle", ""));
        //初始化WebView
        wb = (X5WebView)view.findViewById(R.id.webview);
        image_title = (ImageView)view.findViewById(R.id.image_title);
        progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
        SharedPreferences preferences = getContext().getSharedPreferences("test", Context.MODE_PRIVATE);
        String titlecolor = preferences.getString("titlecolor", "");
        String photocolor = preferences.getString("photocolor", "");
        // An empty photocolor means the header is painted with titlecolor; otherwise the image is
        // loaded into image_title.
        if (photocolor.isEmpty()) {
            rl_title.setBackgroundColor(Color.parseColor(titlecolor));
        } else {
            Glide.with(getContext()).load(photocolor).into(image_title);
        }

        String xurl = XRSApplication.basicPreferences.getString("xjumpurl", "");
        // The client is set before loadUrl, so the first page load already raises the progress
        // dialog.
        wb.setWebViewClient(new MyWebViewClient());
        wb.loadUrl(xurl);
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears with the current value for any lower
                // progress, such as a new page starting at 10.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(newProgress);
                }
            }
        });
        wb.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // The download URL is handed to whichever app handles ACTION_VIEW for it.
                // When no app matches, the ActivityNotFoundException is caught and nothing opens.
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        //5.0+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets HTTPS pages load some HTTP subresources on Android 5.0 and
            // later.
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wb.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 设置屏幕自适应
        wb.getSettings().setUseWideViewPort(true);
        // File access and zoom are turned off, and every load bypasses the cache.
        wb.getSettings().setAllowFileAccess(false);
        wb.getSettings().setSupportZoom(false);
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The return button is hidden, so its finish handler runs only after the button is made
        // visible.
        returnUp_web.setVisibility(View.GONE);
        returnUp_web.setOnClickListener(this);
    }
    // 监听点击事件
    @Override
    public void onClick(View view) {
            switch (view.getId()){
                // 结束Activity
                case R.id.returnUp_web:
                    getActivity().finish();
                    break;
            }

        }

    /**
     * Creates one ProgressDialog per page start and dismisses any dialog still showing first, so
     * at most one is visible; onPageFinished closes it.
     */
    class MyWebViewClient extends WebViewClient {

		 /*	**webView加载webChrome页面开始执行的内容*/

        private ProgressDialog progressDialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {


            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("页面加载中，请稍候……");
            progressDialog.show();
        }

        /*	**webView加载webChrome页面结束执行的内容*/
        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Non-http(s) schemes are sent to another app and true is returned. http(s) URLs are
            // loaded in this view and true is returned. If starting the other app throws, false is returned and the
            // WebView handles the URL itself.
            try {
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    // 重定向点击事件使用这一行
                    view.loadUrl(url);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时按默认处理取消加载
            super.onReceivedSslError(view, handler, error);

        }
    }
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (wb != null) {
            wb.onResume();
        }
    }

    @Override
    public void onPause() {
        // The WebView is paused before the fragment's own pause.
        if (wb != null) {
            wb.onPause();
        }
        super.onPause();
    }

    // 销毁时释放WebView
    @Override
    public void onDestroy() {
        // Setting wb to null after destroy makes onResume and onPause skip it if they are called
        // later.
        if (wb != null) {
            wb.destroy();
            wb = null;
        }
        super.onDestroy();
    }


    @Override
    protected void initView(View view) {

    }

    @Override
    protected int setView() {
        return 0;
    }
}
