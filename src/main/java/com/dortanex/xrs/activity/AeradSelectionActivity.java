/*
 * Shows a grid of areas supplied by the caller in the "person" extra and returns the position of
 * the tapped one. onCreate reads that list, then runs initWidget, initData and initView in that
 * order, because initData copies the entries into list and initView builds the adapter from it.
 * noticeRefresh repeats the copy and the adapter rebuild. The finish control returns
 * "complete"="ok", and the back control closes the screen without setting a result.
 */
package com.dortanex.xrs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.AeradSelectAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.listeners.NoticeGridAdapterListener;
import com.dortanex.xrs.model.GridModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AeradSelectionActivity extends Activity  implements View.OnClickListener, NoticeGridAdapterListener {

    private GridView                            showGridView;
    private AeradSelectAdapter                  csAdapter;
    private List<GridModel.ArrayBean.CityBean> list;
    private List<GridModel.ArrayBean.CityBean> datalist;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity is registered with the application object before super.onCreate.
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_aread);
        // The caller must supply this extra, since setItemData calls size() on it without a null
        // check.
        datalist = (List<GridModel.ArrayBean.CityBean>) getIntent().getSerializableExtra("person");
        initWidget();
        initData();
        initView();
        setGridClick();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void initWidget() {
        showGridView = (GridView) findViewById(R.id.showGridView);
        findViewById(R.id.overText).setOnClickListener(this);
        findViewById(R.id.returnUp).setOnClickListener(this);
    }
    private void initView() {
        // A new adapter is made on each call, and this activity is passed as the second argument;
        // it implements NoticeGridAdapterListener, whose noticeRefresh comes back here.
        csAdapter = new AeradSelectAdapter(list, this);
        showGridView.setAdapter(csAdapter);
    }

    /** GridView 的各个点击事件 */
    private void setGridClick() {
        /** gv 长按监听，直接消费事件 */
        showGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true marks the long press as handled, so it does nothing.
                return true;
            }
        });

        /** gv 点击监听 */
        showGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Only the index is returned, as text, for example "0" for the first cell.
                intent.putExtra("position",""+position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        setItemData();
    }

    /** 设置 GV 显示的数据 */
    private void setItemData() {
        // A new list is made on every call, so noticeRefresh does not duplicate entries; only
        // areaid and area are copied from each source item.
        list = new ArrayList<>();
        for (int i = 0; i < datalist.size(); i++) {
            GridModel.ArrayBean.CityBean data = new GridModel.ArrayBean.CityBean();
            data.setAreaid(datalist.get(i).getAreaid());
            data.setArea(datalist.get(i).getArea());
            list.add(data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.overText : // 完成
                Intent intent = new Intent();
                // This result carries no position, only the completion marker.
                intent.putExtra("complete","ok");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.returnUp :
                // No result is set here, so the caller receives RESULT_CANCELED.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void noticeRefresh(int tag) {
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent session tracking is paired here and in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
