/*
 * Routes two kinds of list to one MyArticleListener: MyArticleModel entries go to getArticleData
 * and MyLineModel entries go to getMyLineData, each passed through unchanged.
 */
package com.dortanex.xrs.model.listener;

import com.dortanex.xrs.listeners.MyArticleListener;
import com.dortanex.xrs.model.MyArticleModel;
import com.dortanex.xrs.model.MyLineModel;

import java.util.List;

public class MyArticleData {
    private MyArticleListener listener;

    public MyArticleData(MyArticleListener listener) {
        this.listener = listener;
    }

    public void sendMyArticleData(List<MyArticleModel> list){
        listener.getArticleData(list);
    }
    public void sendMyLineData(List<MyLineModel> list){
        listener.getMyLineData(list);
    }
}
