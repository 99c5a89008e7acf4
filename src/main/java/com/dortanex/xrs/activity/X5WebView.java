/*
 * A plain android.webkit.WebView subclass whose only constructor is the one used when inflating
 * from XML.
 */
package com.dortanex.xrs.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 直播页（NewPaperFragment）显示H5页面的WebView
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
