/*
 * Forwards an integer flag to the NoticeGridAdapterListener's noticeRefresh method; what the flag
 * means is left entirely to the listener.
 */
package com.dortanex.xrs.model.listener;

import com.dortanex.xrs.listeners.NoticeGridAdapterListener;

public class NoticeGridRefershData {

    private NoticeGridAdapterListener gridRefersh;
public NoticeGridRefershData(NoticeGridAdapterListener gridRefersh) {
        this.gridRefersh = gridRefersh;
        }


        public void sendNotice(int flag){
            gridRefersh.noticeRefresh(flag);
        }
        }
