/*
 * VideoFragment implements it: onRefresh reloads page one, onLoadMore fetches the next page.
 */
package com.dortanex.xrs.listeners;

/**
 * XListView回调接口
 */

public interface IXListViewListener {
    void onRefresh();
    void onLoadMore();
}
