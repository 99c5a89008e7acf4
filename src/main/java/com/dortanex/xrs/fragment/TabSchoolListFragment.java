/*
 * Shows a paged list of school news articles under an auto-playing picture banner, both fetched
 * from the server for the class ID stored in the fragment arguments. Lifecycle callbacks (activity
 * created, shown again, becoming the visible tab) call getNewComerInfo, which resets paging and
 * starts one banner request and one first-page article request. Pull-to-refresh reloads offset 0,
 * and load-more moves the offset forward by 20. Article responses are parsed into listArticleNews
 * and passed to disposeRequestData, which binds or updates the adapter and switches LoadingView
 * states; banner responses fill the static listPic and feed setPicBanner. The listeners and
 * callbacks share the isLoadMore flag and the nums offset, so how a response is handled depends on
 * the values set just before its request was sent.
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
import com.dortanex.xrs.activity.WebActivity;
import com.dortanex.xrs.adapter.NewsAreaListAdapter;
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

/**
 * Besides the list screen itself, implements the NewsBanListener callbacks (only sendListNews and
 * sendapListNews act here), list item clicks and LoadingView retry.
 */
public class TabSchoolListFragment extends Fragment implements NewsBanListener, AdapterView.OnItemClickListener, LoadingView.OnRetryListener {

    private ListView list_view;
    private SmartRefreshLayout refresh_layout;
    private LoadingView mLoadingView;

    private Context mContext;
    private View mContentView;
    private XListView mXListView;
    private int columnID;
    /**
     * Bundle key under which classIDs is written by newInstance and updateArguments and read back
     * in onAttach.
     */
    public static String TABLAYOUT = "tab_fr";
    private String classIDs;
    /**
     * Set only by sendListNews together with scrolistnews.
     */
    private List<NewsListModel> myListNews;
    private List<NewsListModel.ContentBean> scrolistnews;
    private NewsAreaListAdapter listAreaAdapter;
    /**
     * Static, so every instance of this fragment shares one banner list; each successful banner
     * response replaces it.
     */
    public static List<AreadModel.ArrayBean.PiclistBean> listPic = new ArrayList<>();
    private Banner banner;
    /**
     * Offset of the article page to request: 0 for first load and refresh, then raised by 20 on
     * each load-more.
     */
    private int  nums=0;
    /**
     * Articles backing the list. A page fetched at offset 0 starts a fresh list, later pages are
     * appended to it, and onItemClick indexes into it.
     */
    public List<AreadModel.ArrayBean.ArticlelistBean> listArticleNews = new ArrayList<>();
    /**
     * True while the latest article request is a load-more; response handling uses it to choose
     * between updating the adapter and rebuilding it, and to decide which indicator to close.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private boolean isFirstLoad = true;
    private boolean firstLoading = true;
    private String localCity;

    public TabSchoolListFragment() {
    }

    /**
     * Only classIDs is put into the arguments, under TABLAYOUT; onAttach reads it back, so the ID
     * survives fragment recreation.
     */
    public static TabSchoolListFragment newInstance(int columnID,String classIDs) {
        TabSchoolListFragment fragment = new TabSchoolListFragment();
        Bundle args = new Bundle();
        args.putString(TABLAYOUT,classIDs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            getNewComerInfo(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            classIDs = bundle.getString(TABLAYOUT);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mContentView != null && !hidden) {
            getNewComerInfo(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            getNewComerInfo(true);
        }
    }

    /**
     * Switches to another class ID and resets paging and the article list, but starts no request;
     * the next getNewComerInfo, refresh or visibility change loads the new ID. The ID is also
     * written into the arguments so onAttach picks it up after recreation.
     */
    public void updateArguments( String classIDs) {
        this.classIDs = classIDs;
        Bundle args = getArguments();
        nums = 0;
        if(args!=null){
            args.putString(TABLAYOUT, classIDs);
        }
        isLoadMore = false;
        listArticleNews = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        mContentView = inflater.inflate(R.layout.fragment_locallayout, null);
        mContext = getContext();
        initWidget(mContentView);
        return mContentView;
    }

    private void initWidget(View mContentView) {
        list_view = mContentView.findViewById(R.id.comments_list_view);
        refresh_layout = mContentView.findViewById(R.id.refresh_layout);
        mLoadingView = mContentView.findViewById(R.id.loading_view);
        View HeadeCechoolView = View.inflate(getContext(), R.layout.mybanner, null);
        banner = HeadeCechoolView.findViewById(R.id.banners);
        mLoadingView.setOnRetryListener(this);
        refresh_layout.setEnableRefresh(true);
        // The banner layout becomes list header position 0, so every article row sits one position
        // later (see onItemClick). It is added before any adapter is set, which older ListView
        // versions require.
        list_view.addHeaderView(HeadeCechoolView);
        list_view.setOnItemClickListener(this);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isLoadMore = false;
                nums=0;
                getNewsLocalData(TabSchoolListFragment.this,nums,classIDs,false);
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more only runs once some articles are loaded; with an empty list it just
                // closes the indicator. Starting from offset 0, successive load-mores request
                // offsets 20, 40, 60.
                if (listArticleNews != null && listArticleNews.size() > 0) {
                    isLoadMore = true;
                    nums = nums+20;
                    isLoadMore = true;
                    getNewsLocalData(TabSchoolListFragment.this,nums,classIDs, true);
                } else {
                    refresh_layout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Does nothing when passed false. Otherwise shows the loading state, then either resets paging
     * and starts both requests, or shows the no-network state and a toast.
     */
    private void getNewComerInfo(Boolean bean) {
        if (bean) {
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.loading, false, refresh_layout, mLoadingView);
            if (CommonUtil.isNetworkAvailable(mContext)) {
                nums=0;
                isLoadMore=false;
                // The old list is cleared and the adapter notified before the field gets a new
                // list. The new list reaches an adapter only when disposeRequestData builds one
                // for the offset-0 page.
                listArticleNews.clear();
                if (listAreaAdapter != null) {
                    listAreaAdapter.notifyDataSetChanged();
                }
                listArticleNews = new ArrayList<>();
                // Banner and first article page are requested in parallel, so their callbacks can
                // finish in either order, and either one can set LoadingView's empty state.
                getBannerLocalData(this,classIDs);
                getNewsLocalData(this,0,classIDs, false);
            } else {
                mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refresh_layout, mLoadingView);
                CommonUtil.showToast(mContext, "网络未连接!", false);
            }
        }
    }

    //学校新闻
    private void getNewsLocalData(TabSchoolListFragment tabSchoolListFragment,int nums, String calssID, final Boolean aBoolean) {
        // Requests one article page through BanUtils with the class ID, the fixed "9996" argument
        // and the offset; aBoolean is only passed on to disposeRequestData.
        BanUtils.getselectSchoollist(tabSchoolListFragment, calssID, "9996", nums, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stops when the fragment is detached, because getResources below would throw
                // IllegalStateException without a host.
                if (getContext() == null) {
                    return;
                }
                if (!isRefresh) {
                    if (isLoadMore) {
                    }
                }
                // Closes the indicator the failed request opened: refresh for a first page,
                // load-more for a later one.
                if (!isLoadMore) {
                    refresh_layout.finishRefresh();
                }
                if (isLoadMore) {
                    refresh_layout.finishLoadMore();  // 加载完毕
                }
                mLoadingView.setShowErrorView(isFirstLoad, isLoadMore, getResources().getString(R.string.access_error_hint), refresh_layout, mLoadingView, getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                // Three outcomes: an empty body shows the no-network state, a flag other than
                // "success" shows the empty state, and a success flag is parsed.
                if (response != null && !response.isEmpty()) {
                    JSONObject jsonObjects = JSON.parseObject(response);
                    if ("success".equalsIgnoreCase(jsonObjects.getString("flag"))) {
                        // This nums is the captured method parameter, not the field. A refresh
                        // sent with 0 starts a new list of up to 20 items; a load-more sent with
                        // 20 appends, growing the list to 40.
                        if(nums==0){
                            listArticleNews = new ArrayList<>();
                        }
                        // "array" holds a JSON object whose "articlelist" string is the article
                        // array; a missing or empty articlelist leaves the list as it was.
                        JSONObject areaListObject = JSONObject.parseObject(jsonObjects.getString("array"));
                        String articlelist = areaListObject.getString("articlelist");
                        if (articlelist != null && !articlelist.isEmpty()) {
                            JSONArray articleArrays = JSON.parseArray(articlelist);
                            // Each entry is copied field by field into an ArticlelistBean. Keys
                            // are case-sensitive, so the class name must arrive as "ClassName".
                            for (int i = 0; i < articleArrays.size(); i++) {
                                JSONObject arrayBean = articleArrays.getJSONObject(i);
                                String title = arrayBean.getString("title");
                                String articleID = arrayBean.getString("articleID");
                                String classID = arrayBean.getString("classID");
                                String className = arrayBean.getString("ClassName");
                                String shareurl = arrayBean.getString("shareurl");
                                String defaultpicurl = arrayBean.getString("defaultpicurl");
                                String flag = arrayBean.getString("flag");
                                String isflat = arrayBean.getString("isflat");
                                AreadModel.ArrayBean.ArticlelistBean articlelistBean = new AreadModel.ArrayBean.ArticlelistBean();
                                articlelistBean.setTitle(title);
                                articlelistBean.setArticleID(articleID);
                                articlelistBean.setClassID(classID);
                                articlelistBean.setClassName(className);
                                articlelistBean.setShareurl(shareurl);
                                articlelistBean.setDefaultpicurl(defaultpicurl);
                                articlelistBean.setFlag(flag);
                                articlelistBean.setIsflat(isflat);
                                listArticleNews.add(articlelistBean);
                            }
                        }
                        // Only an offset-0 page with no articles leaves the list empty. An empty
                        // later page keeps the earlier items and still goes to disposeRequestData,
                        // where, for example, 20 items at offset 20 give 0, below 20, so load-more
                        // is switched off.
                        if (listArticleNews == null || listArticleNews.isEmpty()) {
                            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refresh_layout, mLoadingView);
                            if (isLoadMore) {
                                refresh_layout.setEnableLoadMore(true);
                            }
                        }else{
                            disposeRequestData(listArticleNews,aBoolean);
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
                if (!isRefresh) {
                    if (isLoadMore) {
                    }
                }
                // Both indicators are closed after every response, whatever the branch, so neither
                // keeps spinning; the calls below only close them again.
                refresh_layout.finishLoadmore();  // 加载完毕
                refresh_layout.finishRefresh();
                if (isRefresh) {
                    refresh_layout.finishLoadmore();  // 加载完毕
                    refresh_layout.finishRefresh();
                }
                if (isLoadMore) {
                    refresh_layout.finishLoadMore();  // 加载完毕
                }
            }
        });
    }
    private void disposeRequestData(List<AreadModel.ArrayBean.ArticlelistBean> list, Boolean aBoolean) {
        if (list != null && list.size() > 0) {
            // Example: at offset 20 with 35 items in the list, 35 - 20 = 15, so load-more is
            // disabled; with 40 items the difference is 20 and it stays on.
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.done, true, refresh_layout, mLoadingView);
            // The check is on the items past the current offset, so any page shorter than 20
            // items turns load-more off.
            if (list.size() - nums < 20) {
                refresh_layout.setEnableLoadMore(false);
            }
            // On load-more, the new items were appended to the same listArticleNews instance the
            // adapter was created with at offset 0, so notifying it is enough. Otherwise a new
            // adapter is built and bound, which also returns the list to its top.
            if (isLoadMore) {
                if (list != null) {
                    listAreaAdapter.notifyDataSetChanged();
                }
            } else {
                isFirstLoad = true;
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
    private void getBannerLocalData(TabSchoolListFragment localLayoutFragment, String  calssID) {
        // Posts via xUtils to the host string resource plus "schooljson.php", with areaid set to
        // the class ID and num fixed at "0", so only the first banner page is ever fetched.
        RequestParams coupParams = new RequestParams(localLayoutFragment.getResources().getString(R.string.host) + "schooljson.php");
        coupParams.addQueryStringParameter("areaid", calssID);
        coupParams.addQueryStringParameter("num", "0");
        x.http().post(coupParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(result!=null&&!result.isEmpty()){
                    JSONObject jsonObjects = JSON.parseObject(result);
                    // Only a success flag replaces listPic. Errors, cancellation and other flags
                    // leave the previous banner list and the banner as they were, because those
                    // callbacks are empty.
                    if("success".equalsIgnoreCase(jsonObjects.getString("flag"))){
                        listPic = new ArrayList<>();
                        JSONObject jsonObject = JSONObject.parseObject(jsonObjects.getString("array"));
                        JSONArray piclists = JSON.parseArray(jsonObject.getString("piclist"));
                        for (int i = 0; i < piclists.size(); i++) {
                            JSONObject arrayBean = piclists.getJSONObject(i);
                            String title = arrayBean.getString("title");
                            String articleID = arrayBean.getString("articleID");
                            String classID = arrayBean.getString("classID");
                            String className = arrayBean.getString("ClassName");
                            String shareurl = arrayBean.getString("shareurl");
                            String defaultpicurl = arrayBean.getString("defaultpicurl");
                            String flag = arrayBean.getString("flag");
                            String leaderid = arrayBean.getString("leaderid");
                            AreadModel.ArrayBean.PiclistBean piclistBean = new AreadModel.ArrayBean.PiclistBean();
                            piclistBean.setTitle(title);
                            piclistBean.setArticleID(articleID);
                            piclistBean.setClassID(classID);
                            piclistBean.setClassName(className);
                            piclistBean.setShareurl(shareurl);
                            piclistBean.setDefaultpicurl(defaultpicurl);
                            piclistBean.setFlag(flag);
                            piclistBean.setLeaderid(leaderid);
                            listPic.add(piclistBean);
                        }
                        // An empty piclist switches LoadingView to the empty state even if
                        // articles loaded; what stays visible depends on which callback finishes
                        // last.
                        if(listPic==null ||listPic.isEmpty()){
                            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refresh_layout, mLoadingView);
                            if (isLoadMore) {
                                refresh_layout.setEnableLoadMore(true);
                            }
                        }else{
                            setPicBanner(getContext(), banner, listPic);
                        }
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Static, so it can fill any Banner; the context is used both to read resources and to start
     * the activities opened on a click.
     */
    public static void setPicBanner(Context context, com.youth.banner.Banner viewById, final List<AreadModel.ArrayBean.PiclistBean> listImage) {
        List<String> listicon = new ArrayList<>();
        List<String> list_path = new ArrayList<>();
        for (int i = 0; i < listImage.size(); i++) {
            String defaultpicurl = listImage.get(i).getDefaultpicurl();
            // Absolute URLs stay as they are; others get the hostImage string resource as prefix,
            // so "pic/a.jpg" becomes hostImage + "pic/a.jpg". Titles are collected in a parallel
            // list, so image i shows title i.
            if(defaultpicurl.startsWith("http:")||defaultpicurl.startsWith("https:")){
                listicon.add(defaultpicurl);
            } else{
                listicon.add(context.getResources().getString(R.string.hostImage) + defaultpicurl);
            }
            list_path.add(listImage.get(i).getTitle());
        }
        viewById.setBannerStyle(3);
        viewById.setImageLoader(new GlideImageLoader());
        viewById.setImages(listicon);
        viewById.setBannerAnimation(Transformer.DepthPage);
        viewById.setBannerTitles(list_path);
        viewById.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Dispatch on the flag, ignoring case: "project" opens LeaderDetailActivity with
                // the leaderid, "zhuanti" opens WebActivity with the share URL as both page and
                // share link, and anything else goes to Common.skipBanToArticleWebview with the
                // position and the whole list. Clicks read the listImage passed in, not whatever
                // listPic holds later.
                if ("project".equalsIgnoreCase(listImage.get(position).getFlag())) {
                    Intent intentLeader = new Intent(context, LeaderDetailActivity.class);
                    intentLeader.putExtra("leaderid", listImage.get(position).getLeaderid());
                    context.startActivity(intentLeader);
                } else if ("zhuanti".equalsIgnoreCase(listImage.get(position).getFlag())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("zhuanti", listImage.get(position).getFlag());
                    intent.putExtra("webUrl", listImage.get(position).getShareurl());
                    intent.putExtra("sharetitle", listImage.get(position).getTitle());
                    intent.putExtra("share", listImage.get(position).getShareurl());
                    intent.putExtra("defimage", listImage.get(position).getDefaultpicurl());
                    context.startActivity(intent);
                } else {
                    Common.skipBanToArticleWebview(context,position,listImage);
                }
            }
        });
        // These settings are applied when start() is called, so they must come before it; slides
        // change every 4000 ms.
        viewById.isAutoPlay(true);
        viewById.setDelayTime(4000);
        viewById.setIndicatorGravity(7);
        viewById.start();
    }

    @Override
    public void sendListNews(List<NewsListModel> listNews, List<NewsListModel.ContentBean> scrolistnews, List<NewsListModel.ContentStyleBean> contentStylelist, List<NewsListModel.XrdsBean> xrdslist, List<NewsListModel.ContentBean> contentlist, List<NewsListModel.PicBean.Content> piclist, List<NewsListModel.PicBean.Content> content, String columnID) {
        // Of all the lists delivered, only the first two are kept; the rest are ignored here.
        this.myListNews = listNews;
        this.scrolistnews = scrolistnews;
    }

    @Override
    public void sendapListNews(List<SpecialModel.JsonarrayBean> jsonarraylist, List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlist, List<SpecialModel.JsonarrayBean.ArticlelistBean> articlelist) {
        // Only the banner is hidden; its header view stays in the list, so the position offset in
        // onItemClick still holds.
        banner.setVisibility(View.GONE);
    }
    @Override
    public void sendLocalListNews(List<SpecialModel.JsonarrayBean> jsonarraylist, List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlist) {

    }
    @Override
    public void sendInter(List<BanModel> banlist) {

    }

    @Override
    public void sendBanner(List<BanModel> banlist) {
    }

    @Override
    public void sendBanner3(List<BanModel> banlist) {

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the banner header
        Common.skipListToAerWebview(getContext(), listArticleNews, position - 1);
    }

    @Override
    public void sendAreaBanner(List<AreadModel.ArrayBean.PiclistBean> bannerlist) {

    }

    @Override
    public void sendAreaListNews(List<AreadModel.ArrayBean.PiclistBean> piclistBeans, List<AreadModel.ArrayBean.ArticlelistBean> articlelistBeans) {

    }
    @Override
    public void sendAreaListNews(List<AreadModel.ArrayBean.ArticlelistBean> articlelist) {

    }

    @Override
    public void onRetry() {
    }
}
