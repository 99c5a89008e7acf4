/*
 * Callback for news screens that groups banner, list, special-topic and area deliveries.
 * sendBanner, sendInter and sendBanner3 all carry BanModel lists. sendListNews carries the main
 * list with its content, style, picture-tab and related sub-lists, plus the total page count as a
 * string. sendAreaListNews is overloaded: one form takes a picture list and an article list, the
 * other only an article list.
 */
package com.dortanex.xrs.listeners;

import com.dortanex.xrs.model.AreadModel;
import com.dortanex.xrs.model.BanModel;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.model.SpecialModel;

import java.util.List;

public interface NewsBanListener {
    void sendBanner(List<BanModel> bean);
    void sendListNews(List<NewsListModel> beans, List<NewsListModel.ContentBean> childbeans, List<NewsListModel.ContentStyleBean>
            stylebeans, List<NewsListModel.XrdsBean> xebeans, List<NewsListModel.ContentBean> contentlistzt,List<NewsListModel.PicBean.Content> maptab,List<NewsListModel.PicBean.Content> maptableft,String totalpagenum);
    void sendInter(List<BanModel> bean);
    void sendBanner3(List<BanModel> bean);
    void sendapListNews(List<SpecialModel.JsonarrayBean> ads,List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlist
            ,List<SpecialModel.JsonarrayBean.ArticlelistBean> articlelists);
    void sendLocalListNews(List<SpecialModel.JsonarrayBean> ads,List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlist);
    void sendAreaBanner(List<AreadModel.ArrayBean.PiclistBean> area_banner);
    void sendAreaListNews(List<AreadModel.ArrayBean.PiclistBean> rightdata, List<AreadModel.ArrayBean.ArticlelistBean>
            leftdata);
    void sendAreaListNews(List<AreadModel.ArrayBean.ArticlelistBean> infodata);
}
