// Stand-in for the pull-to-refresh library's refresh listener (not served by any registry): written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when a refresh starts (pull down released past the header).
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
