/*
 * A TextView that only passes its XML attributes on and adds nothing else.
 */
package com.dortanex.xrs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 领导详情页的简介文字
 */
public class MyTextview extends TextView {

    public MyTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
