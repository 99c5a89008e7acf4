/*
 * Relays home-page feed results to a NewsBanListener. Each send method passes its arguments
 * straight through to the matching listener method, so code that produces banner, interstitial,
 * area, list or special-topic data can deliver it to whatever implements the listener. The
 * listener is fixed at construction, and nothing here is filtered or checked for null.
 */
package com.dortanex.xrs.model.listener;

import com.dortanex.xrs.listeners.NewsBanListener;
import com.dortanex.xrs.model.AreadModel;
import com.dortanex.xrs.model.BanModel;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.model.SpecialModel;

import java.util.List;

public class BannerImgData {

    /**
     * Public and non-final, so callers can replace the receiver after construction; if it is null,
     * every send method throws NullPointerException.
     */
    public NewsBanListener mListener;

    public BannerImgData(NewsBanListener listener) {
        this.mListener = listener;
    }

    public void sendBanner(List<BanModel> banModelList) {
        mListener.sendBanner(banModelList);
    }

    public void sendBanner3(List<BanModel> banModelList) {
        mListener.sendBanner3(banModelList);
    }

    public void sendInter(List<BanModel> banModelList) {
        mListener.sendInter(banModelList);
    }

    public void sendAreaBanner(List<AreadModel.ArrayBean.PiclistBean> piclistBean) {
        mListener.sendAreaBanner(piclistBean);
    }

    /**
     * Forwards all eight arguments in the same order, so the listener must read them by position,
     * including the two ContentBean lists, the two PicBean.Content lists and the trailing string.
     */
    public void sendListNews(List<NewsListModel> listNewsModel,
                             List<NewsListModel.ContentBean> conBean,
                             List<NewsListModel.ContentStyleBean> contentStyleBean,
                             List<NewsListModel.XrdsBean> xrdsBean,
                             List<NewsListModel.ContentBean> conBean2,
                             List<NewsListModel.PicBean.Content> picBean,
                             List<NewsListModel.PicBean.Content> picBean2, String str) {
        mListener.sendListNews(listNewsModel, conBean, contentStyleBean, xrdsBean, conBean2, picBean, picBean2, str);
    }

    public void sendAreaListNews(List<AreadModel.ArrayBean.ArticlelistBean> articlelistBean) {
        mListener.sendAreaListNews(articlelistBean);
    }

    public void sendSpListNews(List<SpecialModel.JsonarrayBean> jsonarrayBean, List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlistBean,
                               List<SpecialModel.JsonarrayBean.ArticlelistBean> articlelistBean) {
        // Relays to the listener's sendapListNews, whose name differs from this method's.
        mListener.sendapListNews(jsonarrayBean, zgxwlistBean, articlelistBean);
    }
}
