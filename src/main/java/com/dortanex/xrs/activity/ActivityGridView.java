/*
 * Shows a grid of areas fetched from a remote JSON endpoint and hands the tapped area back to the
 * calling activity. initView starts the asynchronous xUtils GET in getData, then binds the grid to
 * columlist, which is still empty at that point. When the request succeeds, onSuccess appends the
 * parsed entries to that same list and notifies the grid's adapter so they appear. A tap returns
 * the entry's position, areaid and area through setResult and closes the screen.
 */
package com.dortanex.xrs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.GridAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.model.GridModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ActivityGridView extends Activity {
    /**
     * The adapter is built over this list and the network callback appends to it, so both must
     * keep using this one instance.
     */
    private List<GridModel.ArrayBean.CityBean> columlist = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        initView();
    }
    private void initView() {
        // The request is asynchronous, so setting the adapter right after it is fine: the callback
        // looks up the grid's adapter only when the data arrives.
        getData();
        GridView gridview = (GridView)findViewById(R.id.gridview);
        GridAdapter gridAdapter = new GridAdapter(this, columlist);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position is sent as text, so index 3 arrives as "3".
                intent.putExtra("position",""+position);
                intent.putExtra("number",columlist.get(position).getAreaid());
                intent.putExtra("nameadd",columlist.get(position).getArea());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    private void getData() {
        RequestParams params = new RequestParams("http://app.example/areajson.php?areaid=1884&num=0");
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion",""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A null or empty body is ignored, leaving the grid empty with no message.
                if (data != null && !data.isEmpty()){
                    JSONObject jsonObject = JSON.parseObject(data);
                    // The flag is compared ignoring case, so "SUCCESS" also passes; any other flag
                    // leaves the list unchanged without a toast.
                    if ("success".equalsIgnoreCase(jsonObject.getString("flag"))){
                        // The expected shape is
                        // {"flag":"success","array":{"city":[{"areaid":...,"area":...}]}},
                        // unwrapped one level at a time.
                        String array = jsonObject.getString("array");
                        JSONObject jsonObject1 = JSONObject.parseObject(array);
                        String city = jsonObject1.getString("city");
                        JSONArray jsonArray = JSON.parseArray(city);
                        for (int i =0; i<jsonArray.size(); i++){
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            GridModel.ArrayBean.CityBean cityBean = new GridModel.ArrayBean.CityBean();
                            String areaid = jsonObject2.getString("areaid");
                            String area = jsonObject2.getString("area");
                            cityBean.setArea(area);
                            cityBean.setAreaid(areaid);
                            columlist.add(cityBean);
                        }
                        GridView gridview = (GridView)findViewById(R.id.gridview);
                        // The grid is looked up again because initView keeps no field for it, and
                        // the adapter is only notified when it is a BaseAdapter.
                        if (gridview != null && gridview.getAdapter() instanceof BaseAdapter) {
                            ((BaseAdapter) gridview.getAdapter()).notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network failure the list stays empty and only this toast is shown.
                Toast.makeText(ActivityGridView.this, "地区加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
