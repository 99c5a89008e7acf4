/*
 * Searches the videos of one case by keyword and pages the results by offset. The case id comes
 * from the "caseid" extra. Submitting a query requests offset 0, while the list's pull-down and
 * pull-up resend the last typed text at offset 0 or at the current offset plus 20. The callback of
 * postSearchInfo replaces or extends the list field and then either builds a new MoreAdapter or
 * notifies the current one; nums holds the offset, and onError rolls it back. Tapping a row opens
 * RoomActivity with that row's ID, adaptive and thumbnail values.
 */
package com.dortanex.xrs.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.MoreAdapter;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.model.MoreModel;
import com.dortanex.xrs.utils.Https;
import com.dortanex.xrs.views.refersh.XListView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as its own click, pull-gesture and item-click listener.
 */
public class MoreSearchActivity extends AppCompatActivity implements  View.OnClickListener, IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * 关键字的输入
     */
    private SearchView searchView;
    private XListView listview;
    private List<MoreModel.ArrayBean> list;
    MoreAdapter moreAdapter;
    /**
     * Offset of the last requested batch of results, moved in steps of 20: 0, 20, 40 and so on.
     */
    private int nums = 0;
    private LinearLayout returnUp;
    /**
     * Last text seen by onQueryTextChange; refresh and load-more reuse it, so they search whatever
     * is in the field, even if it was never submitted.
     */
    private String newTexts;
    /**
     * Replaced in initWidget by the intent extra, which is null if the extra is absent.
     */
    private String caseid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        //初始化
        initWidget();
    }

    /**
     * 控件的初始化
     */
    private void initWidget() {
        searchView = (SearchView) findViewById(R.id.v_searchView);
        returnUp = (LinearLayout) findViewById(R.id.ll_returnUp);
        listview = (XListView) findViewById(R.id.searchList);
        returnUp.setOnClickListener(this);
        // Both gestures report through this activity's onRefresh and onLoadMore.
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        // Expanding the view right after making it iconified by default opens the field on entry,
        // and requesting focus lets the user type at once.
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        caseid = getIntent().getStringExtra("caseid");
        initEvent(caseid);
    }

    private void initEvent(final String caseid) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit always starts from 0 and rebuilds the adapter.
                nums = 0;
                // The submitted query is used here, while refresh and load-more use newTexts.
                postSearchInfo(caseid, query, nums);
                searchView.clearFocus();
                // Returning true marks the submit as handled, so SearchView does not run its own
                // search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                newTexts = newText;
                // The list can only be non-empty after a successful response that also
                // creates moreAdapter, so the notify call has an adapter to use.
                if (TextUtils.isEmpty(newText) && list != null && list.size() > 0) {
                    list.clear();
                    moreAdapter.notifyDataSetChanged();
                }
                // Returning false leaves the text change to SearchView's default handling.
                return false;
            }
        });
    }

    /**
     * 按关键字搜索视频
     */
    private void postSearchInfo(String cid, String keywords, final int num) {
        // num is captured so both callbacks know which offset a reply belongs to, even if nums has
        // changed since.
        Https.getmoresearch(cid, keywords, num, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed page is not counted, so the next load more asks for it again.
                if (num > 0 && nums == num) {
                    // Example: the request for 40 fails while nums is 40, so nums goes back to 20
                    // and the next pull-up asks for 40 again; a refresh that already reset nums to
                    // 0 is left alone.
                    nums = num - 20;
                }
                // Every error, whatever its cause, is shown as the same network error toast.
                Toast.makeText(MoreSearchActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int i) {
                Log.i("tag", response);
                // An empty body is ignored entirely, leaving the list and the indicators as they
                // were.
                if (!response.isEmpty()) {//判断json数据是否为空
                    JSONObject jsonObject = JSON.parseObject(response);
                    String flag = jsonObject.getString("flag");
                    String description = jsonObject.getString("description");
                    // On any other flag the server's description is shown and the list stays
                    // unchanged.
                    if ("success".equalsIgnoreCase(flag)) {
                        // A request for 0, or any request before an adapter exists, starts a new list;
                        // other offsets append to the current one.
                        if (0 == num || moreAdapter == null) {
                            list = new ArrayList<MoreModel.ArrayBean>();
                        }
                        JSONArray array = jsonObject.getJSONArray("array");
                        // Each entry is copied field by field as strings; absent keys give null
                        // fields.
                        for (int j = 0; j < array.size(); j++) {
                            MoreModel.ArrayBean data = new MoreModel.ArrayBean();
                            JSONObject object = array.getJSONObject(j);
                            String caseid = object.getString("caseid");
                            String caseName = object.getString("caseName");
                            String ID = object.getString("ID");
                            String copyfrom = object.getString("copyfrom");
                            String videoid = object.getString("videoid");
                            String title = object.getString("title");
                            String hits = object.getString("hits");
                            String votes = object.getString("votes");
                            String shares = object.getString("shares");
                            String thumbnail = object.getString("thumbnail");
                            String adaptive = object.getString("adaptive");
                            String uptime = object.getString("uptime");
                            data.setCaseid(caseid);
                            data.setCaseName(caseName);
                            data.setID(ID);
                            data.setCopyfrom(copyfrom);
                            data.setVideoid(videoid);
                            data.setTitle(title);
                            data.setHits(hits);
                            data.setVotes(votes);
                            data.setShares(shares);
                            data.setThumbnail(thumbnail);
                            data.setAdaptive(adaptive);
                            data.setUptime(uptime);
                            list.add(data);
                        }
                        // When the list instance is new, a new adapter is needed; otherwise
                        // the existing adapter already holds this list.
                        if (0 == num || moreAdapter == null) {
                            moreAdapter = new MoreAdapter(MoreSearchActivity.this, list);
                            listview.setAdapter(moreAdapter);
                        } else {
                            moreAdapter.notifyDataSetChanged();
                            listview.setVerticalScrollbarPosition(nums - 20);
                        }
                        // Stops both indicators whichever gesture started the request; the
                        // listeners already stopped them once, right after sending.
                        listview.stopRefresh();
                        listview.stopLoadMore();

                    } else {
                        Toast.makeText(MoreSearchActivity.this, description, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_returnUp:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The row position is shifted down by one before it indexes list, so row 1 opens list
        // entry 0.
        intent.putExtra("ID", list.get(position - 1).getID());
        intent.putExtra("adaptive", list.get(position - 1).getAdaptive());
        intent.putExtra("thumbnail", list.get(position - 1).getThumbnail());
        intent.setClass(this, RoomActivity.class);
        this.startActivity(intent);
        // Called right after startActivity so the slide animations apply to this transition.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at offset 0, which makes the callback build a new list and adapter.
        nums = 0;
        postSearchInfo(caseid, newTexts, nums);
        // The spinner is stopped right after sending, without waiting for the reply.
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Example: with the first 20 results shown, nums becomes 20 and the next batch starts
        // there; onError undoes the step if the request fails.
        nums += 20;
        postSearchInfo(caseid, newTexts, nums);//请求
        listview.stopLoadMore();
    }
}
