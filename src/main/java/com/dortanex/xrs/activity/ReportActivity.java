/*
 * onClick trims and checks title, content and phone in that order, and sendReport posts them with
 * the stored uid and androidversion. uid, title and phone travel in the query string, while
 * content and androidversion go in the body. A "success" flag closes the screen; otherwise the
 * server's description, or a generic text, is shown and the form stays filled. Umeng session
 * timing is tied to onResume and onPause.
 */
package com.dortanex.xrs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.common.Common;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * News tip-off ("报料"), opened from the News tab: a reader sends a title, a description and a
 * contact phone to the newsroom through appreportsave.php. A logged-out reader may send too; the
 * stored uid is then empty.
 */
public class ReportActivity extends BaseStatusBarActivity implements View.OnClickListener {
    private EditText edit_reportTitle;
    private EditText edit_reportContent;
    private EditText edit_reportPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        edit_reportTitle = (EditText) findViewById(R.id.edit_reportTitle);
        edit_reportContent = (EditText) findViewById(R.id.edit_reportContent);
        edit_reportPhone = (EditText) findViewById(R.id.edit_reportPhone);
        findViewById(R.id.returnUp).setOnClickListener(this);
        findViewById(R.id.text_reportSubmit).setOnClickListener(this);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;
            case R.id.text_reportSubmit:
                // All three values are trimmed, so whitespace-only input counts as empty, and the
                // trimmed text is what is sent.
                String title = edit_reportTitle.getText().toString().trim();
                String content = edit_reportContent.getText().toString().trim();
                String phone = edit_reportPhone.getText().toString().trim();
                if (title.isEmpty()) {
                    Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
                } else if (content.isEmpty()) {
                    Toast.makeText(this, "请描述报料内容", Toast.LENGTH_SHORT).show();
                } else if (!Common.isMobileNO(phone)) {
                    Toast.makeText(this, "请输入有效的联系电话", Toast.LENGTH_SHORT).show();
                } else {
                    sendReport(title, content, phone);
                }
                break;
        }
    }

    private void sendReport(String title, String content, String phone) {
        RequestParams params = new RequestParams(getResources().getString(R.string.host) + "appreportsave.php");
        params.addQueryStringParameter("uid", XRSApplication.basicPreferences.getString("uid", ""));
        params.addQueryStringParameter("title", title);
        params.addQueryStringParameter("phone", phone);
        // The description is sent in the POST body rather than appended to the URL.
        params.addBodyParameter("content", content);
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // The flag is compared ignoring case. A null parse falls to the generic failure
                // text.
                if (jsonObject != null && "success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                    Toast.makeText(ReportActivity.this, "报料成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    String description = jsonObject == null ? null : jsonObject.getString("description");
                    Toast.makeText(ReportActivity.this, description == null ? "报料失败" : description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures keep the form so the reader can resend.
                Toast.makeText(ReportActivity.this, "报料失败，请检查网络", Toast.LENGTH_SHORT).show();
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
    public void onResume() {
        super.onResume();
        // Each resumed screen reports its visit to Umeng, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
