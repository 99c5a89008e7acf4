/*
 * Forwards comment results to a CommentListener: getcomData passes a fetched comment list, and
 * postComFlag passes the server's result text for a posted comment.
 */
package com.dortanex.xrs.model.listener;

import com.dortanex.xrs.listeners.CommentListener;
import com.dortanex.xrs.model.CommentModel;

import java.util.List;

public class CommentData {

    public CommentListener mListener;

    public CommentData(CommentListener listener) {
        this.mListener = listener;
    }

    public void getcomData(List<CommentModel> comData) {
        mListener.getcomData(comData);
    }

    public void postComFlag(String postComFlag) {
        mListener.postComFlag(postComFlag);
    }
}
