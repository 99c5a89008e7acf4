/*
 * Shows the signed-in user's sign-in records as a paged list with pull-to-refresh and load-more.
 * `initData` shows the loading state, fetches page 0 if the network is up, and installs two
 * listeners. Refresh resets to page 0, and load-more asks for the next page. `getData` turns the
 * `results` array into `SignModel.ResultsBean` rows in the shared `list`, starting a new list for
 * page 0 and appending otherwise, then calls `disposeRequestData`. `disposeRequestData` updates
 * the `LoadingView` state and the adapter and turns load-more off once fewer than 20 rows per page
 * have arrived. `indexPage`, `isLoadMore` and `isFirstLoad` are shared across these steps, so
 * their order of update matters.
 */
package com.dortanex.xrs.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.AdapterSign;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.model.SignModel;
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

import org.jetbrains.annotations.Nullable;

public class SignDetailActivity extends BaseStatusBarActivity implements View.OnClickListener {
    private LinearLayout linearBack;
    private TextView actionbarText;
    private AdapterSign adapterSign;
    /**
     * Holds every row loaded so far and is the list the adapter displays; it is replaced only when
     * a page-0 response arrives.
     */
    private List<SignModel.ResultsBean> list;
    private SignModel.ResultsBean model;
    SmartRefreshLayout refreshLayout;
    protected LoadingView mLoadingView;
    private ListView listview;
    //默认是第一页0；
    private int indexPage = 0;
    //判断是否加载更多
    private boolean isLoadMore = false;
    //判断是否下拉刷新
    private boolean isRefresh = false;
    /**
     * Passed to `LoadingView` so that the first load is shown differently; it is cleared after the
     * first display that is not a load-more.
     */
    private boolean isFirstLoad = true;
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity registers itself with the application object before `super.onCreate`.
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_detail);
        initView();
        initData();
    }

    private void initView() {
        actionbarText = (TextView) findViewById(R.id.actionbarText);
        linearBack = (LinearLayout) findViewById(R.id.linearBack);
        listview = (ListView) findViewById(R.id.listview);
        actionbarText.setText("签到明细");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        linearBack.setOnClickListener(this);

    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    private void initData() {
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableRefresh(true);
        //加载loading的状态（这里根据实际请求网络加载来进行判断）
        mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.loading, false, refreshLayout, mLoadingView);
        if (CommonUtil.isNetworkAvailable(this)) {
            getData(0);
        } else {
            //如果网络断开或不给力时，设置nonetwork状态
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refreshLayout, mLoadingView);//设置没有网络状态显示
            CommonUtil.showToast(SignDetailActivity.this, "网络未连接!", false);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//设置下拉刷新监听
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重置页码
                isLoadMore = false;
                indexPage = 0;
                // Refresh turns load-more back on, because reaching the end of the data turns it
                // off.
                refreshLayout.setEnableLoadMore(true);
                getData(indexPage);
                // The refresh indicator closes after 1000 ms whether or not the response has
                // arrived.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//设置上拉加载更多监听
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more only asks for another page once at least one row is loaded; otherwise
                // the page number stays unchanged.
                if (list != null) {
                    if (list.size() > 0) {
                        isLoadMore = true;//将加载更多置为true
                        indexPage = indexPage + 1;//页码叠加
                        getData(indexPage);
                    }
                }
            }
        });
    }

    /**
     * `i` is the requested page number. The check at `i == 0` uses it, while the loop inside the
     * callback declares its own `i` as the array index.
     */
    private void getData(final int i) {
        Https.getSigndetail(i, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("Flag", e + "");
                // On a request error the no-network state is shown and the load-more indicator is
                // stopped.
                mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refreshLayout, mLoadingView);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("Flag", response + "");
                JSONObject object = JSON.parseObject(response);
                String results = object.getString("results");
                // A missing, empty or literal `"null"` `results` value is taken as the end of the
                // data: a toast is shown and load-more is turned off.
                if (results != null && !results.isEmpty() && !results.equalsIgnoreCase("null")) {

                    // Page 0 starts a new list, and later pages append to the existing one.
                    if (i == 0) {
                        list = new ArrayList<>();
                    }
                    JSONArray array = JSON.parseArray(results);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject index = array.getJSONObject(i);
                        model = new SignModel.ResultsBean();
                        String score = index.getString("score");
                        String addtime = index.getString("addtime");
                        model.setScore(score);
                        model.setAddtime(addtime);
                        // A new bean is created for each array element, so each row keeps its own
                        // score and add time.
                        list.add(model);
                    }
                    if (list != null && !list.isEmpty()) {
                        disposeRequestData(list);
                    }
                } else {
                    Toast.makeText(SignDetailActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    refreshLayout.setEnableLoadMore(false);
                }

            }
        });
    }

    private void disposeRequestData(List<SignModel.ResultsBean> results) {
        if (results != null && results.size() > 0) {
            //加载loading的状态（这里根据实际请求网络加载来进行判断）
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.done, true,refreshLayout,mLoadingView);
            // The running total is checked against 20 rows per page. For example, with `indexPage`
            // 1 the threshold is 40, so 35 rows means the last page was short and load-more is
            // turned off.
            if (results.size() < (indexPage + 1) * 20) {
                refreshLayout.setEnableLoadMore(false);
            }
            // For a load-more the adapter already wraps `list`, so a notify is enough to show the
            // appended rows.
            if (isLoadMore) {
                adapterSign.notifyDataSetChanged();
            } else {
                if (indexPage == 0) {
                    // On page 0 a new adapter is built, because a page-0 response replaces `list`
                    // with a new object.
                    adapterSign = new AdapterSign(list, this);
                    listview.setAdapter(adapterSign);
                } else {
                    adapterSign.notifyDataSetChanged();
                }
                isFirstLoad = false;
            }
        } else {
            // For empty input during a load-more, further paging stops; otherwise `isFirstLoad` is
            // set back so that the empty state shows as a first load.
            if (isLoadMore) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                isFirstLoad = true;
            }
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refreshLayout, mLoadingView);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back row is registered with this listener, so `linearBack` is the only id
        // handled.
        switch (v.getId()) {
            case R.id.linearBack:
                finish();
                break;
        }
    }
}
