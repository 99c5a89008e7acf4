/*
 * Shows the videos of one case, named by the "casename" and "caseid" extras, as a paged list with
 * pull-down refresh and pull-up load-more. onCreate inflates the layout and calls initView, which
 * binds the views and calls initEvent. initEvent issues the first request and installs the refresh
 * listeners, and every request goes through initData. The response callback rebuilds or extends
 * the shared list field and hands it to disposeRequestData, which sets the loading view state and
 * creates or refreshes the adapter. refreshNum, isLoadMore, isRefresh and isFirstLoad are shared
 * between the listeners and the callback, so how a reply is handled depends on the flags set by
 * the gesture before it.
 */
package com.dortanex.xrs.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.MoreAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.model.MoreModel;
import com.dortanex.xrs.utils.CommonUtil;
import com.dortanex.xrs.utils.Https;
import com.dortanex.xrs.views.LoadingDialog;
import com.dortanex.xrs.views.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the click listener for the back and search views; onClick tells them apart by view id.
 */
public class MoreActivity extends BaseStatusBarActivity implements View.OnClickListener {

    LinearLayout returnUp;
    ImageView iv_search;
    ListView gridview_more;
    /**
     * name is only shown as the title; caseid goes into every video request and is forwarded to
     * the search screen.
     */
    String name, caseid;
    private List<MoreModel.ArrayBean> list;
    private MoreAdapter adapter;
    TextView tv_title_name;
    /**
     * Page index sent to the server, starting at 0; onError steps it back when the page it asked
     * for fails.
     */
    private int refreshNum = 0;//当前页数，加载更多时 +1
    protected LoadingDialog loadingDialog;
    // 加载视图
    protected LoadingView mLoadingView;
    /**
     * Holds both the refresh header and the load-more footer; load-more is switched off when a
     * page comes back short and switched on again by a refresh.
     */
    SmartRefreshLayout swipeRefreshView;
    ImageView noDataImage;
    // 首次进入加载
    private boolean firstLoading = true;
    MoreAdapter moreAdapter;
    /**
     * Set to true by pulling up and cleared by pulling down, so after a pull-up every later
     * response is handled as a load-more until the next refresh.
     */
    private boolean isLoadMore = false;// 用来标记滑动到底部
    /**
     * Set by the first pull-down and never cleared, so from then on every non-empty response also
     * calls finishRefresh.
     */
    private boolean isRefresh = false;// 用来标记刷新
    /**
     * Passed to the loading view with each state; cleared after the first rows are shown and set
     * again when a request that is not a load-more returns no rows.
     */
    private boolean isFirstLoad = true;// 用来标记是否是首次加载界面

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById finds nothing in an
        // activity with no content view.
        setContentView(R.layout.activity_more);
        initView();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    private void initView() {
        returnUp = (LinearLayout) findViewById(R.id.returnUp);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        gridview_more = (ListView) findViewById(R.id.gridview_more);
        swipeRefreshView = (SmartRefreshLayout) findViewById(R.id.sm_relaid);
        noDataImage = (ImageView) findViewById(R.id.noDataImage);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        iv_search.setOnClickListener(this);
        returnUp.setOnClickListener(this);
        // A missing extra yields null, which is then shown as the title or sent as the case id.
        Intent intent = getIntent();
        name = intent.getStringExtra("casename");
        caseid = intent.getStringExtra("caseid");
        tv_title_name.setText(name);
        initEvent(caseid);
    }

    private void initEvent(final String caseid) {
        swipeRefreshView.setRefreshHeader(new BezierRadarHeader(this).setEnableHorizontalDrag(true));
        swipeRefreshView.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // 初始化加载
        mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.loading, false, swipeRefreshView, mLoadingView);
        // Without a network no request is made and the no-network state is shown, but the
        // listeners below are still installed, so a later pull-down tries again.
        if (CommonUtil.isNetworkAvailable(this)) {
            // The user id comes from the shared preferences, or an empty string when none is
            // stored; refreshNum is still 0 here, so page 0 is requested.
            initData(caseid, XRSApplication.basicPreferences.getString("uid", ""), refreshNum);
        } else {
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, swipeRefreshView, mLoadingView);
            CommonUtil.showToast(this, "网络未连接!", false);
        }

        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 0, so the callback replaces the list instead of
                // appending to it.
                refreshNum = 0;
                isRefresh = true;
                // Clearing isLoadMore makes the callback and the loading view treat the coming
                // reply as a refresh, not a load-more.
                isLoadMore = false;
                // Turns paging back on in case a short page switched it off.
                swipeRefreshView.setEnableLoadMore(true);
                initData(caseid, XRSApplication.basicPreferences.getString("uid", ""), refreshNum);
                // Closes the header after a one-second delay without waiting for the reply.
                swipeRefreshView.finishRefresh(1000);
            }
        });
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                /**
                 * 上拉底部加载更多
                 */
                isLoadMore = true;
                // Example: with pages 0 and 1 shown, refreshNum becomes 2 and page 2 is requested;
                // if that request fails, onError puts it back to 1.
                refreshNum++;
                initData(caseid, XRSApplication.basicPreferences.getString("uid", ""), refreshNum);
                // The footer is closed at once, before the reply arrives; the callback calls
                // finishLoadMore again when it does.
                swipeRefreshView.finishLoadMore(true);
            }
        });
    }


    /**
     * Sends one request for page num and handles the reply in the callback; num is captured so the
     * callback knows which page the reply is for, even if refreshNum has moved on since.
     */
    private void initData(final String caseid, String uid, final int num) {
        //获取视频数据
        Https.getvideomore
                (
                        caseid,
                        uid,
                        num,
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                // Steps back only for a load-more page, and only if no later
                                // gesture has changed refreshNum; page 0 never steps back, so the
                                // index cannot drop below 0. Example: page 3 fails while
                                // refreshNum is 3, so it becomes 2 and the next pull asks for page
                                // 3 again.
                                if (num != 0 && refreshNum == num) {
                                    refreshNum--;
                                }
                                // Any request error shows the no-network state, not only a lost
                                // connection.
                                mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, swipeRefreshView, mLoadingView);
                            }

                            @Override
                            public void onResponse(String response, int i) {
                                Log.i("tag", response);
                                // An empty body is ignored, so no view state changes and no
                                // indicator is closed by this reply.
                                if (!response.isEmpty()) {//判断json数据是否为空
                                    // A new list is made for page 0, or when there is none yet;
                                    // later pages add to the list already shown.
                                    if (0 == num || list == null) {
                                        list = new ArrayList<MoreModel.ArrayBean>();
                                    }
                                    noDataImage.setVisibility(View.GONE);
                                    // fastjson parses the whole body here, and a body that is not
                                    // valid JSON throws at this point.
                                    JSONObject jsonObject = JSON.parseObject(response);
                                    String flag = jsonObject.getString("flag");
                                    jsonObject.getString("description");
                                    // The flag is compared ignoring case, so "SUCCESS" also
                                    // counts.
                                    if ("success".equalsIgnoreCase(flag)) {
                                        noDataImage.setVisibility(View.GONE);
                                        JSONArray array = jsonObject.getJSONArray("array");
                                        // Each entry is copied field by field as strings; a key
                                        // missing from an entry leaves that field null, because
                                        // getString returns null for absent keys.
                                        for (int j = 0; j < array.size(); j++) {
                                            MoreModel.ArrayBean data = new MoreModel.ArrayBean();
                                            JSONObject object = array.getJSONObject(j);
                                            String caseid = object.getString("caseid");
                                            String caseName = object.getString("caseName");
                                            String ID = object.getString("ID");
                                            String copyfrom = object.getString("copyfrom");
                                            String videoid = object.getString("videoid");
                                            String title = object.getString("title");
                                            String hits = object.getString("hits");
                                            String votes = object.getString("votes");
                                            String shares = object.getString("shares");
                                            String thumbnail = object.getString("thumbnail");
                                            String adaptive = object.getString("adaptive");
                                            String uptime = object.getString("uptime");
                                            data.setCaseid(caseid);
                                            data.setCaseName(caseName);
                                            data.setID(ID);
                                            data.setCopyfrom(copyfrom);
                                            data.setVideoid(videoid);
                                            data.setTitle(title);
                                            data.setHits(hits);
                                            data.setVotes(votes);
                                            data.setShares(shares);
                                            data.setThumbnail(thumbnail);
                                            data.setAdaptive(adaptive);
                                            data.setUptime(uptime);
                                            list.add(data);
                                        }
                                        // Twenty rows is taken as a full page, so fewer means no
                                        // more pages and pull-up is disabled. Example: 20 rows
                                        // leave another pull possible, while 7 rows end paging.
                                        if (array.size() < 20) {
                                            swipeRefreshView.setEnableLoadMore(false);
                                        }
                                        // Passes the shared list, which holds every page shown so
                                        // far and not only this one.
                                        MoreActivity.this.disposeRequestData(list);
                                    } else {
                                        // Any flag other than success shows the empty state, even
                                        // when rows were shown before.
                                        mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, swipeRefreshView, mLoadingView);
                                        // During a load-more the footer stays enabled, so the user
                                        // can pull again.
                                        if (isLoadMore) {
                                            swipeRefreshView.setEnableLoadMore(true);
                                        }
                                    }
                                    // These two checks close whichever indicator the recent
                                    // gestures opened, for both success and failure flags.
                                    if (isRefresh) {
                                        swipeRefreshView.finishRefresh();
                                    }
                                    if (isLoadMore) {
                                        swipeRefreshView.finishLoadMore();
                                    }
                                }
                            }
                        });
        //item点击事件
        gridview_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The listener is replaced on each initData call and reads list only when a row is
            // tapped, using position directly as the list index.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MoreActivity.this, RoomActivity.class);
                intent.putExtra("ID", list.get(position).getID());
                intent.putExtra("adaptive", list.get(position).getAdaptive());
                intent.putExtra("thumbnail", list.get(position).getThumbnail());
                startActivity(intent);
            }
        });
    }

    /**
     * 处理服务器的返回数据
     * @param listVideoModel
     */
    private void disposeRequestData(List<MoreModel.ArrayBean> listVideoModel) {
        // Only a successful response calls this, always with the non-null list field, so an empty
        // list (success with no rows) is the only way into the else branch.
        if ((listVideoModel != null && listVideoModel.size() > 0)) {//请求有数据
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.done, true, swipeRefreshView, mLoadingView);
            // A total below 20 means the server had no full page left, so paging is switched off.
            // Example: 20 rows, then 5 more, gives 25; that short page is caught in onResponse.
            if (listVideoModel.size() < 20) {
                swipeRefreshView.setEnableLoadMore(false);
            }
            // A new adapter is made for page 0 or the first result; later pages only notify the
            // existing adapter, because their rows were appended to list.
            if (adapter == null || refreshNum == 0) {
                adapter = new MoreAdapter(MoreActivity.this, list);
                gridview_more.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Once rows have been shown, later loading states are no longer treated as a first
            // load.
            isFirstLoad = false;
        } else {//请求无数据
            // An empty load-more page ends paging, while an empty first or refreshed page resets
            // isFirstLoad so the empty state is shown as for a first load.
            if (isLoadMore) {
                swipeRefreshView.setEnableLoadMore(false);
            } else {
                isFirstLoad = true;
            }
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, swipeRefreshView, mLoadingView);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;
            case R.id.iv_search:
                Intent intentSearch = new Intent(MoreActivity.this, MoreSearchActivity.class);
                // The search screen gets the same case id, so its requests carry this case.
                intentSearch.putExtra("caseid", caseid);
                startActivity(intentSearch);
                break;
        }
    }

    //统计页面
    @Override
    public void onResume() {
        super.onResume();
        // Reports this page to the analytics agent on resume; onPause below reports the matching
        // pause.
        MobclickAgent.onResume(this);
    }

    //统计页面
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
