/*
 * Shows the user's reading record as a paged list with pull-to-refresh and load-more. onCreate
 * registers the activity with XRSApplication, initView binds the views, and initData sets up the
 * refresh footer and listeners and requests page 0 when the network is up. getData fetches a page
 * through Https.getrecorddata and parses its "results" array into ResultsDTO rows appended to
 * list. disposeRequestData then switches the LoadingView state and creates or notifies
 * AdapterArticleRecord. The page index and the load-more and first-load flags are fields shared by
 * the listeners and the request callbacks.
 */
package com.dortanex.xrs.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.dortanex.xrs.adapter.AdapterArticleRecord;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.model.RecordModel;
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

public class ArticleRecordActivity extends BaseStatusBarActivity implements View.OnClickListener {
    private TextView actionbarText;
    private LinearLayout linearBack;
    private ListView listview;
    private AdapterArticleRecord adapterecord;
    /**
     * Holds every record loaded so far. It is replaced on a page-0 response, and the adapter is
     * built over this object.
     */
    private List<RecordModel.ResultsDTO> list;
    /**
     * Reassigned for each parsed row, so it only refers to the last row built.
     */
    private RecordModel.ResultsDTO model;
    SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page passed to Https.getrecorddata. It is incremented before load-more and
     * decremented when that request fails.
     */
    private int indexPage = 0;
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private boolean isFirstLoad = true;
    protected LoadingView mLoadingView;
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_record);
        initView();
        initData();
    }

    private void initView() {
        actionbarText = (TextView) findViewById(R.id.actionbarText);
        linearBack = (LinearLayout) findViewById(R.id.linearBack);
        listview = (ListView) findViewById(R.id.listview);
        actionbarText.setText("阅读");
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
        // The loading state is shown before the request, so it stays visible until data, the
        // empty state or the no-network state replaces it.
        mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.loading, false, refreshLayout, mLoadingView);
        if (CommonUtil.isNetworkAvailable(this)){
                 // The first request always asks for page 0, which creates list and later the
                 // adapter.
                 getData(0);
        }else {
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refreshLayout, mLoadingView);
            CommonUtil.showToast(this,"网络未连接!",false);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A refresh restarts at page 0, so the response replaces list and
                // disposeRequestData builds a new adapter.
                isLoadMore = false;
                indexPage = 0;
                getData(indexPage);
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more only runs once records exist, and it asks for the next page.
                if (list != null && list.size() > 0) {
                    isLoadMore = true;
                    indexPage = indexPage + 1;
                    getData(indexPage);

                }
            }
        });
    }

    /**
     * Fetches page num and merges the rows into list. Page 0 starts a new list, and later pages
     * append to it.
     */
    private void getData(int num) {
        Https.getrecorddata(num, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("Flag","" +e);
                // A failed load-more rolls the page back and reports failure to the footer. For
                // example, if page 3 fails, indexPage becomes 2 and the next attempt requests 3
                // again.
                if (isLoadMore) {
                    indexPage = indexPage - 1;
                    refreshLayout.finishLoadMore(false);
                } else if (isFirstLoad) {
                    mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refreshLayout, mLoadingView);
                }
            }
            @Override
            public void onResponse(String response, int id) {
                Log.i("Flag","" +response);
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                String result = jsonObject.getString("results");
                // A missing or empty "results" value, or the literal text "null", counts as no
                // more data.
                if (result!=null&&!result.isEmpty()&&!result.equalsIgnoreCase("null")) {
                    if (num == 0) {
                      list = new ArrayList<>();
                    }
                    JSONArray arrs = JSON.parseArray(result);
                for (int i = 0; i < arrs.size(); i++) {
                    JSONObject json = arrs.getJSONObject(i);
                    model = new RecordModel.ResultsDTO();
                    String articleID = json.getString("articleID");
                    String title = json.getString("title");
                    String addtime=json.getString("addtime");
                    String type = json.getString("type");
                    String photoUrl = json.getString("photoUrl");
                    model.setArticleID(articleID);
                    model.setTitle(title);
                    model.setType(type);
                    model.setPhotoUrl(photoUrl);
                    model.setAddtime(addtime);
                    list.add(model);
                    }
                    // A page-0 response with an empty array still reaches disposeRequestData, so
                    // the empty state is shown.
                    if (list != null && !list.isEmpty()){
                        disposeRequestData(list);
                    } else if (num == 0) {
                        disposeRequestData(list);
                    }
                }else{
                    // Any page without results shows a toast and disables load-more. Only page 0
                    // also switches to the empty state, by passing null.
                    Toast.makeText(ArticleRecordActivity.this,"没有更多数据了", Toast.LENGTH_SHORT).show();
                    refreshLayout.setEnableLoadMore(false);
                    if (num == 0) {
                        disposeRequestData(null);
                    }
                }

            }
        });
    }
    /**
     * Shows the loaded records or the empty state. It creates the adapter on the first
     * non-load-more page and otherwise notifies it.
     */
    private void disposeRequestData(List<RecordModel.ResultsDTO> list) {
        if (list != null && list.size() > 0) {
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.done, true, refreshLayout, mLoadingView);
            // The size counts every record loaded so far. For example, a page 0 of 15 records
            // disables load-more.
            if (list.size() < 20) {
                refreshLayout.setEnableLoadMore(false);
            }
            // Load-more reuses the adapter built on page 0, because list is the same object it
            // holds.
            if (isLoadMore) {
                adapterecord.notifyDataSetChanged();
            } else {
                if (indexPage==0) {
                    // Binds the field list, which is the same object passed in as the argument.
                    adapterecord = new AdapterArticleRecord(this.list,this);
                    listview.setAdapter(adapterecord);
                } else {
                        adapterecord.notifyDataSetChanged();
                }
                isFirstLoad = false;
            }
        } else {
            // An empty result during load-more stops further load-more. Otherwise the screen goes
            // back to first-load so the empty overlay covers it.
            if (isLoadMore) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                isFirstLoad = true;
            }
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.empty, false, refreshLayout, mLoadingView);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes the screen from the custom back view.
            case R.id.linearBack:
                finish();
                break;
        }
    }
}
