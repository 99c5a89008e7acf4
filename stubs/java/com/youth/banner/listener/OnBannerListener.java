// Stand-in for the banner library's click listener (not served by any registry): written from the app's calls.
package com.youth.banner.listener;

/**
 * Told which slide was tapped; position indexes the list given to Banner.setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
