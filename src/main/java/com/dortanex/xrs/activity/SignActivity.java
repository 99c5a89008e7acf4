/*
 * Runs the daily sign-in screen. It shows today's date in GMT+8 and the stored user name, then
 * calls `Https.getSign` from `initView` each time the activity is created, with no button press. A
 * response whose flag is `success` stores `score` and `sign=yes` in
 * `XRSApplication.basicPreferences` and restyles the button. Otherwise, a `sign` field of `yes`
 * stores the same values and disables the button. The sign-history row opens `SignDetailActivity`,
 * and the toolbar navigation closes the screen.
 */
package com.dortanex.xrs.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.utils.Https;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.Call;

public class SignActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Date parts are kept as unpadded strings, so the fifth of March becomes `"3"` and `"5"`.
     */
    private String mYear;
    private String mMonth;
    private String mDay;
    private String seletday;
    private TextView show;
    private String time = "";
    private TextView tv_score, tv_user;
    private Button bt_sign;
    private LinearLayout ll_sign_history;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        initView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `finishAfterTransition` exists only from API 21, so older devices fall back to
                // `finish()`.
                if (Build.VERSION.SDK_INT >= 21) {
                    SignActivity.this.finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
    }

    private void initView() {
        ll_sign_history = (LinearLayout) findViewById(R.id.ll_sign_history);
        tv_user = (TextView) findViewById(R.id.tv_user);
        show = (TextView) findViewById(R.id.tv_calendar_show);
        bt_sign = (Button) findViewById(R.id.bt_sign);
        tv_score = (TextView) findViewById(R.id.tv_score);
        ll_sign_history.setOnClickListener(this);
        Calendar c = Calendar.getInstance();//取当前日期。
        // Setting the time zone before the `get` calls makes the fields follow GMT+8, so at 17:00
        // UTC the displayed day is already the next day.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        // `Calendar.MONTH` counts from 0, hence the +1; January gives `"1"`.
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        show.setText(mYear + "年" + mMonth + "月" + mDay + "日");
        String usid = XRSApplication.basicPreferences.getString("userName", "");
        // With no stored user name, `tv_user` keeps its layout text.
        if (!usid.isEmpty()) {
            tv_user.setText(XRSApplication.basicPreferences.getString("userName", ""));
        }
        getData();
    }

    private void getData() {
        Https.getSign(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("Flag", "返回数据" + e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // The response is parsed only when non-empty. `flag` is compared
                        // case-insensitively with `success`, and any other value falls through to
                        // the `sign` check.
                        if (!response.isEmpty()) {
                            JSONObject jsonObject = JSON.parseObject(response);
                            String description = jsonObject.getString("description");
                            String flag = jsonObject.getString("flag");
                            String totalscore = jsonObject.getString("totalscore");
                            if ("success".equalsIgnoreCase(flag)) {
                                // `commit()` writes both keys synchronously in one edit, before
                                // the views are updated.
                                XRSApplication.basicPreferences.edit().putString("score", totalscore).putString("sign", "yes").commit();
                                tv_score.setText(totalscore);
                                bt_sign.setText("已签到");
                                tv_score.setText(totalscore);
                                bt_sign.setBackgroundColor(getResources().getColor(R.color.whitefour));
                                // The server's `description` is shown only on success; the other
                                // branch shows no message.
                                Toast.makeText(SignActivity.this, description, Toast.LENGTH_SHORT).show();
                            } else {
                                // Only a `sign` value of exactly `yes` changes anything here; any
                                // other value leaves the screen and the stored values as they
                                // were.
                                String sign = jsonObject.getString("sign");
                                if ("yes".equals(sign)) {
                                    XRSApplication.basicPreferences.edit().putString("score", totalscore).commit();
                                    XRSApplication.basicPreferences.edit().putString("sign", sign).commit();
                                    tv_score.setText(totalscore);
                                    // Only this branch disables the button; the success branch
                                    // changes its text and background but leaves it enabled.
                                    bt_sign.setEnabled(false);
                                    bt_sign.setText("已签到");
                                    bt_sign.setTextColor(getResources().getColor(R.color.whitefour));
                                }
                            }
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearBack:
                finish();
                break;
            case R.id.ll_sign_history:
                startActivity(new Intent(this, SignDetailActivity.class));
                break;
            case R.id.righttext:
                Intent intent = new Intent(this, S_SimpleWebViewActivity.class);
                intent.putExtra("url", "http://app.newsapp.example/jfsm.html");
                intent.putExtra("title","签到规则");
                try {
                    // The rules page is launched by sending a `PendingIntent` with request code 0
                    // and no flags; a failed send is only printed.
                    PendingIntent.getActivity(getApplicationContext(), 0, intent, 0).send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
