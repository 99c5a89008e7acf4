package com.dortanex.xrs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

/**
 * Small shared helpers: the network check the screens run before loading, toasts, and a click
 * listener that lets only one click through per short interval.
 */
public class CommonUtil {

    /**
     * True when Android reports an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows msg as a toast; isLong picks the long duration.
     */
    public static void showToast(Context context, String msg, boolean isLong) {
        Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * A click listener that passes a click on to onMultiClick only when the previous one it
     * passed on is at least MIN_CLICK_DELAY_TIME ms old, so a double tap does not send twice.
     */
    public static abstract class OnMultiClickListener implements View.OnClickListener {
        private static final long MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = -MIN_CLICK_DELAY_TIME;

        public abstract void onMultiClick(View v);

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = now;
                onMultiClick(v);
            }
        }
    }
}
