/*
 * onCreate chooses the source. When Common.notIntentConnect returns true, getSchools fetches the
 * list; otherwise the stored table is read at once. Both paths end in initviews, which builds the
 * fragments, adapter and tabs and keeps the list in schoolList for the selection screen.
 * getSchools replaces the table only on a success reply. On an error or another flag, the rows
 * already stored are shown. onDestroy cancels schoolsRequest before closing dbManager.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.TabSimilarLocalAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.common.DBSimilarManager;
import com.dortanex.xrs.fragment.TabSchoolListFragment;
import com.dortanex.xrs.model.GridModel;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The schools column (a news column of style 4, opened from NewsFragment): one tab per school,
 * each a TabSchoolListFragment with that school's banner and news, in the pattern of the Local tab.
 * Online, the schools come from appschoolareajson.php and are kept in the xrssim.db table
 * allSClass; offline, the kept list is shown. The edit icon opens SchoolSelectionActivity, whose
 * tapped position selects that tab.
 */
public class SimilarActivity extends AppCompatActivity implements View.OnClickListener {
    private TabLayout tab;
    private ViewPager viewpager;
    private DBSimilarManager dbManager;
    /**
     * Empty until initviews runs, so opening the selection screen before loading passes an empty
     * list.
     */
    private List<GridModel.ArrayBean.CityBean> schoolList = new ArrayList<>();
    /**
     * Kept so that onDestroy can cancel a fetch still in flight before the database is closed.
     */
    private Callback.Cancelable schoolsRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar);
        tab = (TabLayout) findViewById(R.id.tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.returnUp).setOnClickListener(this);
        findViewById(R.id.editImage).setOnClickListener(this);
        dbManager = new DBSimilarManager(this);
        if (Common.notIntentConnect(this)) {
            getSchools();
        } else {
            initviews(dbManager.queryData(Common.COLUMNSIMILAR));
        }
    }

    /**
     * Reply: {"flag":"success","array":[{"areaid","area","area_pic"}]}. The table is recreated
     * (with its area_pic column) before the rows are written.
     */
    private void getSchools() {
        RequestParams params = new RequestParams(getResources().getString(R.string.host) + "appschoolareajson.php");
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        schoolsRequest = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JSON.parseObject(result);
                if (object != null && "success".equalsIgnoreCase(object.getString("flag"))) {
                    JSONArray array = JSON.parseArray(object.getString("array"));
                    // Old rows are dropped only after a success reply, so a failed fetch never
                    // empties the stored list.
                    dbManager.deleteOldTable(Common.COLUMNSIMILAR);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject school = array.getJSONObject(i);
                        dbManager.insertData(Common.COLUMNSIMILAR, school.getString("areaid"),
                                school.getString("area"), school.getString("area_pic"));
                    }
                }
                // The tabs are built from what was read back from the table, not from the reply,
                // so online and offline show the same data source.
                initviews(dbManager.queryData(Common.COLUMNSIMILAR));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                initviews(dbManager.queryData(Common.COLUMNSIMILAR));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Each fragment gets its tab index and its school's areaid. The list is also kept for the edit
     * screen.
     */
    private void initviews(List<GridModel.ArrayBean.CityBean> list) {
        schoolList = list;
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            fragments.add(TabSchoolListFragment.newInstance(i, list.get(i).getAreaid()));
        }
        TabSimilarLocalAdapter adapter = new TabSimilarLocalAdapter(this, getSupportFragmentManager(), fragments, list);
        viewpager.setAdapter(adapter);
        // The limit equals the tab count, so with 6 schools all 6 pages stay alive when the user
        // swipes between them.
        viewpager.setOffscreenPageLimit(list.size());
        tab.setupWithViewPager(viewpager);
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Custom tab views are set after setupWithViewPager, because that call creates the tabs
        // from the adapter.
        for (int i = 0; i < tab.getTabCount(); i++) {
            tab.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;
            case R.id.editImage:
                Intent intent = new Intent(this, SchoolSelectionActivity.class);
                intent.putExtra("person", (Serializable) schoolList);
                // Request code 273 is matched in onActivityResult below.
                startActivityForResult(intent, 273);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 273 && resultCode == RESULT_OK && data != null) {
            String position = data.getStringExtra("position");
            if (position != null) {
                // The returned string is a grid index, which is also the page index because both
                // screens use schoolList's order.
                viewpager.setCurrentItem(Integer.parseInt(position));
            }
        }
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

    @Override
    protected void onDestroy() {
        // The request is cancelled first so its callback cannot query the database after closeDB.
        if (schoolsRequest != null) {
            schoolsRequest.cancel();
        }
        dbManager.closeDB();
        super.onDestroy();
    }
}
