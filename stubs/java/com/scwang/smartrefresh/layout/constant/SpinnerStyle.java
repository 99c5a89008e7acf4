// Stand-in for the pull-to-refresh library's spinner styles (not served by any registry): written from the app's calls.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer shows while it is pulled into view.
 */
public enum SpinnerStyle {
    /** The drawing grows with the pulled distance. */
    Scale
}
