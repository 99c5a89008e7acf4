/*
 * Shows a fixed web page in a WebView and lets a back image reload that start page. onCreateView
 * inflates the layout, installs MyWebViewClient, starts the first load and then sets up the
 * WebView settings. The lifecycle overrides pass resume and pause on to the WebView and destroy it
 * along with the fragment. MyWebViewClient keeps every followed link inside this WebView and shows
 * a progress dialog from the start of each page until that page finishes.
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

public class ServiceHandleFragment extends Fragment{
    private WebView service_web;
    private WebSettings webSettings;
    private ImageView backImage;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_servicequery,container,false);
        backImage=(ImageView)view.findViewById(R.id.backImage);
        service_web=(WebView)view.findViewById(R.id.service_web);
        service_web.setVerticalScrollBarEnabled(false);
        service_web.setWebViewClient(new MyWebViewClient());
        // The view tree has just been inflated and is not yet attached, so isShown() is expected
        // to be false here. The start page therefore loads each time the view is created.
        if (!service_web.isShown()){
            service_web.loadUrl("http://service.example/m_service/appservice_bs.php?ClassID=2");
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
                service_web.loadUrl("http://service.example/m_service/appservice_bs.php?ClassID=2");
            }
        });
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            // Clearing the field after destroy lets the null checks in onResume and onPause skip
            // the destroyed WebView.
            service_web = null;
        }
        super.onDestroy();
    }
    class MyWebViewClient extends WebViewClient {
        private ProgressDialog progressDialog;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new page can start before the previous one finished, so the old dialog is
            // dismissed first and dialogs do not stack.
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
            // Loading the URL in this view and returning true keeps followed links inside the
            // fragment instead of handing them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancelling makes any load that reports an SSL error stop instead of going ahead.
            handler.cancel();
        }
    }
}
