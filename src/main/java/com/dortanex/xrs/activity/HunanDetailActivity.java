/*
 * Shows a detail screen with a header (name, a second text line and an image), a list of news
 * items under it, and an HTML introduction that can replace the list. Two request paths fill it.
 * When the intent's "flag" extra is "project", one post loads the header and list once, with no
 * paging. Otherwise initData checks the network and getData posts an offset-based request, appends
 * the items to the shared zgxwlist and renders them through disposeRequestData. The isRefresh,
 * isLoadMore and isFirstLoad flags carry the mode set by the refresh and load-more listeners into
 * the response callbacks, which use it to pick the loading-view state and to close the matching
 * indicator.
 */
package com.dortanex.xrs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.DetailAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.model.SpecialModel;
import com.dortanex.xrs.utils.CommonUtil;
import com.dortanex.xrs.views.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registers itself as mLoadingView's retry listener in getInView, so onRetry is what the loading
 * view calls back.
 */
public class HunanDetailActivity extends Activity implements LoadingView.OnRetryListener{
    private LinearLayout returnUp;
    private ImageView imageHead;
    private TextView tv_name;
    private TextView tv_descrip;
    private ListView listview_about;
    private LinearLayout ll_resume;
    private WebView web_view;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter: the adapter is built on this same instance, so
     * appending and calling notifyDataSetChanged shows the new rows. Refresh clears it in place
     * rather than replacing it, so the adapter keeps pointing at it.
     */
    private List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlist = new ArrayList<>();
    private DetailAdapter adapter;
    private LinearLayout ll_listresh;
    private int num = 0;
    /**
     * Despite the name this is an item offset, not a page number: it starts at 0, grows by 20 per
     * load more, returns to 0 on refresh and is sent as the "num" query parameter.
     */
    private int indexPage = 0;    //当前第几页

    /**
     * Shows the loading, done, empty or nonetwork state. Every call passes the current isFirstLoad
     * and isLoadMore flags along with refreshLayout.
     */
    protected LoadingView mLoadingView;
    //正在加载更多
    private boolean isLoadMore = false;
    //正在下拉刷新
    private boolean isRefresh = false;
    //是否加载第一页
    private boolean isFirstLoad = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_hunan);
        // Binds the views, wires the listeners and starts the first request, so it needs the
        // content view set on the line before.
        getInView();
    }
    private void getInView() {
        returnUp = (LinearLayout) findViewById(R.id.returnUp);
        //headView
        imageHead = (ImageView) findViewById(R.id.imageHead);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_descrip = (TextView) findViewById(R.id.tv_descrip);
        //listview
        listview_about = (ListView) findViewById(R.id.listview_about);
        ll_resume = (LinearLayout) findViewById(R.id.ll_resume);
        web_view = (WebView) findViewById(R.id.web_view);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refresh_layout);
        ll_listresh = (LinearLayout) findViewById(R.id.ll_listresh);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        mLoadingView.setOnRetryListener(this);
        final String id = getIntent().getStringExtra("id");

        returnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Swaps the list area for the web view: both the list and its refresh container are
        // hidden, and the "introduce" extra is loaded as UTF-8 HTML with no base URL.
        ll_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listview_about.setVisibility(View.GONE);
                web_view.setVisibility(View.VISIBLE);
                ll_listresh.setVisibility(View.GONE);
                web_view.loadDataWithBaseURL(null, getIntent().getStringExtra("introduce"),
                        "text/html", "UTF-8", null);
            }
        });
        // "project" mode posts area_leader_newslist.php with leaderid and an empty num, so it
        // fetches one fixed result. Any other flag goes through initData at offset 0.
        if(getIntent().getStringExtra("flag").equals("project")){
            RequestParams params = new RequestParams(getResources().getString(R.string.host) + "area_leader_newslist.php");
            params.addQueryStringParameter("leaderid",getIntent().getStringExtra("leaderid"));
            params.addQueryStringParameter("num","");
            // Read from shared preferences with an empty-string default, and sent as a body
            // parameter on both request paths.
            params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    String string = s;
                    if (string != null && !string.isEmpty()) {
                        JSONObject obj = JSON.parseObject(string);
                        String flag = obj.getString("flag");
                        // The response is an object with a "flag" and a "jsonarray" string. Only a
                        // case-insensitive "success" is handled, and in this mode any other flag
                        // leaves the screen unchanged.
                        if ("success".equalsIgnoreCase(flag)) {
                            JSONArray jsonarray = JSON.parseArray(obj.getString("jsonarray"));
                            for (int i = 0; i < jsonarray.size(); i++) {
                                JSONObject json = jsonarray.getJSONObject(i);
                                String id = json.getString("id");
                                String lname = json.getString("lname");
                                String descrip = json.getString("lpost");
                                String picurl = json.getString("picurl");
                                String introduce = json.getString("introduce");
                                // Each record overwrites the header, so when the array has several
                                // records the last one's name, text line and image remain.
                                tv_name.setText(lname);
                                tv_descrip.setText(descrip);
                                if (picurl.substring(0,4).equals("http")) {
                                    Glide.with(HunanDetailActivity.this).load(picurl).into(imageHead);
                                } else {
                                    Glide.with(HunanDetailActivity.this)
                                            .load(picurl.indexOf("http://") == -1 ? getResources().getString(R.string.hostImage) + picurl : picurl)
                                            .into(imageHead);
                                }
                                // Each item's six fields are copied into a new bean and appended
                                // to the shared list. A record with a missing or empty "zgxwlist"
                                // adds nothing and sets no adapter.
                                JSONArray jsonarray2 = JSON.parseArray(json.getString("zgxwlist"));
                                if (jsonarray2!=null&&!jsonarray2.isEmpty()) {
                                    for (int k = 0; k < jsonarray2.size(); k++) {
                                        SpecialModel.JsonarrayBean.ZgxwlistBean bean = new SpecialModel.JsonarrayBean.ZgxwlistBean();
                                        JSONObject json2 = jsonarray2.getJSONObject(k);
                                        String title = json2.getString("title");
                                        String articleID = json2.getString("articleID");
                                        String classID = json2.getString("classID");
                                        String zgxwurl = json2.getString("zgxwurl");
                                        String defaultpicurl = json2.getString("defaultpicurl");
                                        String flag2 = json2.getString("flag");
                                        bean.setTitle(title);
                                        bean.setArticleID(articleID);
                                        bean.setClassID(classID);
                                        bean.setZgxwurl(zgxwurl);
                                        bean.setDefaultpicurl(defaultpicurl);
                                        bean.setFalg(flag2);
                                        zgxwlist.add(bean);
                                    }
                                    // A new adapter is built over the shared list for each record
                                    // that has items, replacing the one set before. The refresh
                                    // listener later notifies whichever adapter was set last.
                                    adapter = new DetailAdapter(HunanDetailActivity.this, zgxwlist);
                                    listview_about.setAdapter(adapter);
                                }
                            }
                        }
                    }
                }

                // In this mode failures and cancellation are ignored, so the header and list keep
                // their layout defaults.
                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            // The paged path starts at offset 0 with the "id" extra.
            initData(getIntent().getStringExtra("id"),indexPage);
        }
        //刷新状态初始化   设置为false时，取消下拉刷新功能
        refreshLayout.setEnableRefresh(true);
        //监听下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Marks the refresh and clears any load-more mode before the request, so the
                // callback closes the refresh indicator and disposeRequestData treats the response
                // as a first page.
                isRefresh = true;
                isLoadMore = false;
                indexPage = 0;
                // The list is cleared and the adapter notified before the request, so old rows
                // vanish at once and the response starts again from offset 0.
                zgxwlist.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                initData(getIntent().getStringExtra("id"),indexPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more is ignored while the list is empty, since there is no first page to
                // continue from.
                if (zgxwlist != null && zgxwlist.size() > 0) {
                    isLoadMore = true;
                    // The step of 20 matches the page size checked in disposeRequestData, so the
                    // offsets sent go 0, 20, 40 and on.
                    indexPage = indexPage + 20;
                    initData(getIntent().getStringExtra("id"),indexPage);
                }
            }
        });

    }
    private void initData(String id,int num) {
        // Only with a network connection is getData called. Offline, mLoadingView gets the
        // nonetwork state and a toast is shown, and no request is made.
        if(CommonUtil.isNetworkAvailable(HunanDetailActivity.this)) {
            if(!isRefresh) {
                if(!isLoadMore){
                }
            }
            //请求数据
            getData(id,num);
        } else {
            mLoadingView.setShowLoadView(isFirstLoad,isLoadMore, LoadingView.State.nonetwork, false,refreshLayout, mLoadingView);
            CommonUtil.showToast(HunanDetailActivity.this, "网络未连接!", false);
        }
    }
    /**
     * Posts xrsleaderslist.php with the id and the item offset. A null or empty id sends nothing
     * and shows a short toast instead.
     */
    private void getData(String id,int num) {
        if (id != null && !id.isEmpty()) {
            RequestParams params = new RequestParams(getResources().getString(R.string.host) + "xrsleaderslist.php");
            params.addQueryStringParameter("id",id);
            params.addQueryStringParameter("num",String.valueOf(num));
            params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    String string = s;
                    if (string != null && !string.isEmpty()) {
                        JSONObject obj = JSON.parseObject(string);
                        String flag = obj.getString("flag");
                        // A non-success flag or an empty body shows the empty state. During load
                        // more, it switches load more back on.
                        if ("success".equalsIgnoreCase(flag)) {
                            JSONArray jsonarray = JSON.parseArray(obj.getString("jsonarray"));
                            for (int i = 0; i < jsonarray.size(); i++) {
                                JSONObject json = jsonarray.getJSONObject(i);
                                String id = json.getString("id");
                                String lname = json.getString("lname");
                                String descrip = json.getString("lpost");
                                String picurl = json.getString("picurl");
                                String introduce = json.getString("introduce");
                                // The header is rewritten from every response, load-more pages
                                // included.
                                tv_name.setText(lname);
                                tv_descrip.setText(descrip);
                                if (picurl.substring(0,4).equals("http")) {
                                    Glide.with(HunanDetailActivity.this).load(picurl).into(imageHead);
                                } else {
                                    Glide.with(HunanDetailActivity.this)
                                            .load(picurl.indexOf("http://") == -1 ? getResources().getString(R.string.hostImage) + picurl : picurl)
                                            .into(imageHead);
                                }
                                JSONArray jsonarray2 = JSON.parseArray(json.getString("zgxwlist"));
                                if (jsonarray2!=null&&!jsonarray2.isEmpty()) {
                                    for (int k = 0; k < jsonarray2.size(); k++) {
                                        SpecialModel.JsonarrayBean.ZgxwlistBean bean = new SpecialModel.JsonarrayBean.ZgxwlistBean();
                                        JSONObject json2 = jsonarray2.getJSONObject(k);
                                        String title = json2.getString("title");
                                        String articleID = json2.getString("articleID");
                                        String classID = json2.getString("classID");
                                        String zgxwurl = json2.getString("zgxwurl");
                                        String defaultpicurl = json2.getString("defaultpicurl");
                                        String flag2 = json2.getString("flag");
                                        bean.setTitle(title);
                                        bean.setArticleID(articleID);
                                        bean.setClassID(classID);
                                        bean.setZgxwurl(zgxwurl);
                                        bean.setDefaultpicurl(defaultpicurl);
                                        bean.setFalg(flag2);
                                        zgxwlist.add(bean);
                                    }
                                    // Receives the whole accumulated list, not just this page,
                                    // which is why it subtracts indexPage. For example, a first
                                    // page of 20 at offset 0 gives 20 − 0 = 20, so load more stays
                                    // on. A next page of 15 at offset 20 gives 35 − 20 = 15, so it
                                    // turns off.
                                    disposeRequestData(zgxwlist);
                                }else{
                                    // A record with no news shows the empty state. During load
                                    // more, it also turns load more off.
                                    mLoadingView.setShowLoadView(isFirstLoad,isLoadMore, LoadingView.State.empty, false,refreshLayout, mLoadingView);
                                    if(isLoadMore){
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                }
                            }
                        } else {
                            mLoadingView.setShowLoadView(isFirstLoad,isLoadMore, LoadingView.State.empty, false,refreshLayout, mLoadingView);
                            if(isLoadMore){
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                    } else {
                        mLoadingView.setShowLoadView(isFirstLoad,isLoadMore, LoadingView.State.empty, false,refreshLayout, mLoadingView);
                        if(isLoadMore){
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                    if (!isRefresh) {
                    }
                    // Each flag closes its own indicator.
                    if (isRefresh) {
                        refreshLayout.finishRefresh();  //下拉刷新关闭刷新状态
                    }
                    if (isLoadMore) {
                        refreshLayout.finishLoadMore();   //上拉加载数据，完成后关闭加载状态
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A failed request shows the nonetwork state, the same one initData shows when
                    // offline.
                    mLoadingView.setShowLoadView(isFirstLoad,isLoadMore, LoadingView.State.nonetwork, false,refreshLayout, mLoadingView);
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else{
            Toast.makeText(this,"无相关新闻",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * 处理请求到的数据
     */
    private void disposeRequestData(List<SpecialModel.JsonarrayBean.ZgxwlistBean> list) {
        //判断是否有数据
        if (null != list && list.size() > 0) {
            //显示状态为加载完成
            mLoadingView.setShowLoadView(isFirstLoad,isLoadMore, LoadingView.State.done, true, refreshLayout, mLoadingView);
            //分页固定为20，少于20项即视为最后一页
            // The items past the current offset are the page just received; a page shorter than
            // 20 turns load more off, and a full one (after a refresh too) turns it back on.
            refreshLayout.setEnableLoadMore(list.size() - indexPage >= 20);
            // In load-more mode the adapter already exists: load more only runs with a non-empty
            // list, and the first load that filled it also set the adapter. Notifying is enough
            // because the new items were appended to the list the adapter holds.
            if (isLoadMore) {   //如果是加载更多，则使用notifyDataSetChanged()刷新
                //刷新适配器
                adapter.notifyDataSetChanged();
            } else {
                //下拉刷新、第一次加载，则直接使用列表
                if (adapter != null) {
                    // A refresh reuses the existing adapter, since it wraps the same cleared and
                    // refilled list. Only the very first load builds one.
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new DetailAdapter(HunanDetailActivity.this, zgxwlist);
                    listview_about.setAdapter(adapter);
                }
                //已经不是第一次加载数据了
                isFirstLoad = false;
            }
        } else {
            if (isLoadMore) {
                //上拉刷新，但是返回的数据没有请求到数据，表示已经加载完成，
                refreshLayout.setEnableLoadMore(false);   //将加载更多设置为false，关闭加载更多功能
            } else {
                //第一次加载或者下拉刷新当没有数据的时候还有上拉加载功能
                isFirstLoad = true;
            }
            //显示状态为空项
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore,LoadingView.State.empty, false, refreshLayout, mLoadingView);
        }
    }

    /**
     * Called by mLoadingView when its retry is used. This body starts no request.
     */
    @Override
    public void onRetry() {
    }


}
