/*
 * Single-method callback that passes an integer flag for a notice refresh.
 */
package com.dortanex.xrs.listeners;

public interface NoticeGridAdapterListener {
    void noticeRefresh(int flag);
}
