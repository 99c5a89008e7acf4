/*
 * Lists items waiting for review in the category named by the actionBar extra, such as 文章初审 or
 * 民声连线处理, and opens each one in FirstInstanceDetailsActivity. requestData asks
 * PersonalCenterUtils.getReviewData for the page starting at num. The results come back through
 * the FirstInstanceListener callback sendData. Pull-to-refresh resets num to 0 and load-more adds
 * 20. onResume also requests data, so the list reloads each time the screen returns to the front.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.FirstInstanceAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.listeners.FirstInstanceListener;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.model.FirstInstanceModel;
import com.dortanex.xrs.utils.PersonalCenterUtils;
import com.dortanex.xrs.views.refersh.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 功能：文章、图片集和民声连线审核
 */
public class FirstInstanceActivity extends AppCompatActivity implements
        FirstInstanceListener, IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private List<FirstInstanceModel> list;
    private FirstInstanceAdapter adapter;
    /**
     * Category label from the launching Intent; it is shown as the title and selects both the
     * request and the detail type.
     */
    private String actionBar;
    /**
     * Offset of the first item requested: 0, then 20, 40, and so on after each load-more.
     */
    private int num =0; //加载起始位置
    private TextView actionBarText;
    private XListView firstInstanceList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstinstance);
        actionBar = getIntent().getStringExtra("actionBar");
        actionBarText = (TextView) findViewById(R.id.actionBarText);
        actionBarText.setText(actionBar);
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests at the current offset; after two load-mores, coming back from a detail screen
        // asks for offset 40.
        requestData(num);
        MobclickAgent.onResume(this);
    }
    /**
     * 请求数据
     * @param page
     */
    private void requestData(int page){
        // The category string is passed through unchanged. An actionBar that matches no case sends
        // no request.
        switch (actionBar){
            case "文章初审":
                PersonalCenterUtils.getReviewData(this,"文章初审",page);
                break;
            case "文章终审":
                PersonalCenterUtils.getReviewData(this,"文章终审",page);
                break;
            case "图片集初审":
                PersonalCenterUtils.getReviewData(this,"图片集初审",page);
                break;
            case "图片集终审":
                PersonalCenterUtils.getReviewData(this,"图片集终审",page);
                break;
            case "民声连线审核":
                PersonalCenterUtils.getReviewData(this,"民声连线审核",page);
                break;
            case "民声连线处理":
                PersonalCenterUtils.getReviewData(this,"民声连线处理",page);
                break;
        }
    }
    /**
     * 初始化ListView
     */
    private void initList(){
        firstInstanceList = (XListView) findViewById(R.id.firstInstanceList);
        findViewById(R.id.returnUp).setOnClickListener(this);
        // Both gestures report to this activity through setXListViewListener, which reaches
        // onRefresh and onLoadMore.
        firstInstanceList.setPullLoadEnable(true);//上拉加载
        firstInstanceList.setPullRefreshEnable(true);//下拉刷新
        firstInstanceList.setXListViewListener(this);
        firstInstanceList.setOnItemClickListener(this);
    }
    /**
     * @param position
     * @param type 文章类型
     *  页面跳转
     */
    private void openToH5(int position, String type){
        Intent intent = new Intent(FirstInstanceActivity.this,FirstInstanceDetailsActivity.class);
        Bundle bundle = new Bundle();
        // list is the most recent list delivered to sendData, so position indexes that list.
        bundle.putString("id",list.get(position).getArticleID());
        bundle.putString("type", type);
        bundle.putString("actionBar",actionBar);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * 接受数据
     * @param list
     */
    @Override
    public void sendData(List<FirstInstanceModel> list) {
        this.list = list;
        // Offset 0 gets a fresh adapter. Any later page keeps the current adapter, notifies it,
        // and scrolls to row num, for example row 20 after the first load-more.
        if(num == 0){
            adapter = new FirstInstanceAdapter(this,list);
            firstInstanceList.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
            firstInstanceList.setSelection(num);
        }

        // Both indicators are stopped on every delivery, because this callback does not know which
        // gesture started the request.
        firstInstanceList.stopRefresh();
        firstInstanceList.stopLoadMore();
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        num = 0;
        requestData(num);
    }
    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Each load-more moves the start offset forward by a fixed 20.
        num+=20;
        requestData(num);
    }
    /**
     * 内容点击
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts the tapped position down by one before indexing list, so a tap at position 1
        // opens list.get(0).
        position = position -1;
        switch (actionBar){
            case "文章初审":
                // Both article review stages open the detail screen as type 文章 and both
                // picture-set stages as 图片集, while the two 民声连线 categories pass their own name as
                // the type.
                openToH5(position,"文章");
                break;
            case "文章终审":
                openToH5(position,"文章");
                break;
            case "图片集初审":
                openToH5(position,"图片集");
                break;
            case "图片集终审":
                openToH5(position,"图片集");
                break;
            case "民声连线审核":
                openToH5(position,"民声连线审核");
                break;
            case "民声连线处理":
                openToH5(position,"民声连线处理");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the return button is handled; it closes this screen.
            case R.id.returnUp: //返回
                finish();
                break;
        }
    }
}
