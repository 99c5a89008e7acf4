/*
 * A RecyclerView with only the context constructor and no behaviour of its own.
 */
package com.dortanex.xrs.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 横向滑动的列表
 */
public class HorizontalListView extends RecyclerView {

    public HorizontalListView(Context context) {
        super(context);
    }
}
