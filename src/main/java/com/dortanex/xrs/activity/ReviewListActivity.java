/*
 * Shows a paged list of comments awaiting review and lets the user approve or reject each one.
 * Pages are requested through PersonalCenterUtils with an offset held in nums that moves in steps
 * of 20; results come back through getReviewListData. Approve and reject actions arrive as
 * EventBus string events while the screen is started, are sent to the server, and a successful
 * answer reloads the list from offset 0. The "type" intent extra is passed to every list and audit
 * request.
 */
package com.dortanex.xrs.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.dortanex.xrs.R;
import com.dortanex.xrs.adapter.ReviewAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.listeners.ReviewListListener;
import com.dortanex.xrs.model.ReviewListModel;
import com.dortanex.xrs.utils.PersonalCenterUtils;
import com.dortanex.xrs.views.refersh.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 评论审核
 */
public class ReviewListActivity extends AppCompatActivity implements IXListViewListener, View.OnClickListener,
        AdapterView.OnItemClickListener, ReviewListListener{

    /**
     * Offset of the last page requested: 0 for the first page or a reload, raised by 20 for each
     * further page.
     */
    private int nums = 0;

    private XListView reviewList;
    private TextView actionBarText;
    private ReviewAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_review);

        initList();
        // The title comes from the launching intent's "actionTitle" extra.
        actionBarText.setText(getIntent().getStringExtra("actionTitle"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen becomes visible the list is reloaded from the first page, which
        // also rebuilds the adapter.
        nums = 0;
        PersonalCenterUtils.getReviewList(this, getIntent().getStringExtra("type"), 0);
        StatService.onPageStart(this, "评论审核");
    }

    private void initList()
    {
        reviewList = (XListView)findViewById(R.id.reviewList);
        actionBarText = (TextView)findViewById(R.id.actionBarText);

        reviewList.setPullLoadEnable(true);
        reviewList.setPullRefreshEnable(true);
        reviewList.setXListViewListener(this);

        reviewList.setOnItemClickListener(this);

        findViewById(R.id.returnUp).setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        nums = 0;
        PersonalCenterUtils.getReviewList(this, getIntent().getStringExtra("type"), nums);
    }

    @Override
    public void onLoadMore() {
        // For example, after the first page and two load-more pulls the offset is 40.
        nums += 20;
        PersonalCenterUtils.getReviewList(this, getIntent().getStringExtra("type"), nums);
    }
    // 审核列表回调
    @Override
    public void getReviewListData(List<ReviewListModel> reviewList) {
        // The first page builds a new adapter from the received list; later pages only notify the
        // existing adapter, so new rows appear only if the list it was built with now holds them.
        if (0 == nums)
        {
            adapter = new ReviewAdapter(reviewList);
            this.reviewList.setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
            // Scrolls so the item 20 rows from the end is at the top; with 40 rows after a second
            // page this is row 20, the first of the new page.
            this.reviewList.setSelection(adapter.getCount() - 20);
        }

        // Both indicators are stopped whichever gesture started the request.
        this.reviewList.stopRefresh();
        this.reviewList.stopLoadMore();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.returnUp:
                finish();
                break;
            default:
                break;
        }
    }
    // 审核按钮回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String action)
    {
        // Reset before auditing so the reload after the server's answer is handled as a first
        // page.
        nums = 0;
        // The event text is one action letter, then the row index, then a '-' and more; for
        // example "r12-5" gives index 12 and a reject. A text without '-' or with a non-numeric
        // index makes this line throw.
        int position = Integer.parseInt(action.substring(1, action.lastIndexOf("-")));
        switch (action.substring(0, 1))
        {
            case "a":
                // The index is looked up in PersonalCenterUtils.listReview, so it must match that
                // list's current order; "a" approves with "yes" and "r" rejects with "no".
                auditComments(PersonalCenterUtils.listReview.get(position).getReplyID(), getIntent().getStringExtra("type"), "yes");
                break;
            case "r":
                auditComments(PersonalCenterUtils.listReview.get(position).getReplyID(), getIntent().getStringExtra("type"), "no");
                break;
            default:
                break;
        }
    }
    /**
     * 审核评论
     */
    private void auditComments(String replyID, final String type, final String check)
    {
        String urlString = getResources().getString(R.string.host ) + "appcommentcheck.php";
        RequestParams requestParams = new RequestParams(urlString);
        //设置请求参数
        requestParams.addQueryStringParameter("ID", replyID);
        requestParams.addQueryStringParameter("type", type);
        requestParams.addQueryStringParameter("check", check);
        // Unlike the query parameters, the stored app version is sent as a body parameter, or as
        // an empty string if none is stored.
        requestParams.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // {"result":"success"}
                if (result != null && !result.isEmpty())
                {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // The server's "result" value is shown as it is, whether it reports success or
                    // not.
                    Toast.makeText(ReviewListActivity.this, jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                    if ("success".equalsIgnoreCase(jsonObject.getString("result")))
                    {
                        // On success the list is reloaded from the first page and an analytics
                        // event records the type, the decision and a count of one.
                        PersonalCenterUtils.getReviewList(ReviewListActivity.this, getIntent().getStringExtra("type"), 0);
                        Map<String, String> map = new HashMap<>();
                        map.put("type", type);
                        map.put("check", check);
                        map.put("quantity", "1");
                        MobclickAgent.onEvent(ReviewListActivity.this, "0x019", map);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf turns a null error message into "null" instead of failing; the
                // list is reloaded so it shows the server's current state.
                Toast.makeText(ReviewListActivity.this, String.valueOf(ex.getMessage()), Toast.LENGTH_SHORT).show();
                PersonalCenterUtils.getReviewList(ReviewListActivity.this, getIntent().getStringExtra("type"), 0);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page start in onResume so page time is recorded for each visit.
        StatService.onPageEnd(this, "评论审核");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Audit events are only received between onStart and onStop, so taps made while the screen
        // is stopped are not handled.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
