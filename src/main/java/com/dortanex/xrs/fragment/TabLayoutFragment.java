/*
 * Shows one tab of a news column. The tab index and a layout style arrive as fragment arguments:
 * the layout is inflated from the style argument, while the column's style and class ID are read
 * from the local database row at that index. getNewComerInfo runs from onActivityCreated or when
 * the tab becomes visible, and starts BanUtils requests chosen by that style and class ID, passing
 * this fragment as the NewsBanListener that receives the results. The send callbacks build
 * adapters when the offset nums is 0 and otherwise only notify the existing ones. For the list
 * layout, XListView pulls call onRefresh and onLoadMore, which reset nums or advance it by 20; the
 * style "3" layout pages with SmartRefreshLayout and a scroll listener instead.
 */
package com.dortanex.xrs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.ActicleHeadDetailActivity;
import com.dortanex.xrs.activity.ArticleListActivity;
import com.dortanex.xrs.activity.PhotoDetailsActivity;
import com.dortanex.xrs.activity.VideoListActivity;
import com.dortanex.xrs.adapter.GridViewAdapter;
import com.dortanex.xrs.adapter.InterNewsAdapter;
import com.dortanex.xrs.adapter.NewCountryAdapter;
import com.dortanex.xrs.adapter.NewHeadAdapter;
import com.dortanex.xrs.adapter.NewsListAdapter;
import com.dortanex.xrs.adapter.SpecialListAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.common.DBManager;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.listeners.NewsBanListener;
import com.dortanex.xrs.model.AreadModel;
import com.dortanex.xrs.model.BanModel;
import com.dortanex.xrs.model.ColumnClass;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.model.SpecialModel;
import com.dortanex.xrs.utils.BanUtils;
import com.dortanex.xrs.views.MyGridView;
import com.dortanex.xrs.views.MyListView;
import com.dortanex.xrs.views.NoScrollGridView;
import com.dortanex.xrs.views.refersh.XListView;
import com.dortanex.xrs.webview.ArticleActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.List;

public class TabLayoutFragment extends Fragment implements NewsBanListener, IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Argument key for the tab index; that index also selects this tab's row in queryDataAll
     * wherever the column style or class ID is needed.
     */
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";
    /**
     * Root view built once and reused each time onCreateView runs again for this fragment
     * instance.
     */
    private View mContentView;
    private Banner banner;
    private XListView mXListView;
    private NewsListAdapter listAdapter;
    private InterNewsAdapter interNewsAdapter;
    private List<BanModel> interNews;
    private List<NewsListModel> myListNews;
    private SpecialListAdapter specialAdapter;
    /**
     * Class ID looked up in the database for columnID; the values "9997", "9998", "9999", "63" and
     * "-1" each pick a different request or tap branch.
     */
    private String classIDs;
    /**
     * Column style taken from the database row; it picks the request branch, while args picks the
     * layout.
     */
    private String style;
    private List<ColumnClass> queryDataAll;
    private List<SpecialModel.JsonarrayBean> jsonarrayListNews;
    private List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlistnews;
    private List<NewsListModel.ContentBean> scrolistnews;
    private DBManager dbManager;
    private List<NewsListModel.PicBean.Content> adListNews;
    private String localCity;
    /**
     * Lookup key for classIDs, always the tab index plus one.
     */
    private int columnID = 0;
    private MyGridView grid_view;
    /**
     * Item offset for XListView paging: 0 means a fresh first page, so callbacks create adapters;
     * onLoadMore adds 20 and callbacks then only notify.
     */
    private int nums = 0;
    private MyListView list_new_inter;
    private NoScrollGridView gv_list;
    private NewCountryAdapter orAdapter;
    private NewHeadAdapter list_adapter;
    private MyListView list_view;
    private Banner banners1;
    private TextView tv_more;
    private GridViewAdapter gridadapter;
    /**
     * The "namestyle" argument; "3" selects the refresh-layout screen, anything else the XListView
     * screen.
     */
    private String args;
    private SmartRefreshLayout refresh_layout;
    /**
     * True while a bottom-of-scroll page is being fetched in style "3"; disposeRequestData reads
     * it to decide between appending and rebuilding, and pull-to-refresh clears it.
     */
    private boolean isLoadMore = false;
    /**
     * Page counter for the style "3" scroll listener, separate from nums.
     */
    private int indexPage = 0;
    private NestedScrollView nested_scroll_view;
    private boolean isFirstLoad = true;


    /**
     * Packs the tab index (stored as a boxed Integer) and the layout style; for example
     * newInstance(2, "3") later reads database row 2, looks up class ID key 3 and inflates the
     * style "3" layout.
     */
    public static TabLayoutFragment newInstance(int i, String style) {
        Bundle args = new Bundle();
        TabLayoutFragment fragment = new TabLayoutFragment();
        args.putSerializable(TABLAYOUT_FRAGMENT, i);
        args.putString("namestyle", style);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads only when the tab is currently visible; a tab the pager has created but not shown
        // waits for setUserVisibleHint instead.
        if (getArguments() != null && getUserVisibleHint()) {
            getNewComerInfo(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call builds the views; later calls return the cached root.
        if (mContentView == null) {
            args = getArguments().getString("namestyle");
            // The style "3" layout holds two banners, a headline list, a grid and a
            // NestedScrollView inside a SmartRefreshLayout; none of the XListView fields are set
            // on this path.
            if ("3".equals(args)) {
                mContentView = inflater.inflate(R.layout.fragment_tab_item2, null);

                banner = (Banner) mContentView.findViewById(R.id.banners);
                list_view = (MyListView) mContentView.findViewById(R.id.list_view);
                banners1 = (Banner) mContentView.findViewById(R.id.banners1);
                tv_more = (TextView) mContentView.findViewById(R.id.tv_more);
                refresh_layout = (SmartRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
                grid_view = (MyGridView) mContentView.findViewById(R.id.grid_view);
                nested_scroll_view = (NestedScrollView) mContentView.findViewById(R.id.nested_scroll_view);
            } else {

                // The other layout is a single XListView whose header view carries the banner, the
                // horizontal grid and the international news list.
                mContentView = inflater.inflate(R.layout.fragment_tablayout, null);
                mXListView = (XListView) mContentView.findViewById(R.id.list_record);
                View inflate = View.inflate(getContext(), R.layout.mybanner, null);
                banner = (Banner) inflate.findViewById(R.id.banners);
                gv_list = (NoScrollGridView) inflate.findViewById(R.id.gv_list);
                list_new_inter = (MyListView) inflate.findViewById(R.id.newlist);
                // Rows placed ahead of the news items, this header among them, are what
                // onItemClick skips by subtracting 2 from the tapped position.
                mXListView.addHeaderView(inflate);
                // Blocks focus on the row children so that taps reach the list's item click
                // listener rather than being consumed by focusable views inside a row.
                mXListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                mXListView.setPullLoadEnable(true);
                mXListView.setPullRefreshEnable(true);
                mXListView.setXListViewListener(this);
                mXListView.setOnItemClickListener(this);
            }

        } else {
            // A View can have only one parent, so the cached root is detached from its old
            // container; adding it again without this throws IllegalStateException.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    /**
     * Reads the column data and starts the first requests; nothing happens when refresh is false.
     * The style "3" branch uses refresh_layout and nested_scroll_view, which are bound only when
     * the "namestyle" argument was "3".
     */
    private void getNewComerInfo(Boolean refresh) {
        if (refresh) {
            dbManager = new DBManager(getActivity());
            // The stored tab index must be below the number of rows returned, or get throws
            // IndexOutOfBoundsException.
            queryDataAll = dbManager.queryData(Common.SHOWCOLUMNCLASS);
            style = queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle();
            // Example: tab index 0 gives columnID 1, and classIDs is then looked up with the key
            // "1".
            columnID = (int) getArguments().getSerializable(TABLAYOUT_FRAGMENT) + 1;//+1查找的值
            // The city comes from the "addr" preference, with the fixed default when it has never
            // been saved.
            localCity = XRSApplication.basicPreferences.getString("addr", "长沙");
            classIDs = new DBManager(getActivity()).queryclassID(Common.SHOWCOLUMNCLASS, columnID + "");//根据ID查到的数据
            if ("1".equals(style)) {//根据style判断是哪一种样式，去请求-对应的样式的数据
                // A null or empty class ID starts no request at all, so no callback will arrive
                // for this tab.
                if (classIDs != null && !classIDs.isEmpty()) {
                    if (classIDs.equals("9997")) {
                        BanUtils.getSpecialData(this, 0, classIDs, localCity);     //9997专题接口

                    } else {
                        // String.valueOf on a String returns it unchanged; for class "-1" the
                        // international list is requested in addition to the banner and news list.
                        if ("-1".equalsIgnoreCase(String.valueOf(classIDs))) {
                            BanUtils.getInterData(this, classIDs, localCity);//intername-breakingnews接口
                        }
                        BanUtils.getBannerData(this, classIDs, localCity); //banner接口
                        // Offset 0 asks for the first page, so sendListNews will create the
                        // adapters.
                        BanUtils.getNewsListData(this, 0, classIDs, localCity); //-getlistNews接口-从第0条开始

                    }
                }


            } else if ("2".equals(style)) {
                // Style "2" requests use the row's own class ID and do not pass the city.
                BanUtils.getBannerDatanew(this, queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getClassID());
                BanUtils.getnewcountryData(this, 0, queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getClassID(), queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle(), "");

            } else if ("3".equals(style)) {
                BanUtils.getBannerDatanew3(this, queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getClassID());
                BanUtils.getnewcountry3Data(this, 0, queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getClassID(), queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle(), "");
                // Each call installs the footer and listeners again, replacing any set earlier,
                // because set methods keep a single listener.
                refresh_layout.setRefreshFooter(new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale));
                refresh_layout.setEnableRefresh(true);//是否启用下拉刷新功能
                refresh_layout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // Pull-to-refresh restarts paging: with isLoadMore false,
                        // disposeRequestData rebuilds instead of appending.
                        isLoadMore = false;
                        indexPage = 0;
                        BanUtils.getnewcountry3Data(TabLayoutFragment.this, 0, queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getClassID(), queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle(), "");
                        // Closes the refresh header after a 1000 ms delay, whether or not the
                        // request has answered by then.
                        refresh_layout.finishRefresh(1000);
                    }
                });
                // The bottom-of-scroll listener is installed when indexPage is 0 at this
                // call. The pull-to-refresh handler above resets it to 0.
                if (indexPage == 0) {
                    // The check above holds only when indexPage is still 0 at this call.
                    nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // Fires only when scrolled exactly to the bottom: for content 3000 px
                            // high in a 1800 px viewport, that is scrollY 1200.
                            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                                isLoadMore = true;
                                // Each bottom hit asks for the next page index, so pages 1, 2, 3
                                // follow one another; pull-to-refresh sets it back to 0.
                                indexPage = indexPage + 1;
                                BanUtils.getnewcountry3Data(TabLayoutFragment.this, indexPage, queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getClassID(), queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle(), "");
                            }
                        }
                    });
                }
            }
        }
    }

    //在onActivityCreated之前调用，形成预加载，
    // 一切Fragment生命周期相关或View赋值(findbyid)哟操作，执行后可能发生NULL异常，放在onActivityCreated里则避免掉一切空指针问题
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the view is attached, so the very first load comes from
        // onActivityCreated; after that, each time the tab is shown, all data is requested again
        // from offset 0.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            getNewComerInfo(true);
        }
    }

    /**
     * Callback for the main banner; classIDs is passed along with the items.
     */
    @Override
    public void sendBanner(List<BanModel> b) {
        Common.setBanner(getContext(), banner, b, classIDs);
    }

    /**
     * Callback for the second banner, which exists only in the style "3" layout.
     */
    @Override
    public void sendBanner3(List<BanModel> b) {
        Common.setBanner3(getContext(), banners1, b, classIDs);
    }

    /**
     * Callback for the international news list shown in the list header, used for class "-1".
     */
    @Override
    public void sendInter(List<BanModel> interNews) {
        this.interNews = interNews;
        // On a first page the hidden list is shown and given a new adapter; on later pages the
        // existing adapter is notified, so it must have been created by an earlier first-page
        // call.
        if (nums == 0) {
            list_new_inter.setVisibility(View.VISIBLE);

            interNewsAdapter = new InterNewsAdapter(getContext(), interNews);
            list_new_inter.setAdapter(interNewsAdapter);
        } else {
            interNewsAdapter.notifyDataSetChanged();
            list_new_inter.setVerticalScrollbarPosition(this.nums - 15);
        }

    }

    /**
     * Receives one page of news: m backs taps in onItemClick, c holds the horizontal or headline
     * items, and style decides which views are filled.
     */
    @Override
    public void sendListNews(List<NewsListModel> m, List<NewsListModel.ContentBean> c, List<NewsListModel.ContentStyleBean> csb, List<NewsListModel.XrdsBean> csb1,
                             List<NewsListModel.ContentBean> countrylist, List<NewsListModel.PicBean.Content> adlist, List<NewsListModel.PicBean.Content> picBeanList, String style) {
        // Kept so that onItemClick can map a tapped row back to its item.
        myListNews = m;
        adListNews = adlist;
        //列表展示
        if (nums == 0) {
            // Style "1" hides the horizontal grid and shows the plain list only.
            if ("1".equals(style)) {
                gv_list.setVisibility(View.GONE);
                listAdapter = new NewsListAdapter(getContext(), m, c, csb, csb1, csb1, csb1, adlist, picBeanList, style, this.nums);
                mXListView.setAdapter(listAdapter);
            } else if ("2".equals(style)) {

                // Style "2" shows the horizontal grid, sized to fit every item of c in a single
                // row, above the list.
                gv_list.setVisibility(View.VISIBLE);
                this.scrolistnews = c;
                horizontal_layout(gv_list, c.size());
                orAdapter = new NewCountryAdapter(getContext(), m, c, style);
                gv_list.setAdapter(orAdapter);
                listAdapter = new NewsListAdapter(getContext(), m, c, csb, csb1, csb1, csb1, adlist, picBeanList, style, this.nums);
                mXListView.setAdapter(listAdapter);
            } else if ("3".equals(style)) {
                // Style "3" fills the grid and headline list through disposeRequestData.
                disposeRequestData(m, c);
                // The tap handler reads c, the headline list passed in this call, which matches
                // the adapter disposeRequestData builds for that same list.
                list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getContext(), ActicleHeadDetailActivity.class);
                        intent.putExtra("articleID", c.get(position).getArticleID());
                        intent.putExtra("shareTitle", c.get(position).getTitle());
                        startActivity(intent);
                    }
                });
                // "More" opens the full article list for this tab's class ID.
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), ArticleListActivity.class);
                        intent.putExtra("classID", queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getClassID());
                        startActivity(intent);
                    }
                });
            }
        } else {
            // Later pages only notify listAdapter, which exists only if a style "1" or "2" first
            // page built it.
            listAdapter.notifyDataSetChanged();
            mXListView.setVerticalScrollbarPosition(this.nums - 15);
        }
        // the style "3" layout has no XListView
        if (mXListView != null) {
            mXListView.stopRefresh();
            mXListView.stopLoadMore();
        }
    }


    /**
     * Fits all items into one row of a GridView. Width is count × 110 dp and each column is 100 dp
     * wide; for example 5 items at density 2 give a 1100 px wide grid with 200 px columns. Spacing
     * is 10 raw pixels, not dp.
     */
    public void horizontal_layout(GridView mListView, int mListArray) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (mListArray * 110 * density);
        int itemWidth = (int) (100 * density);
        int horizontalSpacing = 10;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        mListView.setLayoutParams(params);
        mListView.setColumnWidth(itemWidth);
        mListView.setHorizontalSpacing(horizontalSpacing);
        // NO_STRETCH with one column per item keeps every cell at the fixed width instead of
        // spreading them over the grid.
        mListView.setStretchMode(GridView.NO_STRETCH);
        mListView.setNumColumns(mListArray);
    }


    /**
     * Fills the style "3" grid and headline list from one response; headline is only used when not
     * loading more.
     */
    private void disposeRequestData(List<NewsListModel> dataLoad, List<NewsListModel.ContentBean> headline) {
        if (dataLoad != null && dataLoad.size() > 0) {
            // Fewer than 20 rows marks the last page: a response of 12 rows turns load-more off.
            if (dataLoad.size() < 20) {
                refresh_layout.setEnableLoadMore(false);
            }
            // A scroll-triggered page goes through the existing grid adapter's update method,
            // which must already exist from the first page.
            if (isLoadMore) {
                gridadapter.updateDatagridd(dataLoad);
            } else {

                // On refresh an existing grid adapter is reused, so the grid keeps its adapter
                // across refreshes.
                if (gridadapter != null) {
                    gridadapter.updateDatagridd(dataLoad);
                } else {

                    gridadapter = new GridViewAdapter(getContext(), dataLoad);
                    grid_view.setAdapter(gridadapter);
                }

                // A refresh brings a new headline list, which gets its own adapter (the taps read
                // that list).
                list_view.setVisibility(View.VISIBLE);
                // The banner and "more" link are shown only once a non-empty response has arrived.
                banners1.setVisibility(View.VISIBLE);
                tv_more.setVisibility(View.VISIBLE);
                list_adapter = new NewHeadAdapter(getContext(), headline);
                list_view.setAdapter(list_adapter);

                isFirstLoad = false;
            }
        } else {
            // An empty page during load-more means there is nothing further, so load-more is
            // switched off; an empty first page leaves the views as they were.
            if (isLoadMore) {
                refresh_layout.setEnableLoadMore(false);
            } else {
                isFirstLoad = true;
            }
        }
    }


    /**
     * Callback for the class "9997" topic list: the banner is hidden and the list shows topics
     * with a 2 px divider.
     */
    @Override
    public void sendapListNews(List<SpecialModel.JsonarrayBean> a, List<SpecialModel.JsonarrayBean.ZgxwlistBean> z, List<SpecialModel.JsonarrayBean.ArticlelistBean> csb) {
        // Kept for onItemClick, which opens topics from this list when the class is "9997".
        jsonarrayListNews = a;
        zgxwlistnews = z;
        banner.setVisibility(View.GONE);
        mXListView.setDividerHeight(2);
        //列表展示
        if (nums == 0) {
            // Same first-page rule as the other callbacks: a new adapter when nums is 0, a notify
            // otherwise.
            specialAdapter = new SpecialListAdapter(getContext(), a, z, csb);
            mXListView.setAdapter(specialAdapter);
        } else {
            specialAdapter.notifyDataSetChanged();
            mXListView.setVerticalScrollbarPosition(this.nums - 15);
        }
        // Hides both XListView indicators once the data is shown.
        mXListView.stopRefresh();
        mXListView.stopLoadMore();

    }

    /**
     * Part of NewsBanListener; this fragment does nothing with these results.
     */
    @Override
    public void sendLocalListNews(List<SpecialModel.JsonarrayBean> a, List<SpecialModel.JsonarrayBean.ZgxwlistBean> z) {
    }

    /**
     * Part of NewsBanListener; area results are ignored here.
     */
    @Override
    public void sendAreaListNews(List<AreadModel.ArrayBean.PiclistBean> piclistBeen, List<AreadModel.ArrayBean.ArticlelistBean> articlelistBeen) {
    }

    /**
     * Part of NewsBanListener; area banners are ignored here.
     */
    @Override
    public void sendAreaBanner(List<AreadModel.ArrayBean.PiclistBean> b) {
    }

    /**
     * Part of NewsBanListener; this overload is ignored as well.
     */
    @Override
    public void sendAreaListNews(List<AreadModel.ArrayBean.ArticlelistBean> b) {
    }

    /**
     * XListView pull-down: every request starts again from offset 0 so the callbacks rebuild their
     * adapters; the style is read again from the row.
     */
    @Override
    public void onRefresh() {
        nums = 0;
        // The city preference is read again, so a city changed since the first load applies on
        // refresh.
        localCity = XRSApplication.basicPreferences.getString("addr", "长沙");
        if ("2".equals(queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle())) {
            BanUtils.getBannerDatanew(this, queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getClassID());
            BanUtils.getnewcountryData(this, nums, queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getClassID(), queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle(), "");
        } else if ("1".equals(queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle())) {
            // With no class ID no request is made, so the indicator is stopped here or it would
            // keep spinning.
            if (classIDs == null || classIDs.isEmpty()) {
                mXListView.stopRefresh();
            } else if (classIDs.equals("9997")) {
                BanUtils.getSpecialData(this, nums, classIDs, localCity);

            } else {
                BanUtils.getBannerData(this, classIDs, localCity);
                BanUtils.getNewsListData(this, nums, classIDs, localCity);
            }
        } else if ("3".equals(queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle())) {
            BanUtils.getBannerDatanew3(this, queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getClassID());
            BanUtils.getnewcountry3Data(this, nums, queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getClassID(), queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle(), "");
        }

    }

    /**
     * XListView pull-up: advances the item offset by 20, so after two loads the next request
     * starts at 40; banners are not fetched again.
     */
    @Override
    public void onLoadMore() {
        nums += 20;
        localCity = XRSApplication.basicPreferences.getString("addr", "长沙");
        if ("2".equals(queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle())) {
            BanUtils.getnewcountryData(this, nums, queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getClassID(), queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle(), "");
        } else if ("1".equals(queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle())) {
            if (classIDs == null || classIDs.isEmpty()) {
                // No class ID means no request, so the footer indicator is stopped directly.
                mXListView.stopLoadMore();
            } else if (classIDs.equals("9997")) {
                BanUtils.getSpecialData(this, nums, classIDs, localCity);
            } else {

                BanUtils.getNewsListData(this, nums, classIDs, localCity);
            }
        } else if ("3".equals(queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle())) {
            // Style "3" is sent the item offset nums, whereas the scroll listener sends the page
            // index.
            BanUtils.getnewcountry3Data(this, nums, queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getClassID(), queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle(), "");
        }
    }


    /**
     * Opens the detail screen for a tapped XListView row. Every branch reads myListNews at
     * position - 2, so row 2 maps to item 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Branch order decides where a tap goes. Class "9999" opens the photo set by article ID.
        // Otherwise, outside class "9997", a "photo" flag wins over every class and type check below, and style "3" is
        // checked before the "flag_tjjh" flag.
        String showstyle = queryDataAll.get((Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT)).getStyle();
        // Class "9997" holds topic items from sendapListNews, so the flag and class checks below
        // must not treat it like a normal news list.
        Boolean isspecial = "9997".equalsIgnoreCase(classIDs);
        if ("9999".equalsIgnoreCase(classIDs)) {
            //图片为-9999-图集跳转
            Intent it = new Intent(getActivity(), PhotoDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The photo set here is identified by the article ID, while the "photo" flag branch
            // below uses the photo ID.
            bundle.putString("photoID", myListNews.get(position - 2).getArticleID());
            bundle.putString("shareurl", myListNews.get(position - 2).getShareurl());
            // The default image is added only when the share photo is present and not empty;
            // otherwise the key is left out.
            if (myListNews.get(position - 2).getSharphoto() != null && !myListNews.get(position - 2).getSharphoto().isEmpty()) {
                bundle.putString("deimg", myListNews.get(position - 2).getSharphoto());
            }
            bundle.putString("title", myListNews.get(position - 2).getTitle());
            it.putExtras(bundle);
            startActivity(it);

        } else {
            //根据条件跳转相应的页面
            if (!isspecial && myListNews.get(position - 2).getFlag() != null
                    && myListNews.get(position - 2).getFlag().equals("photo")) {
                // A "photo" flag opens the photo viewer by photo ID, before any class or type rule
                // is checked.
                Intent it = new Intent(getActivity(), PhotoDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("photoID", myListNews.get(position - 2).getPhotoID());
                bundle.putString("shareurl", myListNews.get(position - 2).getShareurl());
                if (myListNews.get(position - 2).getDefaultpicurl() != null && !myListNews.get(position - 2).getDefaultpicurl().isEmpty()) {
                    bundle.putString("deimg", myListNews.get(position - 2).getDefaultpicurl());
                }
                bundle.putString("title", myListNews.get(position - 2).getTitle());
                it.putExtras(bundle);
                startActivity(it);
            } else if ("9998".equalsIgnoreCase(classIDs) || classIDs.equals("63")) {
                // Classes "9998" and "63" go to the special web view, whatever type the item has.
                Common.skiSpecialWebview(getContext(), myListNews, position - 2);
            } else if (isspecial) {
                // Topics are looked up in jsonarrayListNews, the list kept from the topic
                // callback.
                Common.skipListToRX(getContext(), jsonarrayListNews, position - 2);
            } else if (myListNews.get(position - 2).getType() != null
                    && myListNews.get(position - 2).getType().equals("view")) {
                // Items of type "view" also open the photo viewer, identified by photo ID.
                Intent it = new Intent(getActivity(), PhotoDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("photoID", myListNews.get(position - 2).getPhotoID());
                bundle.putString("shareurl", myListNews.get(position - 2).getShareurl());
                if (myListNews.get(position - 2).getDefaultpicurl() != null && !myListNews.get(position - 2).getDefaultpicurl().isEmpty()) {
                    bundle.putString("deimg", myListNews.get(position - 2).getDefaultpicurl());
                }
                bundle.putString("title", myListNews.get(position - 2).getTitle());
                it.putExtras(bundle);
                startActivity(it);
            } else if ("2".equals(showstyle)) {
                //City-即为style=2的时候
                Common.skiSpecialWebview(getContext(), myListNews, position - 2);
            } else if (myListNews.get(position - 2).getType() != null
                    && myListNews.get(position - 2).getType().equals("view_h5")) {
                // "view_h5", "video" and style "3" rows all open ArticleActivity with the same
                // extras; "description" carries the default picture URL.
                Intent it = new Intent(getContext(), ArticleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("articleID", myListNews.get(position - 2).getArticleID());
                bundle.putString("textTitle", myListNews.get(position - 2).getTitle());
                bundle.putString("description", myListNews.get(position - 2).getDefaultpicurl());
                bundle.putString("zhaiyao", myListNews.get(position - 2).getZhaiyao());
                bundle.putString("specialurl", myListNews.get(position - 2).getSpecialurl());
                bundle.putString("shareurl", myListNews.get(position - 2).getShareurl());
                it.putExtras(bundle);
                getContext().startActivity(it);
            } else if (myListNews.get(position - 2).getType() != null
                    && myListNews.get(position - 2).getType().equals("video")) {
                Intent it = new Intent(getContext(), ArticleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("articleID", myListNews.get(position - 2).getArticleID());
                bundle.putString("textTitle", myListNews.get(position - 2).getTitle());
                bundle.putString("description", myListNews.get(position - 2).getDefaultpicurl());
                bundle.putString("zhaiyao", myListNews.get(position - 2).getZhaiyao());
                bundle.putString("specialurl", myListNews.get(position - 2).getSpecialurl());
                bundle.putString("shareurl", myListNews.get(position - 2).getShareurl());
                it.putExtras(bundle);
                getContext().startActivity(it);
            } else if ("3".equals(showstyle)) {
                Intent it = new Intent(getContext(), ArticleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("articleID", myListNews.get(position - 2).getArticleID());
                bundle.putString("textTitle", myListNews.get(position - 2).getTitle());
                bundle.putString("description", myListNews.get(position - 2).getDefaultpicurl());
                bundle.putString("zhaiyao", myListNews.get(position - 2).getZhaiyao());
                bundle.putString("specialurl", myListNews.get(position - 2).getSpecialurl());
                bundle.putString("shareurl", myListNews.get(position - 2).getShareurl());
                it.putExtras(bundle);
                getContext().startActivity(it);
            } else if (myListNews.get(position - 2).getFlag() != null
                    && myListNews.get(position - 2).getFlag().equals("flag_tjjh")) {//推荐集合直接跳转video列表
                // Opens the video list with no extras, so the same list appears for any item
                // flagged this way.
                Intent it = new Intent(getContext(), VideoListActivity.class);
                startActivity(it);
            } else {
                // Anything not matched above goes through the generic list-to-webview helper.
                Common.skipListToWebview(getContext(), myListNews, position - 2);
            }
        }
        // The Umeng analytics event is logged after any branch has run.
        MobclickAgent.onEvent(getActivity(), "0x011");
    }
}
