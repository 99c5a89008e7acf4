/*
 * Callback with two separate deliveries: a list of article models and a list of line models.
 */
package com.dortanex.xrs.listeners;

import com.dortanex.xrs.model.MyArticleModel;
import com.dortanex.xrs.model.MyLineModel;

import java.util.List;

public interface MyArticleListener {
    void getArticleData(List<MyArticleModel> myArticleModelList);
    void getMyLineData(List<MyLineModel> myLineModelList);
}
