/*
 * Hands a page of collected news items and their content list to a CollectionListener, passing
 * both lists unchanged in one getCollectionData call.
 */
package com.dortanex.xrs.model.listener;

import com.dortanex.xrs.listeners.CollectionListener;
import com.dortanex.xrs.model.NewsListModel;

import java.util.List;

public class CollectionData {
    private CollectionListener listener;

    public CollectionData(CollectionListener listener) {
        this.listener = listener;
    }

    public void sendListener(List<NewsListModel> newsList, List<NewsListModel.ContentBean> listcontent){
        listener.getCollectionData(newsList,listcontent);
    }
}
