/*
 * Displays a fixed service web page in a WebView, with a back image that reloads the start URL
 * rather than going back in history. onCreateView wires up the views and the client and loads the
 * start page. It then sets the WebView to fit wide pages to the screen, with JavaScript on and
 * file access off. Resume, pause and destroy are passed on to the WebView. Its MyWebViewClient
 * sends followed links into the same WebView, covers each page load with a progress dialog and
 * cancels loads that report SSL errors.
 */
package com.dortanex.xrs.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dortanex.xrs.R;

public class ServiceQueryFragment extends Fragment{
    private WebView service_web;
    private WebSettings webSettings;
    private ImageView backImage;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_servicequery,container,false);
        service_web=(WebView)view.findViewById(R.id.service_web);
        backImage=(ImageView)view.findViewById(R.id.backImage);
        service_web.setVerticalScrollBarEnabled(false);
        service_web.setWebViewClient(new MyWebViewClient());
        // The WebView is freshly inflated and not yet attached, so it is expected to report
        // isShown() as false here. The start page therefore loads on each view creation.
        if (!service_web.isShown()){
            service_web.loadUrl("http://service.example/m_service/appservice_cx.php?type=1");
        }
        webSettings=service_web.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                service_web.loadUrl("http://service.example/m_service/appservice_cx.php?type=1");
            }
        });
        return view;
    }
    @Override
    public void onResume() {
        if (service_web != null) {
            service_web.onResume();
        }
        super.onResume();
    }
    @Override
    public void onPause() {
        if (service_web != null) {
            service_web.onPause();
        }
        super.onPause();
    }
    @Override
    public void onDestroy() {
        if (service_web != null) {
            service_web.destroy();
            // Clearing the reference after destroy lets onResume and onPause skip it through their
            // null checks.
            service_web = null;
        }
        super.onDestroy();
    }
    class MyWebViewClient extends WebViewClient {
        private ProgressDialog progressDialog;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // If a new page starts before the previous one finished, the previous dialog is
            // dismissed so only one stays open.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog=new ProgressDialog(getActivity());
            progressDialog.setMessage("玩命加载中，请稍候...");
            progressDialog.show();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            progressDialog.dismiss();
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL in the same view keeps followed links from
            // opening in other apps.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            handler.cancel();
        }
    }
}
