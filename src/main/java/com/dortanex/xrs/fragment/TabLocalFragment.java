/*
 * Shows one class id's local-area articles in a pull-to-refresh list, with a banner as the list
 * header. Fetches start through BanUtils with this fragment as the listener, and results come back
 * through the NewsBanListener callbacks. The banner callbacks fill the header, and
 * sendAreaListNews either builds the adapter or appends to it. The shared offset nums links the
 * steps: a refresh sets it to 0, load-more raises it, and the callback reads it to choose between
 * replace and append. classIDs is read from the arguments in onAttach, which runs before the first
 * fetch in onActivityCreated.
 */
package com.dortanex.xrs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.NewsAreaListAdapter;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.listeners.NewsBanListener;
import com.dortanex.xrs.model.AreadModel;
import com.dortanex.xrs.model.BanModel;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.model.SpecialModel;
import com.dortanex.xrs.utils.BanUtils;
import com.dortanex.xrs.views.LoadingView;
import com.dortanex.xrs.views.refersh.XListView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class TabLocalFragment extends Fragment implements NewsBanListener,
        IXListViewListener, AdapterView.OnItemClickListener,
        LoadingView.OnRetryListener
{
    private View mContentView;
    private int columnID;
    private String classIDs;
    public static String TABLAYOUT ="tab_fr";
    private XListView mXListView;
    private Banner banner;
    /**
     * Static, so every instance of this fragment shares the adapter most recently built by any of
     * them.
     */
    private static NewsAreaListAdapter listAreaAdapter;
    private List<AreadModel.ArrayBean.PiclistBean> listPic=new ArrayList<>();
    private List<AreadModel.ArrayBean.ArticlelistBean> listArticleNews =new ArrayList<>();
    private Context mContext;
    /**
     * Each instance of this fragment keeps its own paging offset.
     */
    public int nums;//XListView分页加载的开始位置
    private List<NewsListModel.ContentBean> scrolistnews;
    private List<SpecialModel.JsonarrayBean.ArticlelistBean> articlelistnews;
    private List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlistnews;
    private List<SpecialModel.JsonarrayBean> jsonarrayListNews;
    private List<NewsListModel> myListNews;
    private String localCity;
    /**
     * 返回一个新的对象，classIDs 保存在参数中
     */
    public static TabLocalFragment newInstance(int columnID, String classIDs)
    {
        TabLocalFragment fragment = new TabLocalFragment();
        Bundle args = new Bundle();
        args.putString(TABLAYOUT, classIDs);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Any message makes the current adapter redraw its rows.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            listAreaAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
        {

            // classIDs was already copied from these arguments in onAttach, so the first fetch
            // uses the id given to newInstance.
            getNewComerInfo(true);
        }
    }
    public void onAttach(Context context) {
        super.onAttach(context);
        // 取出保存的值
        Bundle args = getArguments();
        if (args != null) {
            classIDs=args.getString(TABLAYOUT);}
    }
    /**
     * Does not fetch by itself. The next refresh or visibility change starts again from offset 0
     * with the new id. Writing the id back into the arguments lets onAttach restore it after the
     * fragment is re-attached.
     */
    public void updateArguments(String s) {
        //重新赋值
        classIDs=s;
        Bundle args = getArguments();
        //重新开始刷新
        nums=0;
        listArticleNews.clear();
        if (args != null) {
            args.putString(TABLAYOUT, s);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused, so the header and listeners are only set up the
        // first time.
        if (mContentView == null) {
            mContext = getContext();
            mContentView = inflater.inflate(R.layout.fragment_locallayout, null);
            mXListView = (XListView) mContentView.findViewById(R.id.list_record);
            View headerView = View.inflate(getContext(), R.layout.mybanner, null);
            banner = (Banner) headerView.findViewById(R.id.banners);
            mXListView.addHeaderView(headerView);
            //ListView配置
            mXListView.setPullLoadEnable(true);
            mXListView.setPullRefreshEnable(true);
            mXListView.setXListViewListener(this);
            mXListView.setOnItemClickListener(this);
            mXListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        } else {

            // A View can have only one parent. Adding the cached view to a new container while the
            // old one still holds it would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;

    }

    private void getNewComerInfo(Boolean isRefresh) {
        if (isRefresh) {
            BanUtils.getBannerLocalData(this,classIDs);
            // The news list is fetched only at offset 0, so becoming visible again after paging
            // does not reset loaded pages. The banner is fetched every time.
            if (nums == 0) {
                BanUtils.getNewsLocalData(this,0,classIDs);
            }

        }
    }
    @Override
    public void onRetry() {
    }

    /**
     * 当Fragment对用户可见或不可见时调用。
     *
     * @param isVisibleToUser true 对用户可见，false 对用户不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the view is created and attached, so a hint that arrives
        // early does not fetch into a missing banner or list.
        if (isVisibleToUser && isVisible()) {
            getNewComerInfo(true);
        }
    }

    @Override
    public void sendBanner(List<BanModel> alist) {
        Common.setBanner(getContext(),banner,alist,classIDs);
    }

    @Override
    public void sendBanner3(List<BanModel> alist) {

    }

    @Override
    public void sendInter(List<BanModel> alist) {

    }

    @Override
    public void sendAreaBanner(List<AreadModel.ArrayBean.PiclistBean> alists) {
        Common.setPicBanner(getContext(),banner,alists,classIDs);

    }

    @Override
    public void sendapListNews(List<SpecialModel.JsonarrayBean> lists, List<SpecialModel.JsonarrayBean.ZgxwlistBean> stylelist, List<SpecialModel.JsonarrayBean.ArticlelistBean> articlelist) {
        jsonarrayListNews =lists;
        zgxwlistnews =stylelist;
        // The banner is hidden for this special-list result.
        banner.setVisibility(View.GONE);
    }

    @Override
    public void sendLocalListNews(List<SpecialModel.JsonarrayBean> lists, List<SpecialModel.JsonarrayBean.ZgxwlistBean> stylelist) {

    }
    @Override
    public void sendListNews(List<NewsListModel> lists, List<NewsListModel.ContentBean> scrolistnews, List<NewsListModel.ContentStyleBean> stylelist, List<NewsListModel.XrdsBean> alist, List<NewsListModel.ContentBean> list, List<NewsListModel.PicBean.Content> picConList, List<NewsListModel.PicBean.Content> rdslist, String s) {

    }
    @Override
    public void sendAreaListNews(List<AreadModel.ArrayBean.PiclistBean> alist, List<AreadModel.ArrayBean.ArticlelistBean> list) {

    }
    @Override
    public void sendAreaListNews(List<AreadModel.ArrayBean.ArticlelistBean> list) {
        listArticleNews=list;
        // An offset of 0 means a first load or a refresh, so a new adapter replaces the old list.
        // Any other offset means a later page, whose rows are appended to the existing adapter.
        if(nums == 0)
        {
            listAreaAdapter = new NewsAreaListAdapter(getContext(),listArticleNews);
            mXListView.setAdapter(listAreaAdapter);
        }
        else
        {
            List<AreadModel.ArrayBean.ArticlelistBean> articlelists =new ArrayList<>();
            listAreaAdapter.appendData(listArticleNews);
        }
        // Both are stopped because the same callback answers both a refresh and a load-more.
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }

    /**
     * Rebinds a single row without redrawing the whole list. For example, if the first visible
     * position is 5 and itemIndex is 7, child 2 is passed back to getView.
     */
    private void updateItem(int itemIndex) {
        // 得到第一个可显示控件的位置，
        int visiblePosition = mXListView.getFirstVisiblePosition();
        // 只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新
        if (itemIndex >= visiblePosition && itemIndex <= mXListView.getLastVisiblePosition()) {
            View view = mXListView.getChildAt(itemIndex - visiblePosition);
            listAreaAdapter.getView(itemIndex, view, mXListView);
        }
    }

    @Override
    public void onRefresh() {
        nums = 0;
        BanUtils.getBannerLocalData(this,classIDs);
            BanUtils.getNewsLocalData(this,nums,classIDs);

    }
    @Override
    public void onLoadMore() {
        // Pages are 20 rows each. Starting from 0, two load-more gestures request offsets 20 and
        // then 40.
        nums += 20;
        BanUtils.getNewsLocalData(this,nums,classIDs);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 减去列表头部占用的位置
        Common.skipListToAerWebview(getContext(), listArticleNews, position - 2);
    }
}
