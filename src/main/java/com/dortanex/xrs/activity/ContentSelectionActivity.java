/*
 * Lets the user choose which columns are shown, keeping the choice in two DBManager tables:
 * SHOWCOLUMNCLASS for shown columns and COLUMNCLASS for the full set. A tap in the lower grid
 * moves a column into the shown table. The adapter callback noticeRefresh moves it back. After
 * each move the changed table is rewritten by sortItem, then initData reloads both tables and
 * initView rebuilds both adapters. A tap on a shown column returns its position as the result.
 * Finishing returns complete=ok instead.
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
import com.dortanex.xrs.adapter.ContentSelectAdapter;
import com.dortanex.xrs.adapter.ContentSelectAllAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.common.DBManager;
import com.dortanex.xrs.listeners.NoticeGridAdapterListener;
import com.dortanex.xrs.model.ColumnClass;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：栏目选择界面
 */
public class ContentSelectionActivity extends Activity implements View.OnClickListener,NoticeGridAdapterListener {

    /**
     * Opened in onCreate and closed in onDestroy; every table read and write in this screen goes
     * through it.
     */
    private DBManager dbManager;

    private GridView allItemGridView,showGridView;

    /**
     * Columns from COLUMNCLASS that are not in SHOWCOLUMNCLASS, in table order; this list backs
     * the lower grid.
     */
    private List<ColumnClass> allItemList;

    private List<ColumnClass> queryDataAll;
    private List<ColumnClass> queryDataShow;
    /**
     * Copy of queryDataShow that backs the upper grid; noticeRefresh indexes it by grid position.
     */
    private List<ColumnClass> showList;

    private ContentSelectAllAdapter csaAdapter;
    private ContentSelectAdapter csAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conselect);

        // Created before initData, which queries both tables at once.
        dbManager = new DBManager(this);//栏目数据库

        initWidget();//初始化插件
        initData();//初始化数据
        // Called after initData because the adapters are built from showList and allItemList.
        initView();//初始化界面

        setGridClick();//点击加载

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbManager.closeDB();
    }

    /**
     * 初始化插件
     */
    private void initWidget(){

        showGridView = (GridView) findViewById(R.id.showGridView);
        allItemGridView = (GridView) findViewById(R.id.allItemGridView);

        findViewById(R.id.overText).setOnClickListener(this);
        findViewById(R.id.returnUp).setOnClickListener(this);
    }

    /**
     * 初始化界面
     */
    private void initView(){
        csAdapter = new ContentSelectAdapter(showList,this);
        showGridView.setAdapter(csAdapter);


        csaAdapter = new ContentSelectAllAdapter(allItemList,this);
        allItemGridView.setAdapter(csaAdapter);


    }
    /**
     * 显示的栏目点击加载
     */
    private void setGridClick(){
        showGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        showGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position is sent as a String; tapping the fourth tile returns "3".
                intent.putExtra("position", "" + position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        allItemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adds the tapped column to the shown table, then removes it from COLUMNCLASS, and
                // then rewrites COLUMNCLASS.
                dbManager.insertData(Common.SHOWCOLUMNCLASS, allItemList.get(position).getClassID(), allItemList.get(position).getClassName(), allItemList.get(position).getStyle());
                dbManager.deleteRow(Common.COLUMNCLASS, allItemList.get(position).getClassID());
                sortItem(Common.COLUMNCLASS);
                initData();
                // Adapters are rebuilt rather than notified because initData replaced showList and
                // allItemList with new ArrayList objects, which the old adapters do not hold.
                initView();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(){
        queryDataAll = dbManager.queryData(Common.COLUMNCLASS);
        queryDataShow = dbManager.queryData(Common.SHOWCOLUMNCLASS);
        setItemData();
        setAllItemData();
    }

    /**
     * 设置显示的栏目
     */
    private void setItemData(){
        showList = new ArrayList<ColumnClass>();
        for(int i=0; i< queryDataShow.size(); i++){
            ColumnClass cc = new ColumnClass();
            cc.setClassID(queryDataShow.get(i).getClassID());
            cc.setClassName(queryDataShow.get(i).getClassName());
            cc.setStyle(queryDataShow.get(i).getStyle());
            showList.add(cc);
        }
    }

    /**
     * 设置全部的栏目
     */
    private void setAllItemData(){
        allItemList = new ArrayList<ColumnClass>();
        ColumnClass cc;
        for(int i=0; i< queryDataAll.size(); i++){
            cc = new ColumnClass();
            cc.setClassID(queryDataAll.get(i).getClassID());
            cc.setClassName(queryDataAll.get(i).getClassName());
            cc.setStyle(queryDataAll.get(i).getStyle());

            allItemList.add(cc);
            // Drops the just-added column again if its ID matches any shown ID, ignoring case;
            // with all = A,B,C and shown = B, allItemList ends as A,C.
            for(int j=0;j< queryDataShow.size();j++){
                if(cc.getClassID().equalsIgnoreCase(queryDataShow.get(j).getClassID())){
                    allItemList.remove(cc);
                    break;
                }
            }
        }
    }

    /**
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.returnUp://返回
            case R.id.overText://完成
                Intent intent = new Intent();
                // Finishing through 完成, 返回 or the back key returns complete=ok: the edits are
                // already in the tables.
                intent.putExtra("complete", "ok");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the 完成 branch of onClick.
        onClick(findViewById(R.id.overText));
    }

    /**
     * 为重新添加数据排序
     */
    private void sortItem(String tableName){
        // Reads every row, clears the table with deleteOldTable, and then inserts the rows again
        // in the order they were read.
        List<ColumnClass> list = dbManager.queryData(tableName);

        dbManager.deleteOldTable(tableName);

        for(int i=0;i<list.size();i++){
            dbManager.insertData(tableName,list.get(i).getClassID(),list.get(i).getClassName(),list.get(i).getStyle());
        }
    }
    /**
     * 刷新数据接口
     */
    @Override
    public void noticeRefresh(int position) {
        // Removes the column from both tables before inserting it into COLUMNCLASS, so it appears
        // there only once even if a row for it already existed.
        dbManager.deleteRow(Common.SHOWCOLUMNCLASS,showList.get(position).getClassID());
        dbManager.deleteRow(Common.COLUMNCLASS,showList.get(position).getClassID());
        dbManager.insertData(Common.COLUMNCLASS,showList.get(position).getClassID(),showList.get(position).getClassName(),showList.get(position).getStyle());


        // Only the shown table is rewritten here; COLUMNCLASS keeps its row order, with the
        // returned column inserted last.
        sortItem(Common.SHOWCOLUMNCLASS);
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
