/*
 * A WebView that only passes its XML attributes to WebView and adds no behaviour.
 */
package com.dortanex.xrs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 新闻详情页显示正文的WebView
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
