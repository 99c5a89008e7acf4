/*
 * Colours the status bar with the subclass's colour during onCreate on Android 5.0 and later, and
 * leaves it untouched on older versions.
 */
package com.dortanex.xrs.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色的Activity基类：状态栏颜色由子类的getStatusBarColor()决定。
 */
public abstract class BaseStatusBarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStatusBarColor runs inside this base onCreate, before the subclass's onCreate body
        // continues, so it cannot rely on fields that body sets; it must return a colour int, not
        // a resource id.
        setStatusBarColor(getStatusBarColor());
    }

    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The colour is not shown while the translucent flag is set, and the bar background is
            // drawn only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 状态栏颜色
     */
    protected abstract int getStatusBarColor();
}
