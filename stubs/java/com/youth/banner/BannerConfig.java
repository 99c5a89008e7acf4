// Stand-in for the banner library's constants (not served by any registry): written from the app's calls.
package com.youth.banner;

/**
 * Values for Banner.setBannerStyle and Banner.setIndicatorGravity. The app also passes the plain
 * numbers: styles 1 (dots), 2 (page number), 3 (page number with title); gravities 5 (left),
 * 6 (centre), 7 (right).
 */
public final class BannerConfig {
    /** Page number ("2/5") on the right of the slide's title. */
    public static final int NUM_INDICATOR_TITLE = 3;
    /** Indicator at the right end of the bottom bar. */
    public static final int RIGHT = 7;

    private BannerConfig() {
    }
}
