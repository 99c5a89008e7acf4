/*
 * Shows a paged list of MyLineModel entries from PersonalCenterUtils.getMyLineData in an
 * XListView, and opens a tapped entry's URL in MyLineWebActivity. nums is the offset sent with
 * each request: 0 on refresh, plus 20 on each load-more. getMyLineData builds a new MyLineAdater
 * when it is 0 and otherwise redraws the existing one. The request is made in onResume, so each
 * return to the screen repeats it with the current offset.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.MyLineAdater;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.listeners.MyArticleListener;
import com.dortanex.xrs.model.MyArticleModel;
import com.dortanex.xrs.model.MyLineModel;
import com.dortanex.xrs.utils.PersonalCenterUtils;
import com.dortanex.xrs.views.refersh.XListView;
import com.dortanex.xrs.webview.MyLineWebActivity;

import java.util.List;

/**
 * 我的留言
 */
public class MyLineActivity extends AppCompatActivity implements View.OnClickListener,IXListViewListener,AdapterView.OnItemClickListener,MyArticleListener {

    private XListView myLineList;
    private ImageView lineImg;
    private List<MyLineModel> myLineModels;
    private MyLineAdater myLineAdater;
    /**
     * Request offset stepping by 20; onResume does not reset it.
     */
    private int nums = 0;//条目数
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myline);
        initWidget();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches whenever the screen comes back into view;
        // after two load-mores that request uses offset 40.
        PersonalCenterUtils.getMyLineData(MyLineActivity.this,lineImg,nums);
        StatService.onPageStart(this, "我的连线");
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "我的连线");
    }
    private void initWidget() {
        myLineList = (XListView) findViewById(R.id.myLineList);
        lineImg = (ImageView) findViewById(R.id.lineImg);

        myLineList.setPullLoadEnable(true);
        myLineList.setPullRefreshEnable(true);
        myLineList.setXListViewListener(this);
        myLineList.setOnItemClickListener(this);

        findViewById(R.id.returnUp).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.returnUp:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Part of MyArticleListener; this screen does nothing with article data.
     */
    @Override
    public void getArticleData(List<MyArticleModel> myArticleModelLists) {
    }

    @Override
    public void getMyLineData(List<MyLineModel> myLineModelList) {
        // Both indicators stop because either gesture may have started the request.
        myLineList.stopLoadMore();
        myLineList.stopRefresh();
        lineImg.setVisibility(View.GONE);
        // Emptiness check through the list's "[]" printout: shows the toast and empty image and
        // keeps the previous list and adapter.
        if ("[]".equalsIgnoreCase(myLineModelList.toString())){
            Toast.makeText(MyLineActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
            lineImg.setVisibility(View.VISIBLE);
            return;
        }
        this.myLineModels = myLineModelList;
        // Offset 0 builds a new adapter from this list; otherwise the current adapter redraws and
        // the view moves 20 positions back from the end, so 40 rows selects position 20.
        if (nums == 0){
            myLineAdater = new MyLineAdater(myLineModelList);
            myLineList.setAdapter(myLineAdater);
        }else {
            myLineAdater.notifyDataSetChanged();
            // Notify only redraws the rows of the list the adapter was built with; getMyLineData
            // grows that same list in place.
            myLineList.setSelection(myLineAdater.getCount()-20);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转网页
        Intent intent = new Intent(this, MyLineWebActivity.class);
        Bundle bundle = new Bundle();
        // position minus 1 skips the list's header row, and the web screen's title is fixed.
        bundle.putString("webUrl",myLineModels.get(position-1).getUrl());
        bundle.putString("actionBarTitle","我的留言");
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @Override
    public void onRefresh() {
        nums=0;
        PersonalCenterUtils.getMyLineData(MyLineActivity.this,lineImg,nums);
    }

    @Override
    public void onLoadMore() {
        // The offset rises before the request, 0 to 20 to 40, until onRefresh sets it back to 0.
        nums +=20;
        PersonalCenterUtils.getMyLineData(MyLineActivity.this,lineImg,nums);//加载更多
    }
}
