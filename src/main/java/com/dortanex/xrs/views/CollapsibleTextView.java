/*
 * A TextView that adds no behaviour of its own and only passes its XML attributes on.
 */
package com.dortanex.xrs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 领导详情页布局里的文字
 */
public class CollapsibleTextView extends TextView {

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
