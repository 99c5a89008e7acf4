/*
 * Shows a scrolling list of area articles, topped by a picture banner, for the area id passed in
 * the fragment arguments. A load starts whenever the fragment becomes visible: the offset resets
 * to 0, then the banner and the first article page are requested at the same time. Pull-to-refresh
 * fetches page 0 again, and load-more moves the offset on by 20 and appends to listArticleNews.
 * Both requests report into one LoadingView and one SmartRefreshLayout. Banner taps are routed by
 * each picture's flag, and row taps go through Common with the article list.
 */
package com.dortanex.xrs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.LeaderDetailActivity;
import com.dortanex.xrs.activity.S_WebViewActivity;
import com.dortanex.xrs.adapter.NewsAreaListAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.listeners.NewsBanListener;
import com.dortanex.xrs.model.AreadModel;
import com.dortanex.xrs.model.BanModel;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.model.SpecialModel;
import com.dortanex.xrs.utils.BanUtils;
import com.dortanex.xrs.utils.CommonUtil;
import com.dortanex.xrs.views.GlideImageLoader;
import com.dortanex.xrs.views.LoadingView;
import com.dortanex.xrs.views.refersh.XListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TabLocalListFragment extends Fragment implements NewsBanListener, AdapterView.OnItemClickListener, LoadingView.OnRetryListener {

    private View mContentView;
    private Context mContext;
    private String localCity;

    /**
     * Paging offset sent to the server: 0 for the first page, then 20 more per load-more, so two
     * load-mores give 40.
     */
    private int nums = 0;
    private int columnID;

    /**
     * Argument key under which the area id is stored; newInstance and updateArguments write it,
     * and onAttach reads it.
     */
    public static String TABLAYOUT = "tab_fr";

    private ListView list_view;
    private SmartRefreshLayout refresh_layout;
    private LoadingView mLoadingView;

    private List<SpecialModel.JsonarrayBean> jsonarrayListNews;
    private List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlistnews;
    private List<SpecialModel.JsonarrayBean.ArticlelistBean> articlelistnews;
    private List<NewsListModel> myListNews;
    private List<NewsListModel.ContentBean> scrolistnews;

    /**
     * Accumulated articles. A request at offset 0 starts a new list and later pages append to it;
     * row clicks also index into this list.
     */
    public List<AreadModel.ArrayBean.ArticlelistBean> listArticleNews = new ArrayList<>();

    private NewsAreaListAdapter listAreaAdapter;

    /**
     * True while the pending request appends a page rather than replacing the list; the callbacks
     * use it to choose which refresh indicator to stop.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    /**
     * Passed to every LoadingView call so that view can tell an initial load from later ones.
     */
    private boolean isFirstLoad = true;
    private boolean firstLoading = true;

    private Banner banner;
    private String classIDs;
    private XListView mXListView;

    /**
     * Static, so every instance shares it; each successful banner response replaces it with a new
     * list before parsing.
     */
    public static List<AreadModel.ArrayBean.PiclistBean> listPic = new ArrayList<>();

    /**
     * Only the area id goes into the arguments; onAttach copies it into classIDs before any
     * request needs it.
     */
    public static TabLocalListFragment newInstance(int section_number, String classIDs) {
        TabLocalListFragment contentViewFragment = new TabLocalListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TABLAYOUT, classIDs);
        contentViewFragment.setArguments(bundle);
        return contentViewFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads only if the fragment is the visible page, so tabs that are built but not shown
        // send no requests yet.
        if (getArguments() != null && getUserVisibleHint()) {
            getNewComerInfo(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Runs before onActivityCreated, so classIDs is set by the time the first request is
            // built.
            classIDs = bundle.getString(TABLAYOUT);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The view and LoadingView exist only after onCreateView, so an early hidden-state change
        // must not start a load.
        if (mContentView != null) {
            if (!hidden) {
                getNewComerInfo(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the view is attached, so a hint that arrives before view
        // creation is skipped; onActivityCreated covers that case.
        if (isVisibleToUser && isVisible()) {
            getNewComerInfo(true);
        }
    }

    /**
     * Switches the fragment to a new area without fetching. The next visibility trigger loads it,
     * and updating the bundle keeps the new id if the arguments are read again.
     */
    public void updateArguments(String classIDs) {
        this.classIDs = classIDs;
        Bundle args = this.getArguments();
        nums = 0;
        if (args != null)
            args.putString(TABLAYOUT, classIDs);
        isLoadMore = false;
        listArticleNews = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so widgets and listeners are set up
        // only once.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_locallayout, null);
            mContext = getContext();
            initWidget(mContentView);
        } else {
            // A reused view may still belong to the old container, and Android refuses to add a
            // view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void initWidget(View mContentView) {
        list_view = (ListView) mContentView.findViewById(R.id.comments_list_view);
        refresh_layout = (SmartRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        mLoadingView = (LoadingView) mContentView.findViewById(R.id.loading_view);
        // The banner is inflated as a separate layout and becomes the list's first header row,
        // which shifts every article position by one.
        View inflate = View.inflate(getContext(), R.layout.mybanner, null);
        banner = (Banner) inflate.findViewById(R.id.banners);
        mLoadingView.setOnRetryListener(this);
        refresh_layout.setEnableRefresh(true);
        // The header is added before any adapter is set; setAdapter happens later in
        // disposeRequestData, and some Android versions require this order.
        list_view.addHeaderView(inflate);
        list_view.setOnItemClickListener(this);

        /**
         * 下拉刷新，获取数据
         */
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh asks again for page 0 only; the banner is not reloaded here.
                isLoadMore = false;
                nums = 0;
                getNewsLocalData(TabLocalListFragment.this, nums, classIDs, false);
            }
        });

        /**
         * 加载更多，获取数据
         */
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more does nothing until at least one article is loaded, so the offset
                // cannot advance past an empty first page.
                if(listArticleNews !=null && listArticleNews.size() > 0) {
                    isLoadMore = true;
                    // Step of 20 matches the page-size check in disposeRequestData: 0, then 20,
                    // then 40.
                    nums = nums +20;
                    isLoadMore = true;
                    getNewsLocalData(TabLocalListFragment.this, nums, classIDs, true);
                }
            }
        });
    }

    /**
     * 网络请求
     */
    private void getNewComerInfo(Boolean ision) {
        // With false the call does nothing; every caller in this class passes true.
        if (ision) {
            // Shows the loading state before the network check, so the no-network state below
            // replaces it right away when offline.
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.loading, false, refresh_layout, mLoadingView);
            if (CommonUtil.isNetworkAvailable(mContext)) {
                nums = 0;
                isLoadMore = false;
                // Paging is reset before the requests go out, so the callbacks treat the response
                // as a first page.
                listArticleNews.clear();
                listArticleNews = new ArrayList<>();
                // The two requests are independent and may finish in either order; the banner
                // callback checks listArticleNews to decide whether to show the empty state.
                getBannerLocalData(TabLocalListFragment.this, classIDs);
                getNewsLocalData(TabLocalListFragment.this, 0, classIDs, false);
            } else {
                mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refresh_layout, mLoadingView);
                CommonUtil.showToast(mContext, "网络未连接!", false);
            }
        }
    }

    /**
     * The parameter nums shadows the field, so the callback compares the offset this request was
     * sent with, not any later value of the field.
     */
    private void getNewsLocalData(final TabLocalListFragment tabLocalListFragment, final int nums, String areaID, final Boolean ision) {
        BanUtils.getselectlist(tabLocalListFragment, areaID, nums, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A null context means the fragment has been detached, so views and resources are
                // left alone.
                if (getContext() == null) {
                    return;
                }

                if (!isRefresh && isLoadMore) {
                }
                if (isRefresh) {
                    refresh_layout.finishRefresh();
                }
                if (isLoadMore) {
                    refresh_layout.finishLoadMore();
                }
                // Any transport failure ends in the error view, with the message text taken from a
                // string resource.
                mLoadingView.setShowErrorView(isFirstLoad, isLoadMore, TabLocalListFragment.this.getResources().getString(R.string.access_error_hint), refresh_layout, mLoadingView, getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                // A null or empty body is shown as the no-network state, not as an empty list.
                if (response != null && !response.isEmpty()) {
                    JSONObject object = JSON.parseObject(response);
                    // Only a "flag" equal to "success", in any letter case, counts as data; any
                    // other value shows the empty state.
                    boolean flag = "success".equalsIgnoreCase(object.getString("flag"));
                    if (flag) {
                        // A first-page response replaces the list, while a later page keeps the
                        // current items; at offset 20 the first 20 stay and the new ones follow.
                        if (nums == 0) {
                            listArticleNews = new ArrayList<>();
                        }
                        // The "array" object holds the "articlelist" array; if that key is missing
                        // or empty, nothing is added.
                        String array = object.getString("array");
                        JSONObject jsonObject = JSONObject.parseObject(array);
                        String articlelist = jsonObject.getString("articlelist");
                        if (articlelist != null && !articlelist.isEmpty()) {
                            JSONArray ja = JSON.parseArray(articlelist);
                            for (int i = 0; i < ja.size(); i++) {
                                // Copies eight fields of each JSON item into a new bean, in server
                                // order.
                                JSONObject jsonObject1 = ja.getJSONObject(i);
                                String title = jsonObject1.getString("title");
                                String articleID = jsonObject1.getString("articleID");
                                String classID = jsonObject1.getString("classID");
                                String className = jsonObject1.getString("ClassName");
                                String shareurl = jsonObject1.getString("shareurl");
                                String defaultpicurl = jsonObject1.getString("defaultpicurl");
                                String flag1 = jsonObject1.getString("flag");
                                String isflat = jsonObject1.getString("isflat");
                                AreadModel.ArrayBean.ArticlelistBean articlelistBean = new AreadModel.ArrayBean.ArticlelistBean();
                                articlelistBean.setTitle(title);
                                articlelistBean.setArticleID(articleID);
                                articlelistBean.setClassID(classID);
                                articlelistBean.setClassName(className);
                                articlelistBean.setShareurl(shareurl);
                                articlelistBean.setDefaultpicurl(defaultpicurl);
                                articlelistBean.setFlag(flag1);
                                articlelistBean.setIsflat(isflat);
                                listArticleNews.add(articlelistBean);
                            }
                        }
                        // Empty after parsing means the server had no articles. Load-more is
                        // turned back on so the user can try again.
                        if (listArticleNews == null || listArticleNews.isEmpty()) {
                            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refresh_layout, mLoadingView);
                            if (isLoadMore) {
                                refresh_layout.setEnableLoadMore(true);
                            }
                        } else {
                            // The whole accumulated list is passed on, not only the new page.
                            disposeRequestData(listArticleNews, ision);
                        }
                    } else {
                        mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refresh_layout, mLoadingView);
                        if (isLoadMore) {
                            refresh_layout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refresh_layout, mLoadingView);
                    if (isLoadMore) {
                        refresh_layout.setEnableLoadMore(true);
                    }
                }
                if (!isRefresh && isLoadMore) {
                }
                // Both indicators are stopped whatever started the request, so neither spinner is
                // left running after a response.
                refresh_layout.finishLoadmore();
                refresh_layout.finishRefresh();

                if (isRefresh) {
                    refresh_layout.finishLoadmore();
                    refresh_layout.finishRefresh();
                }
                if (isLoadMore) {
                    refresh_layout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 请求数据进行相对应的处理
     */
    private void disposeRequestData(List<AreadModel.ArrayBean.ArticlelistBean> list, Boolean ision) {
        // Runs only after a successful parse that leaves at least one article.
        if (list != null && list.size() > 0) {
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.done, true, refresh_layout, mLoadingView);
            // The size checked is the accumulated list, so a first page of 15 turns load-more off
            // while a full page of 20 keeps it on.
            if (list.size() < 20) {
                refresh_layout.setEnableLoadMore(false);
            }
            // An appended page reuses the adapter built for page 0 and only notifies it of the
            // change.
            if (isLoadMore) {
                if (list != null)
                    listAreaAdapter.notifyDataSetChanged();
            } else {
                isFirstLoad = true;
                // Each first-page response builds a new adapter over the current list and replaces
                // the old one.
                listAreaAdapter = new NewsAreaListAdapter(getContext(), list);
                list_view.setAdapter(listAreaAdapter);
            }
        } else {
            if (isLoadMore) {
                refresh_layout.setEnableLoadMore(false);
            } else {
                isFirstLoad = true;
            }
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refresh_layout, mLoadingView);
        }
    }

    private void getBannerLocalData(final TabLocalListFragment localFragment, final String areaid) {
        // The banner comes from areajson.php at the configured host, with the area id, a fixed
        // offset of "0" and the stored app version; a missing version is sent as an empty string.
        RequestParams params = new RequestParams(localFragment.getResources().getString(R.string.host) + "areajson.php");
        params.addQueryStringParameter("areaid", areaid);
        params.addQueryStringParameter("num", "0");
        params.addQueryStringParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Banner failures are not shown to the user: an empty body, a flag other than
                // success, and transport errors all leave the current banner and loading state as
                // they are.
                if (result != null && !result.isEmpty()) {
                    JSONObject object = JSON.parseObject(result);
                    boolean flag = "success".equalsIgnoreCase(object.getString("flag"));
                    if (flag) {
                        listPic = new ArrayList<>();
                        String array = object.getString("array");
                        JSONObject jsonObject = JSONObject.parseObject(array);
                        String piclist = jsonObject.getString("piclist");
                        // Each picture item is copied into a PiclistBean, keeping "leaderid" for
                        // the leader-detail route used on click.
                        JSONArray ja = JSON.parseArray(piclist);
                        for (int i = 0; i < ja.size(); i++) {
                            JSONObject jsonObject1 = ja.getJSONObject(i);
                            String title = jsonObject1.getString("title");
                            String articleID = jsonObject1.getString("articleID");
                            String classID = jsonObject1.getString("classID");
                            String className = jsonObject1.getString("ClassName");
                            String shareurl = jsonObject1.getString("shareurl");
                            String defaultpicurl = jsonObject1.getString("defaultpicurl");
                            String flag1 = jsonObject1.getString("flag");
                            String leaderid = jsonObject1.getString("leaderid");
                            AreadModel.ArrayBean.PiclistBean bean = new AreadModel.ArrayBean.PiclistBean();
                            bean.setTitle(title);
                            bean.setArticleID(articleID);
                            bean.setClassID(classID);
                            bean.setClassName(className);
                            bean.setShareurl(shareurl);
                            bean.setDefaultpicurl(defaultpicurl);
                            bean.setFlag(flag1);
                            bean.setLeaderid(leaderid);
                            listPic.add(bean);
                        }
                        // A banner response with no pictures puts the shared loading view into the
                        // empty state only while no articles are loaded.
                        if (listPic == null || listPic.isEmpty()) {
                            if (listArticleNews.isEmpty()) {
                                mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refresh_layout, mLoadingView);
                                if (isLoadMore) {
                                    refresh_layout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            // The banner is rebuilt only when at least one picture arrived.
                            setPicBanner(getContext(), banner, listPic);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * banner展示
     * 对类别ID进行判断，相对应的类别跳转相对应的详情页面
     */

    public static void setPicBanner(final Context context, Banner banner, final List<AreadModel.ArrayBean.PiclistBean> listImage) {
        List<String> imageUrls = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < listImage.size(); i++) {
            String url = listImage.get(i).getDefaultpicurl();
            if (url.indexOf("http://") == -1) {
                url = context.getResources().getString(R.string.hostImage) + url;
            }
            imageUrls.add(url);
            titles.add(listImage.get(i).getTitle());
        }
        banner.setBannerStyle(3);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imageUrls);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.setBannerTitles(titles);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The flag picks the target: "project" opens the leader detail with its id,
                // "zhuanti" opens the web view, and any other value goes to Common with the
                // position and the whole list.
                if ("project".equalsIgnoreCase(listImage.get(position).getFlag())) {
                    Intent intent = new Intent(context, LeaderDetailActivity.class);
                    intent.putExtra("leaderid", listImage.get(position).getLeaderid());
                    context.startActivity(intent);
                } else if ("zhuanti".equalsIgnoreCase(listImage.get(position).getFlag())) {
                    Intent intent = new Intent(context, S_WebViewActivity.class);
                    // The web view gets the same share URL under three keys and the title under
                    // two.
                    intent.putExtra("url", listImage.get(position).getShareurl());
                    intent.putExtra("specialurl", listImage.get(position).getShareurl());
                    intent.putExtra("shareurl", listImage.get(position).getShareurl());
                    intent.putExtra("imgUrl", listImage.get(position).getDefaultpicurl());
                    intent.putExtra("sharetitle", listImage.get(position).getTitle());
                    intent.putExtra("title", listImage.get(position).getTitle());
                    context.startActivity(intent);
                } else {
                    Common.skipBanToLocalWebview(context, position, listImage);
                }
            }
        });
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播的间隔
        banner.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);

        // start() is called after all setters so the banner uses the images, titles and options
        // set above.
        banner.start();
    }

    @Override
    public void sendAreaBanner(List<AreadModel.ArrayBean.PiclistBean> listimg) {
    }

    @Override
    public void sendAreaListNews(List<AreadModel.ArrayBean.ArticlelistBean> listimg) {
    }

    @Override
    public void sendAreaListNews(List<AreadModel.ArrayBean.PiclistBean> listpic, List<AreadModel.ArrayBean.ArticlelistBean> listimg) {
    }

    @Override
    public void sendLocalListNews(List<SpecialModel.JsonarrayBean> jsonarrayListnews, List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlistnews) {
    }

    @Override
    public void sendapListNews(List<SpecialModel.JsonarrayBean> jsonarrayListnews, List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlistnews, List<SpecialModel.JsonarrayBean.ArticlelistBean> articlelistnews) {
        // Hides the banner header; the header row stays in the list but takes no space.
        banner.setVisibility(View.GONE);
    }

    @Override
    public void sendBanner(List<BanModel> listimg) {
    }

    @Override
    public void sendBanner3(List<BanModel> listimg) {
    }

    @Override
    public void sendListNews(List<NewsListModel> list, List<NewsListModel.ContentBean> scrolist, List<NewsListModel.ContentStyleBean> listcontentstyle, List<NewsListModel.XrdsBean> xrdslist, List<NewsListModel.ContentBean> zgxwlistnews, List<NewsListModel.PicBean.Content> pic, List<NewsListModel.PicBean.Content> gwy, String hbshiwlisturl) {
        // Keeps the lists passed in on this instance's fields.
        this.myListNews = list;
        this.scrolistnews = scrolist;
    }

    @Override
    public void sendInter(List<BanModel> listimg) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting 1 skips the banner header, so list position 1 maps to the first article at
        // index 0.
        Common.skipListToAerWebview(getContext(),listArticleNews, (position-1));
    }
}
