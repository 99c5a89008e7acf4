/*
 * A plain Dialog with the default theme and no content or behaviour of its own.
 */
package com.dortanex.xrs.views;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载中的对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
