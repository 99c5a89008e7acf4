/*
 * Shows a paged list of articles for one child column, fetched from the host's appjson.php with
 * column "5" and the ChildID passed in the launching Intent. getData sends an item offset, and its
 * callback parses the JSON reply into the static listNews and listNewscontent lists, starting them
 * fresh at offset 0 and appending otherwise. disposeRequestData then either binds a new
 * AdapterRiseList to listNews or notifies the bound one. Pull-to-refresh resets the offset to 0
 * and load more advances it by 20, with isLoadMore telling the callback which kind of request is
 * in flight. Tapping a row opens a video list or hands the article list to a web view.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.AdapterRiseList;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.common.Constant;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.utils.CommonUtil;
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

public class RiseActivity extends BaseStatusBarActivity implements View.OnClickListener, IXListViewListener, LoadingView.OnRetryListener, AdapterView.OnItemClickListener {
    private TextView tv_title;
    private LinearLayout returnUp;
    private ListView listview;
    private List<NewsListModel.XrdsBean> xrdlist;
    /**
     * Public and static, so this list outlives the activity and is shared with any other code that
     * reads it; the adapter is always built over the object held here.
     */
    public static List<NewsListModel> listNews;
    public static List<NewsListModel.ContentBean> listNewscontent;
    List<NewsListModel.ContentStyleBean> stylelist;
    /**
     * Offset of the first item of the last requested page, stepping 20 per load more: 0, 20, 40,
     * and so on.
     */
    private int indexPage = 0;
    String ChildID;
    SmartRefreshLayout refreshLayout;
    /**
     * Set true only by the refresh layout's load-more listener and false by its refresh listener;
     * both the response callback and disposeRequestData branch on it.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private boolean isFirstLoad = true;
    private AdapterRiseList adapter;
    private LoadingView mLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rise);

        initView();
    }

    private void initView() {
        tv_title= (TextView) findViewById(R.id.tv_title);
        returnUp= (LinearLayout) findViewById(R.id.returnUp);
        listview= (ListView) findViewById(R.id.listview);
        refreshLayout= (SmartRefreshLayout)findViewById(R.id.refresh_layout);
        mLoadingView= (LoadingView)findViewById(R.id.loading_view);
        mLoadingView.setOnRetryListener(this);
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        // Passed unchanged to every request; if the extra is absent it is null.
        ChildID= getIntent().getStringExtra("ChildID");
        returnUp.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableRefresh(true);
        // Without a network the first page is not requested, and the list stays empty until the
        // user pulls to refresh.
        if (CommonUtil.isNetworkAvailable(this)) {
            getData(0, "5", ChildID);

        }else {
            CommonUtil.showToast(this,"网络未连接!", false);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Clearing the flag sends the reply down the path that rebuilds the adapter, which
                // is needed because offset 0 replaces listNews with a new list.
                isLoadMore = false;
                indexPage = 0;
                getData(indexPage, "5", ChildID);
                // Closes the header after 1000 ms whether or not the reply has arrived.
                refreshLayout.finishRefresh(1000);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more is ignored until a first page has been bound, because the append path
                // calls notifyDataSetChanged on the adapter.
                if(adapter!=null&&listNews!=null&&listNews.size()>0){
                    isLoadMore = true;
                    // Example: after the first page the offset goes 0 to 20, then 40 on the next
                    // pull.
                    indexPage = indexPage + 20;
                    getData(indexPage, "5", ChildID);
                }

            }
        });
    }
    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    /**
     * num is the item offset sent with the request. An offset of 0 replaces both static lists; any
     * other offset appends to them. A failed load more steps the offset back and closes the footer.
     */
    private void getData(final int num, final String ColumnID, String childId) {
            // The request is built by Constant.getnewData from the host string resource plus the
            // script name, the column, the child id and the offset.
            Constant.getnewData(this,getResources().getString(R.string.host) + "appjson.php", ColumnID, childId, num, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (isLoadMore) {
                        // Example: a failed request for offset 40 puts indexPage back to 20, so
                        // the next load more asks for 40 again.
                        indexPage = num - 20;
                        refreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    if (response != null && !response.isEmpty()) {
                        // A body that is not JSON makes parseObject throw here; an empty or null
                        // body skips parsing and only closes the open indicators.
                        JSONObject jso = JSON.parseObject(response);
                        if (("success").equalsIgnoreCase(jso.getString("flag"))) {
                            // This runs after the flag check, so a first-page reply without
                            // "success" keeps both lists as they were.
                            if (num == 0) {
                                listNews = new ArrayList<NewsListModel>();
                                listNewscontent = new ArrayList<NewsListModel.ContentBean>();
                            }
                            // "array" is read as a string and parsed again into an object that
                            // holds articlelist and the optional classlist.
                            JSONObject jsonobj = JSONObject.parseObject(jso.getString("array"));
                            JSONArray jsonArray = JSON.parseArray(jsonobj.getString("articlelist"));
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                NewsListModel model = new NewsListModel();
                                String smalltitle = jsonObject.getString("SmallTitle");
                                // Items without SmallTitle use their title as the small title.
                                String sm = smalltitle == null ? "title" : "SmallTitle";

                                model.setSmallTitle(jsonObject.getString(sm));
                                model.setCopyfrom(jsonObject.getString("copyfrom"));
                                model.setSimpletime(jsonObject.getString("simpletime"));
                                model.setArticleID(jsonObject.getString("articleID"));
                                model.setZhaiyao(jsonObject.getString("zhaiyao"));
                                model.setClassName(jsonObject.getString("ClassName"));
                                model.setFlag(jsonObject.getString("flag"));
                                model.setSpecialurl(jsonObject.getString("specialurl"));
                                model.setShareurl(jsonObject.getString("shareurl"));
                                model.setTitle(jsonObject.getString("title"));
                                model.setContent(jsonObject.getString("content"));
                                // The column is taken from the request, not from the reply.
                                model.setColumnID(ColumnID);
                                model.setDefaultpicurl(jsonObject.getString("defaultpicurl"));
                                model.setType(jsonObject.getString("type"));
                                listNews.add(model);
                            }
                            // A full page of 20 may have more behind it; a page of 13, for
                            // example, turns load more off.
                            refreshLayout.setEnableLoadMore(jsonArray.size() >= 20);
                            String classlist = jsonobj.getString("classlist");
                            // classlist is optional; each entry becomes a ContentBean whose url
                            // field holds the sub-column's ChildID.
                            if (classlist != null && !classlist.isEmpty()) {
                                JSONArray jsonArrays = JSON.parseArray(jsonobj.getString("classlist"));

                                for (int i = 0; i < jsonArrays.size(); i++) {
                                    JSONObject jsonObject = jsonArrays.getJSONObject(i);
                                    NewsListModel.ContentBean contentBean = new NewsListModel.ContentBean();
                                    contentBean.setTitle(jsonObject.getString("ClassName"));
                                    contentBean.setUrl(jsonObject.getString("ChildID"));
                                    contentBean.setPic(jsonObject.getString("classpic"));
                                    listNewscontent.add(contentBean);

                                }
                            }

                            // Only a reply with at least one item in the accumulated list reaches
                            // the adapter.
                            if (listNews != null && !listNews.isEmpty()) {

                                disposeRequestData(listNews, listNewscontent);
                            }
                        }else {
                            // A non-success reply during load more keeps the footer usable so the
                            // user can pull again.
                            if (isLoadMore) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }



                    }
                    if (isRefresh) {

                        refreshLayout.finishRefresh();
                    }
                    // Closes the load-more footer after every response, including an empty body.
                    if (isLoadMore) {
                        refreshLayout.finishLoadMore();
                    }

                }
            });

    }

    /**
     * datalist is always the accumulated listNews, so the size check below looks at the whole
     * list: with 45 items it does nothing, and the per-page check in getData decides.
     */
    private void disposeRequestData(List<NewsListModel> datalist, List<NewsListModel.ContentBean> listNewscontent) {

        if (datalist  != null && datalist.size() > 0) {
            if (datalist.size() < 20) {
                refreshLayout.setEnableLoadMore(false);
            }
            // Appended items were added to the same list object the adapter holds, so a notify is
            // enough.
            if (isLoadMore) {

                adapter.notifyDataSetChanged();

            } else {
                // Both branches bind a new adapter to the current listNews, which after an
                // offset-0 reply is a new object the old adapter does not see.
                if (adapter != null) {
                    // a first page (of a refresh) comes in a new listNews
                    adapter = new AdapterRiseList(listNews, this);
                    listview.setAdapter(adapter);
                } else {
                    // Later pages reach the adapter through notifyDataSetChanged.
                    adapter = new AdapterRiseList(listNews, this);
                    listview.setAdapter(adapter);
                }
                isFirstLoad = false;


            }
        } else {
            if (isLoadMore) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                isFirstLoad = true;
            }
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnUp:

                // Empties the shared static list before the screen closes.
                if (listNews != null) {
                    listNews.clear();
                }

                finish();
                break;
        }
    }

    @Override
    public void onRetry() {
        // All three states retry at the current offset.
        switch (mLoadingView.getState()) {
            case error:
                getData(indexPage, "5",ChildID);
                break;
            case empty:
                getData(indexPage, "5",ChildID);
                break;
            case nonetwork:
                getData(indexPage, "5",ChildID);
                break;

        }

    }

    /**
     * Resets the offset but leaves isLoadMore as it was, so the reply follows whichever path the
     * flag last chose.
     */
    @Override
    public void onRefresh() {
        indexPage = 0;
        getData(indexPage, "5",ChildID);
    }

    @Override
    public void onLoadMore() {
        // Advances the offset by 20 without setting isLoadMore.
        indexPage = indexPage + 20;
        getData(indexPage, "5",ChildID);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Rows flagged "flag_tjjh" open VideoListActivity; any other row passes the whole list and
        // the tapped position to Common.skipListToWebview.
        if (listNews.get(i).getFlag()!=null&&listNews.get(i).getFlag().equals("flag_tjjh")){
            startActivity(new Intent(this,VideoListActivity.class));
        }else {
            Common.skipListToWebview(this, listNews, i);
        }

    }
}
