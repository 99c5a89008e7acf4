/*
 * Callback pair delivering a comment list and a comment-post flag string.
 */
package com.dortanex.xrs.listeners;

import com.dortanex.xrs.model.CommentModel;

import java.util.List;

public interface CommentListener {
    void getcomData(List<CommentModel> commentModelList);
    void postComFlag(String comFlag);
}
