/*
 * Lists the user's comments page by page, filtered by one of three kinds chosen from a title
 * dropdown (codes "a", "p" and "v"), with pull-to-refresh and load-more. getData requests one page
 * for the stored uid and the current kind. Its callback parses the JSON array into CommentModle
 * items and passes the shared list to disposeRequestData, which sets the loading view state, turns
 * load-more on or off, and either installs a new adapter or notifies the existing one. The fields
 * indexPage, isLoadMore, isFirstLoad, type and list are shared between the listeners and the
 * network callback. Each caller sets indexPage and isLoadMore before getData, because the reply
 * reads them when it arrives.
 */
package com.dortanex.xrs.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.CommentListAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.model.CommentModle;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CommentListActivity extends BaseStatusBarActivity implements View.OnClickListener{
    private List<CommentModle> list;
    private ListView listview;
    private LinearLayout ll_title;
    private AlertDialog alertDialog2;
    private TextView tv_title;
    private LinearLayout linearBack;
    ImageView cityImage;
    /**
     * Zero-based page last requested; refresh and a change of kind reset it to 0, and load-more
     * adds 1.
     */
    private int indexPage = 0;
    /**
     * True while the pending request is a load-more, which tells disposeRequestData to only notify
     * the adapter and to turn load-more off on an empty page.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    /**
     * Passed to LoadingView with every state change. It is cleared after the first non-empty page
     * that is not a load-more, and set again when such a page comes back empty.
     */
    private boolean isFirstLoad = true;
    protected LoadingDialog loadingDialog;
    protected LoadingView mLoadingView;
    SmartRefreshLayout refreshLayout;
    /**
     * Kind code sent with every request; it is an empty string while the chooser dialog is open.
     */
    private String type="";


    /**
     * Created only when a non-empty page 0 arrives, so it is null until then.
     */
    private CommentListAdapter adapterecord;
    private CommentModle model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        initView();
        initData();
    }


    private void initView(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        linearBack = (LinearLayout)findViewById(R.id.returnUp);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        listview = (ListView)findViewById(R.id.listview);
        cityImage = (ImageView)findViewById(R.id.cityImage);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);

        linearBack.setOnClickListener(this);
        ll_title.setOnClickListener(this);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }


    private void initData(){
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setEnableHorizontalDrag(true));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Shows the loading state before the first request so the screen is not blank while
        // waiting.
        mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.loading, false, refreshLayout, mLoadingView);
        // Without a network no request is made and type is left empty, so a later pull-to-refresh
        // requests with the empty kind.
        if (CommonUtil.isNetworkAvailable(this)) {
            type = "a";
            getData(type, 0);
        } else {
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refreshLayout, mLoadingView);
            CommonUtil.showToast(this, "网络未连接!", false);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isLoadMore = false;
                indexPage = 0;
                getData(type, indexPage);
                // finishRefresh(1000) ends the header animation after one second without waiting
                // for the response.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more requests a page only when the list already holds items.
                if (list != null && list.size() > 0) {
                    isLoadMore = true;
                    indexPage = indexPage + 1;
                    getData(type, indexPage);
                }
            }
        });
    }
    private void getData(String type,int page){

        // The callback captures page, so the page-0 check below uses the page that was requested
        // even if indexPage changes before the reply.
        Https.getcomment(XRSApplication.basicPreferences.getString("uid",""), type,page, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("Flag", e + "");
                mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.nonetwork, false, refreshLayout, mLoadingView);
                Toast.makeText(CommentListActivity.this, "加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

                // A null, empty or literal "null" body is treated as no more data: the list shows
                // what it holds (none: the empty state) and load-more is turned off.
                if (response != null && !response.isEmpty() && !response.equalsIgnoreCase("null")) {
                    // Page 0 builds a new list; later pages are added to it, the list the adapter shows.
                    if (page == 0) list = new ArrayList<>();
                    // Each array element is read as an object, and its five string fields are
                    // copied into a new CommentModle; a missing key gives null.
                    JSONArray list_array = JSON.parseArray(response);
                    for (int i = 0; i <list_array.size() ; i++) {
                        JSONObject jsonObject = list_array.getJSONObject(i);
                        CommentModle model = new CommentModle();

                        String objID = jsonObject.getString("objID");
                        String content = jsonObject.getString("content");
                        String updatetime = jsonObject.getString("updatetime");
                        String title = jsonObject.getString("title");
                        String defaultpicurl = jsonObject.getString("defaultpicurl");
                        model.setObjID(objID);
                        model.setContent(content);
                        model.setUpdatetime(updatetime);
                        model.setTitle(title);
                        model.setDefaultpicurl(defaultpicurl);
                        list.add(model);
                    }
                    // Every parsed page, empty or not, reaches disposeRequestData.
                    if(list != null){
                        disposeRequestData(list);
                    }

                }else {
                    Toast.makeText(CommentListActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    // list can still be null here if no page has loaded yet; disposeRequestData
                    // then shows the empty state.
                    disposeRequestData(list);
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    /**是否有数据返回
     * @param list
     */
    private void disposeRequestData(List<CommentModle> list){
        // A non-empty list shows the done state and updates the adapter; a null or empty one shows
        // the empty state.
        if (list != null && list.size() > 0) {
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore, LoadingView.State.done, true, refreshLayout, mLoadingView);
            // Fewer than 20 items marks the last page, so the server page size is taken to be 20.
            // A full list turns load-more back on after a refresh or a change of kind.
            refreshLayout.setEnableLoadMore(list.size() >= 20);
            // Load-more appends to the same list the adapter already holds, so a notify is enough.
            // For a first page of 12 items, 12 is below 20, so load-more is turned off and a new
            // adapter is created.
            if (isLoadMore) {
                adapterecord.notifyDataSetChanged();
            } else {
                // 如果页数是第一页的话就加载，否则就刷新整个列表
                if (indexPage == 0) {
                    // The adapter is given the field this.list, the same object the callback
                    // fills, so later notifies show the pages appended to it.
                    adapterecord = new CommentListAdapter(CommentListActivity.this, this.list);
                    listview.setAdapter(adapterecord);
                } else {
                    adapterecord.notifyDataSetChanged();
                }
                isFirstLoad = false;
            }
        } else {
            // An empty load-more reply turns load-more off. An empty reply to any other request
            // sets isFirstLoad, so the empty state is shown as it is on a first load.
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
        switch (v.getId()){
            case R.id.ll_title:
                // The arrow points up while the chooser is open; both a pick and a cancel set it
                // back down.
                cityImage.setImageResource(R.mipmap.arrow_up_bold);
                showList();
                break;
            case R.id.returnUp:
                finish();
                break;

        }
    }

    public void showList() {
        // Builds a new dialog on each call and keeps it in alertDialog2 so the item listener can
        // dismiss it.
        final String[] items = { "文章评论","图集评论", "视频评论"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // type stays empty until an item is picked; cancelling the chooser puts the previous type
        // back.
        final String previousType = type;
        type = "";
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                type = previousType;
                cityImage.setImageResource(R.mipmap.arrow_down);
            }
        });
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                cityImage.setImageResource(R.mipmap.arrow_down);
                tv_title.setText("" + items[which]);
                alertDialog2.dismiss();
                // Resetting isLoadMore sends the reply down the adapter-replacing path in
                // disposeRequestData.
                isLoadMore = false;
                // The three branches differ only in the kind code. Each clears the old rows from
                // view at once, resets to page 0 and requests the new kind.
                if(items[which].equals("文章评论")){
                    type = "a";
                    if (list != null) list.clear();
                    if (adapterecord != null) adapterecord.notifyDataSetChanged();
                    indexPage = 0;
                    getData(type, indexPage);
                }else if (items[which].equals("图集评论")){
                    type = "p";
                    if (list != null) list.clear();
                    if (adapterecord != null) adapterecord.notifyDataSetChanged();
                    indexPage = 0;
                    getData(type, indexPage);
                }else if (items[which].equals("视频评论")){
                    type = "v";
                    if (list != null) list.clear();
                    if (adapterecord != null) adapterecord.notifyDataSetChanged();
                    indexPage = 0;
                    getData(type, indexPage);
                }

            }
        });
        // The dialog is stored before show so that alertDialog2 is set before any item can be
        // clicked.
        alertDialog2 = builder.create();
        alertDialog2.show();

    }

}
