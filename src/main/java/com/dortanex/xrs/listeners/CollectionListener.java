/*
 * Callback delivering collection data: the news list models together with their content beans.
 */
package com.dortanex.xrs.listeners;

import com.dortanex.xrs.model.NewsListModel;

import java.util.List;

public interface CollectionListener {
    void getCollectionData(List<NewsListModel> newsListModelList, List<NewsListModel.ContentBean> contentBeanList);
}
