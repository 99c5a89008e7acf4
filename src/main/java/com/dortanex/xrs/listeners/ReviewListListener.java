/*
 * Callback that hands its implementer a loaded list of review-list models.
 */
package com.dortanex.xrs.listeners;

import com.dortanex.xrs.model.ReviewListModel;

import java.util.List;

public interface ReviewListListener {
    void getReviewListData(List<ReviewListModel> reviewListModelList);
}
