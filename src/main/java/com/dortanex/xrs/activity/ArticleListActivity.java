/*
 * Shows a paged list of articles for the column id passed in the launching intent's "classID"
 * extra, with pull-to-refresh and load-more. initView binds the views and listeners and requests
 * page 0 when the network is up. Every request goes through getnewcountry3Data, whose callback
 * parses the JSON into NewsListModel rows and elite ContentBean entries, then hands them to
 * disposeRequestData, which switches the LoadingView state and creates or refreshes the adapter.
 * The page index and the load-more and first-load flags are fields shared by the listeners and the
 * callbacks. The article lists are public static, so the item click handler and the back button
 * work on the same data the adapter shows.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.NewsListAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.utils.CommonUtil;
import com.dortanex.xrs.utils.Https;
import com.dortanex.xrs.views.LoadingDialog;
import com.dortanex.xrs.views.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.http.RequestParams;

public class ArticleListActivity extends BaseStatusBarActivity implements View.OnClickListener, LoadingView.OnRetryListener {

    /**
     * Rebuilt for each article in onResponse and, for style-3 articles, set as that model's icon
     * list.
     */
    public static List<String> strs;
    /**
     * Holds every article loaded so far. A page-0 response replaces it with a new list, and later
     * pages append to it.
     */
    public static List<NewsListModel> listNews = new ArrayList<>();
    /**
     * Reset on page 0 and passed to the adapter, but not filled in this class.
     */
    public static List<NewsListModel.ContentStyleBean> stylelist = new ArrayList<>();
    /**
     * Elite-list entries from each response, reset on page 0 and appended on later pages.
     */
    public static List<NewsListModel.ContentBean> listNewscontent = new ArrayList<>();
    /**
     * Passed to the adapter, but neither reset nor filled in this class.
     */
    public static List<NewsListModel.PicBean.Content> adscontent = new ArrayList<>();
    public static List<NewsListModel.PicBean.Content> adscontent2 = new ArrayList<>();
    ListView commentsListView;
    SmartRefreshLayout refreshLayout;
    NewsListAdapter articleAdapter;
    protected LoadingView mLoadingView;
    protected LoadingDialog loadingDialog;
    private LinearLayout returnUp;
    /**
     * Never assigned in this class, so the adapter receives this field's default null in three
     * argument positions.
     */
    private List<NewsListModel.XrdsBean> xrdlist;
    /**
     * Zero-based page sent as "num". Load-more increments it before the request, and failures roll
     * it back to num - 1.
     */
    private int indexPage = 0;
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    /**
     * Stays true until a page with rows is shown. LoadingView receives it so that an overlay can
     * cover the whole screen while nothing has been loaded yet.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        // initView needs the views from activity_article_list, so it must run after
        // setContentView.
        initView();
    }

    private void initView() {
        commentsListView = findViewById(R.id.comments_list_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        mLoadingView = findViewById(R.id.loading_view);
        returnUp = findViewById(R.id.returnUp);
        Intent intent = getIntent();
        // Captured by the listeners below, so every page and refresh asks for the same column.
        String classID = intent.getStringExtra("classID");
        mLoadingView.setOnRetryListener(this);
        returnUp.setOnClickListener(this);
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableRefresh(true);
        // The loading state is shown before any request, so it stays up until done, empty or
        // no-network replaces it.
        mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.loading, false, refreshLayout, mLoadingView);
        if (CommonUtil.isNetworkAvailable(this)){
            if (isRefresh == false && isLoadMore == false) {
                getnewcountry3Data(indexPage, classID, "3");
            }
        }else {
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refreshLayout, mLoadingView);
            CommonUtil.showToast(this,"网络未连接!",false);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                isLoadMore = false;
                // A refresh restarts at page 0. The response then replaces the static lists, and
                // disposeRequestData builds a new adapter.
                indexPage = 0;
                getnewcountry3Data(indexPage, classID,  "3" );
                // Closes the refresh spinner after a fixed delay, whether or not the response has
                // arrived by then.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more only runs once at least one article is loaded, and it asks for the
                // next page.
                if (listNews != null && listNews.size() > 0) {
                    isLoadMore = true;
                    indexPage = indexPage + 1;
                    getnewcountry3Data(indexPage, classID,  "3" );

                }
            }
        });
        commentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the whole static list and the tapped position, so the position must match
                // an index in listNews.
                Common.skipListToWebview(ArticleListActivity.this, listNews, i);
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    /**
     * Requests page num of column columnID through Https.getchild. The callback merges the result
     * into the static lists and updates the refresh layout and LoadingView.
     */
    private void getnewcountry3Data(int num, String columnID,String tag) {
        String url = "http://app.news.example/" + "appjson.php";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("ClassID", columnID);
        params.addQueryStringParameter("num", num + "");
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        Https.getchild(num, columnID, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is only dismissed for the initial load, and only when one exists.
                if (isRefresh == false && isLoadMore == false && loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (isRefresh == true) {
                    refreshLayout.finishRefresh();
                }
                if (isLoadMore == true) {
                    refreshLayout.finishLoadMore();
                    // Rolls the page back so the next load-more retries the same page. For
                    // example, if num 2 fails, indexPage becomes 1 and the next attempt requests 2
                    // again.
                    indexPage = num - 1;
                }
                // The no-network overlay only replaces the screen while no page has been shown
                // yet.
                if (isFirstLoad) {
                    mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refreshLayout, mLoadingView);
                }
                CommonUtil.showToast(ArticleListActivity.this, getString(R.string.access_error_hint),false);
            }

            @Override
            public void onResponse(String response, int id) {
                // Page 0 creates new lists instead of clearing the old ones. disposeRequestData
                // then builds a new adapter over these new objects.
                if (num == 0) {
                    listNews = new ArrayList<>();
                    stylelist = new ArrayList<>();
                    listNewscontent = new ArrayList<>();
                }
                // A usable body has "flag" equal to "success" (case-insensitive) and an "array"
                // object that holds "articlelist" and "elitelist" arrays.
                if (response != null && !response.isEmpty()) {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                    String stauts = jsonObject.getString("flag");
                    if ("success".equalsIgnoreCase(stauts)) {
                        JSONObject array = JSONObject.parseObject(jsonObject.getString("array"));
                        JSONArray arrays = JSON.parseArray(array.getString("articlelist"));
                        for (int i = 0; i < arrays.size(); i++) {
                            JSONObject json = arrays.getJSONObject(i);
                            NewsListModel model = new NewsListModel();
                            // Uses SmallTitle when the article has one and falls back to title
                            // when it is absent.
                            String title = json.getString("SmallTitle");
                            if (json.getString("SmallTitle") != null) {
                                title = json.getString("SmallTitle");
                            } else {
                                title = json.getString("title");
                            }
                            model.setSmallTitle(title);
                            model.setCopyfrom(json.getString("copyfrom"));
                            model.setSimpletime(json.getString("simpletime"));
                            model.setArticleID(json.getString("articleID"));
                            model.setZhaiyao(json.getString("zhaiyao"));
                            model.setClassName(json.getString("ClassName"));
                            model.setFlag(json.getString("flag"));
                            model.setSpecialurl(json.getString("specialurl"));
                            model.setShareurl(json.getString("shareurl"));

                            model.setTitle(json.getString("title"));
                            model.setContent(json.getString("content"));
                            model.setColumnID(columnID);
                            model.setDefaultpicurl(json.getString("defaultpicurl"));
                            String news_style=json.getString("news_style");
                            strs = new ArrayList<>();
                            if (json.getString("news_style") != null) {
                                // Only news_style 3 collects icons. The value is parsed as an
                                // integer, so a non-numeric style makes Integer.parseInt throw.
                                if (Integer.parseInt(json.getString("news_style")) == 3) {
                                    model.setNews_style(json.getString("news_style"));
                                    JSONArray news_icons = JSON.parseArray(json.getString(("news_icon")));
                                    // setNews_icon runs on every pass with the same list, so the
                                    // model ends up holding all icons. An empty news_icon array
                                    // leaves it unset.
                                    for (int j = 0; j < news_icons.size(); j++) {
                                        String news_icon = news_icons.get(j).toString();
                                        strs.add(news_icon);
                                        model.setNews_icon(strs);
                                    }
                                }
                            }
                            listNews.add(model);
                        }
                        // The elite list is appended on every page and cleared only on page 0.
                        JSONArray arrays1 = JSON.parseArray(array.getString("elitelist"));
                        for (int i = 0; i < arrays1.size(); i++) {
                            JSONObject json = arrays1.getJSONObject(i);
                            NewsListModel.ContentBean contentBean = new NewsListModel.ContentBean();
                            contentBean.setSimpletime(json.getString("simpletime"));
                            contentBean.setArticleID(json.getString("articleID"));
                            contentBean.setTitle(json.getString("title"));
                            contentBean.setColumnID(columnID);
                            listNewscontent.add(contentBean);
                        }
                        disposeRequestData(listNews, listNewscontent, adscontent, adscontent2, stylelist);
                        // Overrides the load-more choice made in disposeRequestData based on this
                        // page alone. For example, a page of 20 articles enables load-more, and a
                        // page of 7 disables it.
                        refreshLayout.setEnableLoadMore(arrays.size() >= 20);
                    } else {
                        // A non-success flag shows the empty state. During load-more it keeps
                        // load-more enabled and rolls the page back so the same page can be
                        // retried.
                        mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refreshLayout, mLoadingView);
                        if (isLoadMore) {
                            refreshLayout.setEnableLoadMore(true);
                            indexPage = num - 1;
                        }
                    }
                } else {
                    // An empty body also shows the empty state and ends whichever spinner or
                    // dialog belongs to the current request type.
                    mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refreshLayout, mLoadingView);
                    if (isLoadMore) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    if (isRefresh == false && isLoadMore == false && loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (isRefresh == true) {
                        refreshLayout.finishRefresh();
                    }
                    if (isLoadMore == true) {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });

    }

    /**
     * Switches the screen to done or empty depending on whether any articles are loaded. It binds
     * the static lists through the adapter.
     */
    private void disposeRequestData(List<NewsListModel> list, List<NewsListModel.ContentBean> listNewscontent, List<NewsListModel.PicBean.Content> adscontent, List<NewsListModel.PicBean.Content> adscontent2, List<NewsListModel.ContentStyleBean> stylelist) {
        if (list != null && list.size() > 0) {
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.done, true, refreshLayout, mLoadingView);
            // The total holds every page loaded so far. For example, a first page of 12 rows
            // disables load-more; onResponse then keeps it on only after a page of 20 or more.
            if (list.size() < 20) {
                refreshLayout.setEnableLoadMore(false);
            }
            // The adapter is only reused past page 0. Page 0, whether first load or refresh,
            // replaced the list objects the old adapter held, so a new adapter is built over the
            // current ones.
            if (articleAdapter != null && indexPage != 0) {
                articleAdapter.notifyDataSetChanged();
            } else {
                articleAdapter = new NewsListAdapter(this, listNews, listNewscontent, stylelist, xrdlist, xrdlist, xrdlist, adscontent, adscontent2, "1", 0);
                commentsListView.setAdapter(articleAdapter);
            }
            // Once rows have been shown, later overlays are treated as partial rather than
            // full-screen.
            isFirstLoad = false;
        } else {
            // An empty result during load-more stops further load-more. Otherwise the screen
            // returns to the first-load state so the empty overlay covers it.
            if (isLoadMore) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                isFirstLoad = true;
            }
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refreshLayout, mLoadingView);
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnUp:
                // Clears the shared static list before leaving, so the next screen that reads
                // listNews starts empty.
                listNews.clear();
                finish();
                break;
            default:
                break;
        }
    }
}
