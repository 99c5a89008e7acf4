/*
 * Shows a paged list of videos with pull-to-refresh and pull-up load-more, and uses a LoadingView
 * to show the loading, no-network, empty and done states. initView shows the loading state and
 * requests page 0 when the network is available. The refresh and load-more listeners set indexPage
 * and isLoadMore before each request. getnewcountry3Data parses each page into articlelist and
 * passes it to disposeRequestData, which binds a new adapter or notifies the current one.
 * indexPage, isLoadMore and isFirstLoad are shared by the listeners and callbacks, so their values
 * at response time decide which view state is shown.
 */
package com.dortanex.xrs.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.VideoListAdapter;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.model.VideoListModel;
import com.dortanex.xrs.utils.CommonUtil;
import com.dortanex.xrs.utils.Https;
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

public class VideoListActivity extends BaseStatusBarActivity implements View.OnClickListener,LoadingView.OnRetryListener{
    ListView commentsListView;
    VideoListAdapter articleAdapter;
    protected LoadingView mLoadingView;
    SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page number sent to Https.get_list. Load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int indexPage = 0;
    /**
     * These flags are passed to every LoadingView.setShowLoadView call. isFirstLoad stays true
     * until a non-load-more response yields a non-empty list.
     */
    private boolean isLoadMore = false, isRefresh = false, isFirstLoad = true;//用于加载更多

    private LinearLayout returnUp;
    /**
     * Replaced by a new list whenever a page-0 response arrives. Later pages append to it, and
     * item taps read it by position.
     */
    private List<VideoListModel.ArrayBean> articlelist =new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        initView();
        // Window transitions such as Slide exist only from API 21, which setupWindowAnimations
        // also declares as its requirement.
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            //开启过渡动画
            setupWindowAnimations();
        }

    }

    private void initView(){
        commentsListView = (ListView) findViewById(R.id.comments_list_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        returnUp=(LinearLayout)findViewById(R.id.returnUp);
        mLoadingView.setOnRetryListener(this);
        returnUp.setOnClickListener(this);
        // Load-more shows a ball-pulse footer that scales in rather than translating.
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableRefresh(true);
        // The loading state is shown before the first request, so the screen is not blank while
        // waiting.
        mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.loading, false, refreshLayout, mLoadingView);
        if (CommonUtil.isNetworkAvailable(this)) {
            articlelist.clear();
            articlelist = new ArrayList<>();
            // indexPage is still 0 here, so the first request asks for the first page.
            getnewcountry3Data(indexPage);
        } else {
            // 提示网络情况
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refreshLayout, mLoadingView);
            CommonUtil.showToast(this, "网络未连接!", false);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 0 and leaves load-more mode, so the page-0
                // response rebuilds the list and adapter.
                isLoadMore = false;
                indexPage = 0;
                getnewcountry3Data(indexPage);
                // The refresh header is closed after a fixed 1000 ms delay, whether or not the
                // response has arrived by then.
                VideoListActivity.this.refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The page advances before the request. For example, indexPage 2 becomes 3 and
                // page 3 is requested.
                indexPage += 1;
                getnewcountry3Data(indexPage);
            }
        });

        commentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position and the current list are handed to Common.skipListVideo to
                // open that video.
                Common.skipListVideo(VideoListActivity.this, articlelist,i);
            }
        });
    }

    /**
     * 开启过渡动画
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupWindowAnimations() {
        // Turning off overlap makes this screen's enter transition wait until the previous
        // screen's exit transition has finished, and likewise on return.
        getWindow().setAllowEnterTransitionOverlap(false);
        getWindow().setAllowReturnTransitionOverlap(false);
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.RIGHT);
        // The status bar background is excluded so it stays in place while the content slides in
        // from the right over 300 ms.
        slide.excludeTarget(android.R.id.statusBarBackground,true);
        slide.setDuration(300);
        getWindow().setEnterTransition(slide);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    private void getnewcountry3Data(int nums) {
        Https.get_list(nums, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                }
                if (isLoadMore) {
                    // Undoes the load-more increment, so the next pull-up asks for the same page
                    // again: 3 drops back to 2, and the next pull requests 3.
                    indexPage -= 1;
                    refreshLayout.finishLoadMore();
                } else if (isFirstLoad) {
                    mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refreshLayout, mLoadingView);
                }
                CommonUtil.showToast(VideoListActivity.this, getString(R.string.access_error_hint), false);
            }

            @Override
            public void onResponse(String s, int i) {
                if (!s.isEmpty()) {
                    // A page-0 response starts a fresh list, so refreshed data replaces the old
                    // items. Any later page appends to the current list object.
                    if (nums==0){
                        articlelist=new ArrayList<>();
                    }
                    JSONObject json = JSON.parseObject(s);
                    if ("success".equalsIgnoreCase(json.getString("flag"))) {
                        // Here "array" holds the item array directly, not an object wrapping it.
                        JSONArray array = JSON.parseArray(json.getString("array"));
                        for (int j = 0; j < array.size(); j++) {
                            VideoListModel.ArrayBean newsData = new VideoListModel.ArrayBean();
                            JSONObject data = array.getJSONObject(j);
                            String title = data.getString("title");
                            String articleID = data.getString("articleID");
                            String defaultpicurl = data.getString("defaultpicurl");
                            String flag = data.getString("flag");
                            String type = data.getString("type");
                            String url = data.getString("url");
                            String shareurl = data.getString("shareurl");

                            newsData.setTitle(title);
                            newsData.setArticleID(articleID);
                            newsData.setDefaultpicurl(defaultpicurl);
                            newsData.setFlag(flag);
                            newsData.setType(type);
                            newsData.setUrl(url);
                            newsData.setShareurl(shareurl);

                            articlelist.add(newsData);
                        }

                        // The whole accumulated list is passed on, not just this page.
                        disposeRequestData(articlelist);
                    } else {
                        // A non-success flag shows the empty state. In load-more mode, load-more
                        // is enabled again so the user can retry.
                        mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refreshLayout, mLoadingView);
                        if (isLoadMore) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    //没数据
                    mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refreshLayout, mLoadingView);
                    if (isLoadMore) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
                // Whichever pull indicator is active is closed after every non-error response,
                // including the empty and failure branches.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                }
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void disposeRequestData(List<VideoListModel.ArrayBean> listNews){

        if (listNews != null && listNews.size() > 0) {
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.done, true, refreshLayout, mLoadingView);
            // The check uses the accumulated list size. For example, a first page of 15 items
            // gives 15, below 20, so the pull-up footer is turned off.
            if (listNews.size() < 20) {
                refreshLayout.setEnableLoadMore(false);
            }
            if (isLoadMore) {
                // The adapter already holds this same list object, because pages after 0 append to
                // it, so a notify is enough to show the new rows.
                articleAdapter.notifyDataSetChanged();
            } else {
                if (indexPage == 0) {
                    // On page 0 the list was replaced, so a new adapter is built over the new list
                    // object and set on the view.
                    articleAdapter = new VideoListAdapter(this, listNews);
                    commentsListView.setAdapter(articleAdapter);
                } else {
                    articleAdapter.notifyDataSetChanged();
                }
                // Once content has been shown, later errors and empty results no longer replace it
                // with the full-screen states.
                isFirstLoad = false;
            }

        } else {
            //是否加载更多出现没有更多数据
            if (isLoadMore) {
                // An empty load-more result means there are no more pages, so pulling up is turned
                // off.
                refreshLayout.setEnableLoadMore(false);
            } else {
                // With nothing to show outside load-more, the screen falls back to first-load
                // mode, so the empty state covers the whole view.
                isFirstLoad = true;
            }
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refreshLayout, mLoadingView);
        }
    }

    public static List<String> strs;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.returnUp:
                // The list is emptied before the screen closes.
                articlelist.clear();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRetry() {

    }
}
