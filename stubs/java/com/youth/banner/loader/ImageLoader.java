// Stand-in for the banner library's image loader (not served by any registry): written from the app's calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one slide: the Banner creates the ImageView and hands it here with the element of
 * Banner.setImages for that slide (the app passes URL strings).
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
