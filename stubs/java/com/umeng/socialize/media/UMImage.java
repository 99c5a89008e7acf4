// Stand-in for the share SDK's image media (not served by any registry): written from the app's calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A share thumbnail: a drawable resource of the app or an image URL.
 */
public class UMImage {
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }

    /**
     * Where the picture comes from: "url" or "resource".
     */
    public String getImageStyle() {
        return url != null ? "url" : "resource";
    }
}
