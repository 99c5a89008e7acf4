/*
 * Shows one leader record, picked by the "leaderid" intent extra, as a header (photo, name,
 * introduction) above a paged list of news items, and offers WeChat sharing through a popup.
 * initView wires the views and listeners and starts the first request. initfirstData checks the
 * network and calls data, which posts to the server. Its success callback fills the header,
 * appends news items to zgxwlist and hands that list to disposeRequestData. That method sets the
 * loading view, decides whether load-more stays on and creates or refreshes the adapter.
 * Pull-to-refresh and load-more share indexPage, isLoadMore, isFirstLoad and zgxwlist with these
 * callbacks, and each request reads the flag values set just before it.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.LeaderAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.model.ArticleDetailModle;
import com.dortanex.xrs.model.SpecialModel;
import com.dortanex.xrs.utils.CommonUtil;
import com.dortanex.xrs.views.CollapsibleTextView;
import com.dortanex.xrs.views.LoadingView;
import com.dortanex.xrs.views.MyTextview;
import com.dortanex.xrs.views.RecyclerOnItemClickListener;
import com.dortanex.xrs.wxapi.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 *
 * 领导详情页
 *
 * */
public class LeaderDetailActivity extends BaseActivity implements View.OnClickListener, RecyclerOnItemClickListener, LoadingView.OnRetryListener {


    private CollapsibleTextView coll_text_view;
    private MyTextview tv;
    private ImageView iv_show, img_share;
    private LinearLayout returnUp;
    /**
     * Only the item-click handlers read this list; parsed news goes into zgxwlist instead.
     */
    private List<ArticleDetailModle.NewsDetailBean.ZgxwlistBean> list = new ArrayList<>();
    private LeaderAdapter adapter;
  /**
   * The collection click sends this id; nothing in this class assigns it.
   */
  private String articleID;

    /**
     * shareToWx shares only once shareTitle is non-empty; until then it shows the please-wait
     * toast.
     */
    String shareTitle = "";
    String shareDesc = "来自兴人社的分享";
    String shareLinkurl = "";
    String shareImgUrl = "";
    private String paramFromJSString = null;
    protected LoadingView mLoadingView;
    private ListView lv_about_news;
    private PopupWindow popupWindow;
    private View myView;
    private TextView tv_name;
    private List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlist = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    //加载更多
    private int indexPage = 0;
    /**
     * Set before a load-more request and cleared by refresh; disposeRequestData reads it to choose
     * between appending and first-page handling.
     */
    private boolean isLoadMore = false;
    //刷新
    private boolean isRefresh = false;
    //第一次加载
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_detail);
        // The popup content is inflated once here, and each call to popupWindow() reuses this same
        // view.
        myView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_style01, null);
    }


    @Override
    protected void initView() {

        iv_show = (ImageView) findViewById(R.id.iv_show);
        coll_text_view = (CollapsibleTextView) findViewById(R.id.coll_text_view);
        tv = (MyTextview) findViewById(R.id.tv);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_show = (ImageView) findViewById(R.id.iv_show);
        lv_about_news = (ListView) findViewById(R.id.lv_about_news);
        returnUp = (LinearLayout) findViewById(R.id.returnUp);
        img_share = (ImageView) findViewById(R.id.img_share);
        refreshLayout = findViewById(R.id.refresh_layout);

        returnUp.setOnClickListener(this);
        img_share.setOnClickListener(this);
        mLoadingView = findViewById(R.id.loading_view);
        mLoadingView.setOnRetryListener(this);
        refreshLayout.setEnableRefresh(true);
      // The first request uses offset 0 with the leaderid extra from the launching intent.
      initfirstData(getIntent().getStringExtra("leaderid"), 0);
        /*
         * 下拉刷新
         * */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isLoadMore = false;
                indexPage = 0;
                // Refresh empties the list the adapter shows and resets the offset, so the reload
                // starts again at item 0.
                zgxwlist.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
               initfirstData(getIntent().getStringExtra("leaderid"), 0);

            }
        });


        /*
         * 上拉加载
         * */
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more does nothing until at least one item has loaded, so the offset never
                // grows past an empty list.
                if (zgxwlist != null && zgxwlist.size() > 0) {
                    isLoadMore = true;
                    // Worked example: after the first page the offset is 0, the first load-more
                    // asks for num=20, and the next asks for num=40.
                    indexPage = indexPage + 20;
                  initfirstData(getIntent().getStringExtra("leaderid"), indexPage);
                }
            }
        });
    }

    /**
     * Puts the loading view into its loading state before the network check, then either sends the
     * request for this offset or switches to the no-network state with a toast.
     */
    private void initfirstData(String leaderid, int num ) {
         mLoadingView.setShowLoadView(isFirstLoad, isLoadMore,
                 LoadingView.State.loading, false, refreshLayout, mLoadingView);
         if (CommonUtil.isNetworkAvailable(this)) {
             if (isRefresh) {
             } else {
                 if (isLoadMore) {
                     //上拉加载
                 } else {
                     //首次加载
                 }
             }
            data(leaderid,num);
         } else {
             //网络未连接
             mLoadingView.setShowLoadView(isFirstLoad, isLoadMore,
                     LoadingView.State.nonetwork, false, refreshLayout, mLoadingView);
             CommonUtil.showToast(this, "网络未连接!", false);
         }
     }

    /**
     * The type argument is 0 from the friends button and 1 from the friend-circle button. When
     * paramFromJS is non-null, the four share fields are first replaced by the title, description,
     * url and defaultpicurl intent extras.
     */
    private void shareToWx(String paramFromJS, int type) {
              if (!shareTitle.isEmpty()) {
                     if (paramFromJS != null) {
                             shareTitle = getIntent().getStringExtra("title");
                             shareDesc = getIntent().getStringExtra("description");
                             shareLinkurl = getIntent().getStringExtra("url");
                             shareImgUrl = getIntent()
                            .getStringExtra("defaultpicurl");
                     }
                     Constants.shareTextToWX(this, shareLinkurl, shareTitle,
                            shareDesc, shareImgUrl, type);
             } else {
                     Toast.makeText(this, "页面加载中，请稍后", Toast.LENGTH_SHORT).show();
             }
     }

    private void data(String leaderid, int num) {

        // The endpoint is built from the host string resource. leaderid and num go in the query
        // string, and androidversion from preferences goes in the body.
        RequestParams params = new RequestParams(getResources().getString(R.string.host) + "area_leader_newslist.php");
        params.addQueryStringParameter("leaderid", leaderid);
        params.addQueryStringParameter("num", String.valueOf(num));
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion",""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty response body changes nothing, so the loading view keeps whatever state
                // it already had.
                if (!result.isEmpty()) {
                    JSONObject responseObject=JSON.parseObject(result);
                    // The response's "array" key holds the leader objects. Each leader carries its
                    // own nested zgxwlist of news items.
                    JSONArray jsonarray=JSON.parseArray(responseObject.getString("array"));
                    for (int i = 0; i < jsonarray.size(); i++) {
                            JSONObject obj=jsonarray.getJSONObject(i);
                        String id  = obj.getString("id");
                        String lname=obj.getString("lname");
                        String lpost=obj.getString("lpost");
                        String photourl=obj.getString("photourl");
                        String introduce=obj.getString("introduce");

                        // The header views are set once per leader object, so if several come
                        // back, the last one is what stays on screen.
                        tv.setText(introduce);
                        tv_name.setText(lname);
                        Glide.with(LeaderDetailActivity.this).load(photourl).into(iv_show);

                        // Items are appended to zgxwlist, never replacing it, so that load-more
                        // pages build on the items already shown.
                        JSONArray array=JSON.parseArray(obj.getString("zgxwlist"));
                        if(array!=null && !array.isEmpty()){
                            for (int j = 0; j < array.size(); j++) {
                                SpecialModel.JsonarrayBean.ZgxwlistBean entity = new SpecialModel.JsonarrayBean.ZgxwlistBean();
                                JSONObject jsonObject=array.getJSONObject(j);
                                String title = jsonObject.getString("title");
                                String articleID = jsonObject.getString("articleID");
                                String classID = jsonObject.getString("classID");
                                String zgxwurl = jsonObject.getString("zgxwurl");
                                String defaultpicurl = jsonObject.getString("defaultpicurl");
                                // flag is read from the leader object rather than the news item,
                                // so every item parsed from one leader gets the same flag.
                                String flag=obj.getString("flag");
                                entity.setTitle(title);
                                entity.setArticleID(articleID);
                                entity.setClassID(classID);
                                entity.setZgxwurl(zgxwurl);
                                entity.setDefaultpicurl(defaultpicurl);
                                entity.setFalg(flag);
                                zgxwlist.add(entity);
                            }
                            // The whole accumulated list is passed, not just the new page, which
                            // is why disposeRequestData subtracts indexPage.
                            disposeRequestData(zgxwlist);
                        }else {
                            // A leader with no news leaves the list unchanged and switches the
                            // loading view to its empty state; during load-more it also turns
                            // load-more off.
                            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore,
                                    LoadingView.State.empty, false, refreshLayout, mLoadingView);
                            if (isLoadMore) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }

                    }

                }
                }
            // Failures switch the loading view to its no-network state. Cancellations leave it loading.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mLoadingView.setShowLoadView(isFirstLoad, isLoadMore,
                        LoadingView.State.nonetwork, false, refreshLayout, mLoadingView);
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
     * Worked example of the page-size rule: with indexPage 20 and 40 items held, 40 - 20 = 20 and
     * load-more stays on. With 35 items, 15 < 20 turns it off.
     */
    private void disposeRequestData(List<SpecialModel.JsonarrayBean.ZgxwlistBean> zgxwlist) {
        if (zgxwlist != null && zgxwlist.size()>0) {
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore,
                    LoadingView.State.done, true, refreshLayout, mLoadingView);
            // The size check counts the items past the current offset, which is the page just
            // received. A page shorter than 20 turns load-more off.
            refreshLayout.setEnableLoadMore(zgxwlist.size() - indexPage >= 20);
            // A load-more only starts when zgxwlist already has items. That first happens on a
            // non-load-more page, which also creates the adapter, so here it only needs notifying.
            if (isLoadMore) {
                adapter.notifyDataSetChanged();
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new LeaderAdapter(this, this.zgxwlist);
                    lv_about_news.setAdapter(adapter);

                }
                // Only a non-load-more page clears isFirstLoad, so a later empty load-more still
                // reports as not first.
                isFirstLoad = false;
            }
        } else {
            // An empty load-more page just turns load-more off. An empty first or refreshed page
            // marks the view as a first load again, so the empty state covers the whole screen.
            if (isLoadMore) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                isFirstLoad = true;
            }
            mLoadingView.setShowLoadView(isFirstLoad, isLoadMore,
                    LoadingView.State.empty, false, refreshLayout, mLoadingView);

        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives activity results through this call, after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /*
     *
     * 判断手机是否安装微信
     * */
    private boolean isWebchatAvaliable() {
        // getPackageInfo throws NameNotFoundException when the WeChat package is absent, so any
        // exception here counts as not installed.
        try {
            getPackageManager().getPackageInfo("com.tencent.mm",
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /*
   * 分享提示框
   * */
    private void popupWindow() {
        // Each call builds a new PopupWindow around the shared myView, with content-sized width
        // and height.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout viewById = (LinearLayout) myView.findViewById(R.id.linear);
        LinearLayout friends = (LinearLayout) myView.findViewById(R.id.friends);
        LinearLayout friendCircle = (LinearLayout) myView
                .findViewById(R.id.friend_circle);
        popupWindow.setContentView(myView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0dcccccc));
        popupWindow.setOutsideTouchable(false);
        //设置可以获得焦点
        popupWindow.setFocusable(true);
        //设置弹窗位置
        popupWindow.showAtLocation(viewById, Gravity.CENTER, 0, 0);
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Both buttons dismiss the popup before sharing and differ only in the type
                // passed, 0 here and 1 for the friend circle.
                shareToWx(paramFromJSString, 0);

            }
        });
        friendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                shareToWx(paramFromJSString, 1);

            }
        });

      }


    @Override
    protected int getTitleBarStyle() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Handles the back button, the collection icon and the share icon; any other view id falls
        // through without action.
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;

            case R.id.collectionImg:
                // A non-empty stored userName counts as logged in. The analytics event is sent
                // whether or not the collection request was made.
                if (!XRSApplication.basicPreferences.getString("userName", "").isEmpty()) {
                    Common.setArticleCollection(articleID, "yes", "a", this);
                } else {
                    Toast.makeText(this, "用户未登录", Toast.LENGTH_SHORT).show();
                }
                MobclickAgent.onEvent(this,"0x013");
                break;

            case R.id.img_share:
                // The share popup opens only when the WeChat package is found; otherwise a long
                // toast asks the user to install it.
                if (isWebchatAvaliable()) {
                    popupWindow();
                    MobclickAgent.onEvent(this,"0x014");
                } else {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    public void onRecyclerChildClick(int position) {

    }

    @Override
    public void onRecyclerItemClick(int position) {
        // Short and long clicks both open the web view with the same list and position.
        Common.skiToWebview(this, list, position);
    }

    @Override
    public void onRecyclerItemLongClick(int position) {
        Common.skiToWebview(this, list, position);

    }


}
