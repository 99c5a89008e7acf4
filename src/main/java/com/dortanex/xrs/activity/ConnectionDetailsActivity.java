/*
 * Shows one 民声连线 entry passed in through Intent extras, read once when the screen is created, and
 * lets the user go on to comment on it. onCreate sets the layout, initWidget binds the views and
 * click listeners, then calls initData, which reads the extras and writes them into the views. The
 * department reply section is hidden when the reply text is empty. 发表评论 opens CommentActivity
 * keyed by mslxID. onResume and onPause report the page to MobclickAgent.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：民声连线详情
 */
public class ConnectionDetailsActivity  extends AppCompatActivity implements View.OnClickListener{

    private TextView netFriendNameText,titleText,typeText,contentText,acceptingUnitText,departmentReplyText,departmentNameText;
    private String netFriendName="";
    private String title="";
    private String type;
    private String acceptingUnit;
    private String content;
    private String departmentReply;
    private String mslxID;
    private RelativeLayout departmentLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers this activity with the application-wide activity list before the framework's
        // onCreate runs.
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_details);
        initWidget();
    }
    /**
     * 初始化插件
     */
    private void initWidget(){
        netFriendNameText = (TextView) findViewById(R.id.netFriendNameText);
        titleText = (TextView) findViewById(R.id.titleText);
        typeText = (TextView) findViewById(R.id.typeText);
        acceptingUnitText = (TextView) findViewById(R.id.acceptingUnitText);
        contentText = (TextView) findViewById(R.id.contentText);
        departmentReplyText = (TextView) findViewById(R.id.departmentReplyText);
        departmentNameText = (TextView) findViewById(R.id.departmentNameText);
        departmentLayout = (RelativeLayout) findViewById(R.id.departmentLayout);

        findViewById(R.id.ReplyText).setOnClickListener(this);
        findViewById(R.id.returnUp).setOnClickListener(this);

        // Must run after every findViewById above, because initData writes straight into these
        // TextViews and the layout.
        initData();
    }
    /**
     * 初始化数据
     */
    private void initData(){
        netFriendName = getIntent().getStringExtra("netFriendName");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        acceptingUnit = getIntent().getStringExtra("acceptingUnit");
        content = getIntent().getStringExtra("content");
        departmentReply = getIntent().getStringExtra("departmentReply");
        mslxID = getIntent().getStringExtra("mslxID");

        netFriendNameText.setText(netFriendName);
        titleText.setText(title);
        typeText.setText(type);
        // Only the accepting unit gets a label prefix; for acceptingUnit "X" the view shows
        // "受理单位：X".
        acceptingUnitText.setText("受理单位："+acceptingUnit);
        contentText.setText(content);
        departmentReplyText.setText(departmentReply);
        // An empty reply string hides the whole department block, so no empty reply box is drawn.
        if(departmentReply.isEmpty()){
            departmentLayout.setVisibility(View.GONE);
        }
    }
    /**
     * 点击事件处理
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ReplyText://发表评论
                Intent intent = new Intent(ConnectionDetailsActivity.this, CommentActivity.class);
                Bundle bundle = new Bundle();
                // The comment screen is keyed by mslxID from the launching Intent, passed under
                // the name articleID.
                bundle.putString("articleID", mslxID);
                // postType is sent as an empty string for this entry type.
                bundle.putString("postType", "");
                intent.putExtras(bundle);
                startActivity(intent);
                // The analytics event is logged after startActivity, on every tap of the reply
                // button.
                MobclickAgent.onEvent(this, "0x004");
                break;
            case R.id.returnUp://返回
                finish();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The onResume and onPause calls are a pair, so MobclickAgent can time how long the page
        // stays visible.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
