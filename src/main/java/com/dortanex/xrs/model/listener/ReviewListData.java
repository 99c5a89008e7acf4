/*
 * Delivers a list of ReviewListModel entries to the ReviewListListener given at construction by
 * calling its getReviewListData with the same list.
 */
package com.dortanex.xrs.model.listener;

import com.dortanex.xrs.listeners.ReviewListListener;
import com.dortanex.xrs.model.ReviewListModel;

import java.util.List;

public class ReviewListData {
    private ReviewListListener listListener;

    public ReviewListData(ReviewListListener listListener) {
        this.listListener = listListener;
    }

    public void sendReviewData(List<ReviewListModel> listModelList){
        listListener.getReviewListData(listModelList);
    }
}
