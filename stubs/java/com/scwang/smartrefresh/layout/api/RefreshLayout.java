// Stand-in for the pull-to-refresh library's layout interface (not served by any registry): written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout whose content can be pulled down to refresh and pulled up to load more.
 */
public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Pull down to refresh is on by default. */
    void setEnableRefresh(boolean enabled);

    /** Load more is on by default; turning it off also ends a load more in progress. */
    void setEnableLoadMore(boolean enabled);

    void setRefreshHeader(BezierRadarHeader header);

    void setRefreshFooter(BallPulseFooter footer);

    void finishRefresh();

    /** Ends the refresh after the given delay in milliseconds. */
    void finishRefresh(int delayed);

    void finishLoadMore();

    void finishLoadMore(boolean success);

    /** Same as finishLoadMore(). */
    void finishLoadmore();
}
