/*
 * Shows a paged list of articles for one category, with a banner header above the list,
 * pull-to-refresh and load-more. newInstance stores the ids and the category in the arguments and
 * onAttach reads them back. A first load starts from onActivityCreated and runs again whenever the
 * fragment is shown or becomes the visible page. getNewComerInfo checks the network and resets the
 * offset and the list; getNewsLocalData then requests one page from BanUtils.getfourlist at offset
 * nums and appends the parsed articles to listarticle. disposeRequestData either builds a new
 * adapter or refreshes the existing one, and every step reads and sets the shared nums, isLoadMore
 * and isFirstLoad and the LoadingView state.
 */
package com.dortanex.xrs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.FourListAdapter;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.listeners.NewsBanListener;
import com.dortanex.xrs.model.AreadModel;
import com.dortanex.xrs.model.BanModel;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.model.SpecialModel;
import com.dortanex.xrs.utils.BanUtils;
import com.dortanex.xrs.utils.CommonUtil;
import com.dortanex.xrs.views.LoadingView;
import com.dortanex.xrs.views.refersh.XListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TabFourFragment extends Fragment implements NewsBanListener, AdapterView.OnItemClickListener, LoadingView.OnRetryListener {
    /**
     * Holds every article loaded so far for the current category. It is replaced by a new list
     * when a request at offset 0 succeeds and appended to on load-more, and onItemClick indexes
     * into it.
     */
    public List<NewsListModel.XrdsBean.ArticlelistBean> listarticle = new ArrayList<NewsListModel.XrdsBean.ArticlelistBean>();
    private ListView list_view;
    private SmartRefreshLayout refresh_layout;
    public static List<AreadModel.ArrayBean.PiclistBean> listPic = new ArrayList<AreadModel.ArrayBean.PiclistBean>();
    /**
     * Offset of the next page sent to the server. Refresh and first load reset it to 0, and each
     * load-more raises it by 20, the page size that disposeRequestData assumes.
     */
    private int nums = 0;
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private boolean isFirstLoad = true;
    /**
     * Argument keys shared by newInstance and onAttach.
     */
    public static String TABLAYOUT = "ta";
    public static String TABLAYOUT_T = "tab";
    private String classIDs;
    private Context mContext;
    private View mContentView;
    private boolean firstLoading = true;
    private Banner banner;
    private List<NewsListModel> myListNews;
    private String localCity;
    private FourListAdapter listAreaAdapter;
    private XListView mXListView;
    private LoadingView mLoadingView;
    String xrdtypename;
    private int columnID;
    private List<NewsListModel.ContentBean> scrolistnews;
    String columnList;

    /**
     * classIDs and type go into the arguments; type becomes xrdtypename, the category passed to
     * BanUtils.getfourlist.
     */
    public static TabFourFragment newInstance(int newsListType, String classIDs, String type) {
        TabFourFragment listFragment = new TabFourFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TABLAYOUT, classIDs);
        bundle.putString(TABLAYOUT_T, type);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments there is no category, so no first load is started.
        if (getArguments() != null) {
            getNewComerInfo(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            try {
                // onAttach runs before onActivityCreated, so xrdtypename is set before the first
                // request uses it.
                classIDs = arguments.getString(TABLAYOUT);
                xrdtypename = arguments.getString(TABLAYOUT_T);
            } catch (Exception e) {
                Log.i("Flag", "错误信息=" + e);
                throw new IllegalArgumentException("activity must implements FragmentInteraction");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mContentView stays null until onCreateView runs, which keeps this from reaching
        // mLoadingView before it exists.
        if (mContentView != null && !hidden) {
            getNewComerInfo(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a ViewPager the hint can arrive before the view is created. isVisible() is false
        // then, so the load only starts for a page that is already added and showing.
        if (isVisibleToUser && isVisible()) {
            getNewComerInfo(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_four_layout, null);
        mContext = getContext();
        initWidget(mContentView);
        return mContentView;
    }

    private void initWidget(View view) {
        list_view = (ListView) view.findViewById(R.id.comments_list_view);
        refresh_layout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mLoadingView = (LoadingView) view.findViewById(R.id.loading_view);
        // The banner layout is inflated on its own and added as the list header. This happens
        // before disposeRequestData sets an adapter, which older ListView versions require.
        View view1 = View.inflate(getContext(), R.layout.mybanner, null);
        banner = (Banner) view1.findViewById(R.id.banners);
        mLoadingView.setOnRetryListener(this);
        refresh_layout.setEnableRefresh(true);
        list_view.addHeaderView(view1);
        list_view.setOnItemClickListener(this);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from offset 0, so a successful response replaces listarticle
                // and rebuilds the adapter.
                isLoadMore = false;
                nums = 0;
                getNewsLocalData(xrdtypename,false);
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more is ignored until a first page exists; otherwise nums advances by 20
                // and the next page is appended.
                if (listarticle == null || listarticle.size() <= 0) {
                    return;
                }
                isLoadMore = true;
                nums = nums + 20;
                isLoadMore = true;
                getNewsLocalData(xrdtypename,true);
            }
        });
    }

    private void getNewComerInfo(Boolean flog) {
        if (flog == true) {
            // Every caller passes true. The loading state is set first. Without a network the
            // no-network state replaces it, a toast is shown and no request is made.
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.loading, false, refresh_layout, mLoadingView);
            if (CommonUtil.isNetworkAvailable(mContext)) {
                nums = 0;
                isLoadMore = false;
                listarticle.clear();
                listarticle = new ArrayList<>();
                getNewsLocalData(xrdtypename,false);
            } else {
                mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refresh_layout, mLoadingView);
                CommonUtil.showToast(mContext, "网络未连接!", false);
            }
        }
    }

    int num = 0;

    private void getNewsLocalData(String typeName, final Boolean isload) {
        // The request is asynchronous. The callbacks read isLoadMore and nums as they stand when
        // the response arrives, not as they were when it was sent.
        BanUtils.getfourlist(mContext, typeName, nums, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A null context means the fragment has been detached. getResources() below needs
                // an attached fragment, so the callback stops here.
                if (getContext() == null) {
                    return;
                }
                if (isRefresh == true) {
                } else if (isLoadMore == true) {
                }
                if (isRefresh == true) {
                    refresh_layout.finishRefresh();
                }
                if (isLoadMore == true) {
                    refresh_layout.finishLoadMore();
                }
                mLoadingView.setShowErrorView(isFirstLoad, isLoadMore, getResources().getString(R.string.access_error_hint), refresh_layout, mLoadingView, getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body is shown as the no-network state, and load-more is turned back on
                // when this was a load-more request.
                if (response == null || response.isEmpty() == true) {
                    mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refresh_layout, mLoadingView);
                    if (isLoadMore == true) {
                        refresh_layout.setEnableLoadMore(true);
                    }
                } else {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String flag = jsonObject.getString("flag");
                    //判断结果是否返回true，然后去解析bean
                    if ("success".equalsIgnoreCase(flag)) {
                        // Only a first page or a refresh starts a new list; on load-more the
                        // parsed items are appended to the existing one.
                        if (nums == 0) {
                            listarticle = new ArrayList<>();
                        }
                        // Expected shape: {"flag":"success","array":{"articlelist":
                        // [{"articleID":..,"title":..,"pic":..,"url":..}]}}.
                        // The "array" value is itself parsed as an object.
                        String array = jsonObject.getString("array");
                        JSONObject parseObject = JSONObject.parseObject(array);
                        String articlelist = parseObject.getString("articlelist");
                        if (articlelist != null && articlelist.isEmpty() == false){
                            JSONArray jsonArray = JSON.parseArray(articlelist);
                            // Each article object yields one ArticlelistBean with its id, title,
                            // pic and url; any other fields are ignored.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                String title = json.getString("title");
                                String pic = json.getString("pic");
                                String url = json.getString("url");
                                NewsListModel.XrdsBean.ArticlelistBean xrdsBean = new NewsListModel.XrdsBean.ArticlelistBean();
                                xrdsBean.setArticleID(json.getString("articleID"));
                                xrdsBean.setTitle(title);
                                xrdsBean.setPic(pic);
                                xrdsBean.setUrl(url);
                                listarticle.add(xrdsBean);
                            }
                        }
                        // A success with no articles at offset 0 leaves an empty list and shows
                        // the empty state. On load-more the list still holds earlier pages, so
                        // disposeRequestData runs and turns load-more off, as 20 - 20 is below 20.
                        if (listarticle != null && listarticle.isEmpty() == false) {
                            disposeRequestData(listarticle, isload);
                        } else {
                            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refresh_layout, mLoadingView);
                            if (isLoadMore == true) {
                                refresh_layout.setEnableLoadMore(true);
                            }
                        }
                    } else {
                        // Any flag other than success shows the empty state rather than the error
                        // view.
                        mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refresh_layout, mLoadingView);
                        if (isLoadMore == true) {
                            refresh_layout.setEnableLoadMore(true);
                        }
                    }
                }
                if (isRefresh == true) {
                } else if (isLoadMore == true) {
                }
                // Both the refresh and the load-more indicators are finished on every response,
                // whichever one started the request.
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

    private void disposeRequestData(final List<NewsListModel.XrdsBean.ArticlelistBean> bean, final Boolean isload) {
        if (bean != null && bean.size() > 0) {
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.done, true, refresh_layout, mLoadingView);
            // The items past the offset nums are the page just received. Fewer than 20 marks the
            // last page and turns load-more off; a full page, after a refresh too, turns it on.
            refresh_layout.setEnableLoadMore(bean.size() - nums >= 20);
            if (isLoadMore) {
                // bean is the same listarticle object that was handed to the adapter at offset 0,
                // now with the new page appended, so notifying the adapter is the only step.
                if (bean != null) {
                    listAreaAdapter.notifyDataSetChanged();
                }
            } else {
                isFirstLoad = true;
                // A first load or a refresh gets a fresh adapter over the new list, which also
                // moves the list back to the top.
                listAreaAdapter = new FourListAdapter(getContext(), bean);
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

    /**
     * Among the listener callbacks here, this one stores its lists and sendapListNews hides the
     * banner; the others have empty bodies.
     */
    @Override
    public void sendListNews(List<NewsListModel> list, List<NewsListModel.ContentBean> scrolistnews, List<NewsListModel.ContentStyleBean> scrolistcss, List<NewsListModel.XrdsBean> listxrds, List<NewsListModel.ContentBean> listdocment, List<NewsListModel.PicBean.Content> listpic, List<NewsListModel.PicBean.Content> listvideo, String type) {
        myListNews = list;
        this.scrolistnews = scrolistnews;
    }

    @Override
    public void sendLocalListNews(List<SpecialModel.JsonarrayBean> jsonarrayBeans, List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlistBeans) {

    }

    @Override
    public void sendBanner(List<BanModel> bannerList) {

    }

    @Override
    public void sendBanner3(List<BanModel> recomList) {

    }

    @Override
    public void sendInter(List<BanModel> recomList) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the banner header added in initWidget, so the article index is one less
        // than the list position.
        int num = i - 1;
        Common.skipListfourWebview(getContext(), listarticle, num);
    }


    @Override
    public void sendapListNews(List<SpecialModel.JsonarrayBean> jsonarrayBeans, List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlistBeans, List<SpecialModel.JsonarrayBean.ArticlelistBean> articlelistBeans) {
        banner.setVisibility(View.GONE);
    }

    @Override
    public void sendAreaListNews(List<AreadModel.ArrayBean.ArticlelistBean> articlelistBeans) {

    }

    @Override
    public void sendAreaBanner(List<AreadModel.ArrayBean.PiclistBean> banner) {

    }

    @Override
    public void sendAreaListNews(List<AreadModel.ArrayBean.PiclistBean> piclistBeans, List<AreadModel.ArrayBean.ArticlelistBean> articlelistBeans) {

    }

    @Override
    public void onRetry() {

    }
}
