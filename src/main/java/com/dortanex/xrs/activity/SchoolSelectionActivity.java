/*
 * The grid is filled from the passed list through SchoolSelectAdapter. A tap returns RESULT_OK
 * with the cell's index as a string: the third cell returns "2", which SimilarActivity parses to
 * select its third tab. Closing with the back control sets no result, so the caller gets
 * RESULT_CANCELED and keeps its tab.
 */
package com.dortanex.xrs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.SchoolSelectAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.model.GridModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * The schools of SimilarActivity in a grid (extra "person", the list shown as tabs). Like
 * AeradSelectionActivity it returns the tapped grid position as "position".
 */
public class SchoolSelectionActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_selection);
        // The list comes in the same order as the caller's tabs, which is why a grid index can be
        // used directly as a tab index.
        List<GridModel.ArrayBean.CityBean> list = (List<GridModel.ArrayBean.CityBean>) getIntent().getSerializableExtra("person");
        GridView showGridView = (GridView) findViewById(R.id.showGridView);
        showGridView.setAdapter(new SchoolSelectAdapter(list, this));
        showGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The index is sent as a string, and the receiver parses it back with
                // Integer.parseInt.
                intent.putExtra("position", "" + position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        findViewById(R.id.returnUp).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;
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
}
