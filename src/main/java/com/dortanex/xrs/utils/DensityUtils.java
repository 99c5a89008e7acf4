package com.dortanex.xrs.utils;

import android.content.Context;

/**
 * Unit conversions for sizes set from code.
 */
public class DensityUtils {

    /**
     * dp to pixels on this screen, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
