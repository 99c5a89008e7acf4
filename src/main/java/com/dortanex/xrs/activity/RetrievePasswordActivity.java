/*
 * Drives password recovery by SMS: the user enters a phone number, requests a code, types the code
 * and a new password, then submits. Sending a code starts a one-second countdown that keeps the
 * send button disabled until it ends or sending fails. Submitting first checks the code
 * asynchronously with the SMS SDK, and only on that SDK's success text does it validate the fields
 * again and post the new password to the server. A successful server reply closes the screen. The
 * timer fields are shared by startTimer and stopTimer, and onDestroy stops the timer so no tick
 * runs after the screen is gone.
 */
package com.dortanex.xrs.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.common.Common;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created once in onCreate and shown only while an SMS code check is pending; both check
     * callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    private EditText edit_userPhone, edit_verifyCode;
    private TextView getVerificationCodeText, newPasswordText;
    private EditText newPasswordEdit;

    /**
     * Seconds left in the resend countdown; only the UI-thread tick lowers it, and stopTimer runs
     * once it reaches 0.
     */
    private int remainingSeconds;
    /**
     * Both stay null until startTimer runs, and stopTimer nulls them again, so every countdown
     * gets a fresh Timer and TimerTask.
     */
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);


        setContentView(R.layout.activity_retrievepass);
        initWidget();
    }
    private void initWidget()
    {
        edit_userPhone = (EditText) findViewById(R.id.edit_userPhone);      //用户手机号
        edit_verifyCode = (EditText) findViewById(R.id.edit_verifyCode);    //验证码

        newPasswordEdit = (EditText) findViewById(R.id.newPasswordEdit);    //新密码
        newPasswordText = (TextView) findViewById(R.id.newPasswordText);

        getVerificationCodeText = (TextView) findViewById(R.id.getVerificationCodeText);

        findViewById(R.id.nextText).setOnClickListener(this);
        getVerificationCodeText.setOnClickListener(this);
        findViewById(R.id.returnUp).setOnClickListener(this);
        // Only the code field is watched, so the new-password field's enabled state follows the
        // code's length.
        edit_verifyCode.addTextChangedListener(textWatcher);
    }
    // 密码可输入监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Six characters or more unlock the new-password field; for example, typing a fifth
            // digit leaves it locked and a sixth unlocks it. Shortening the code again locks the
            // field and clears any password already typed.
            if (s.length() >= 6)
            {
                newPasswordText.setTextColor(getResources().getColor(R.color.colorTextBlack));
                newPasswordEdit.setFocusableInTouchMode(true);
            }
            else
            {
                newPasswordText.setTextColor(getResources().getColor(R.color.colorSearchText));
                newPasswordEdit.setFocusableInTouchMode(false);
                newPasswordEdit.setText("");
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * 开启定时器
     */
    private void startTimer() {
        // The SDK gives the resend interval in milliseconds; for example, 60000 ms starts the
        // countdown at 60.
        remainingSeconds = (int)(SMSSDK.getInstance().getIntervalTime() / 1000);
        getVerificationCodeText.setText(remainingSeconds + "s");
        if (timerTask == null) {
            timerTask = new TimerTask() {
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so the countdown and its view
                    // updates are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            remainingSeconds --;
                            if (remainingSeconds <= 0) {
                                stopTimer();
                            } else {
                                getVerificationCodeText.setText(remainingSeconds + " s");
                            }
                        }
                    });
                }
            };
        }

        if (timer == null) {
            timer = new Timer();
        }

        // The first tick comes one second after the start, so the initial value stays on screen
        // for a full second before it drops.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot schedule again, which is why it is set to null here and
            // rebuilt by the next startTimer.
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Restores the send button whether the countdown ran out, sending failed or the screen is
        // being destroyed.
        getVerificationCodeText.setText("重新获取");
        getVerificationCodeText.setClickable(true);
    }
    /**
     * 修改密码
     * @param uid：登录手机号
     * @param pwd：新密码
     */
    private void modifyPassword(String uid, String pwd)
    {
        // The endpoint is the host string resource joined with a fixed script name; the phone
        // number and new password go as query parameters of the POST.
        String urlString = getResources().getString(R.string.host ) + "appuserforgetpasswordmodify.php";
        RequestParams requestParams = new RequestParams(urlString);
        //设置请求参数
        requestParams.addQueryStringParameter("uid", uid);
        requestParams.addQueryStringParameter("pwd", pwd);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty reply shows no message and leaves the screen open.
                if (result != null && !result.isEmpty())
                {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Only a "flag" of "success" in any letter case counts as a change; it logs an
                    // analytics event and closes the screen, and any other flag shows the failure
                    // toast.
                    if ("success".equalsIgnoreCase(jsonObject.getString("flag")))
                    {
                        Toast.makeText(RetrievePasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                        MobclickAgent.onEvent(RetrievePasswordActivity.this, "0x010");
                        finish();
                    }
                    else
                        Toast.makeText(RetrievePasswordActivity.this , "修改密码失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or parse errors show the same failure toast as a rejected change.
                Toast.makeText(RetrievePasswordActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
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
     * 去修改密码
     */
    private void toModifyPassword()
    {
        // Runs only after the SMS code has been accepted, and checks the fields in order, stopping
        // at the first problem: empty phone, phone rejected by Common.isMobileNO, empty code,
        // empty password.
        if (edit_userPhone.getText().toString().isEmpty())
            Toast.makeText(RetrievePasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        else if (!Common.isMobileNO(edit_userPhone.getText().toString()))
            Toast.makeText(RetrievePasswordActivity.this, "不是有效的手机号", Toast.LENGTH_SHORT).show();
        else if (edit_verifyCode.getText().toString().isEmpty())
            Toast.makeText(RetrievePasswordActivity.this, "验证码为空", Toast.LENGTH_SHORT).show();
        else if (newPasswordEdit.getText().toString().isEmpty())
            Toast.makeText(RetrievePasswordActivity.this, "密码为空", Toast.LENGTH_SHORT).show();
        else
            modifyPassword(edit_userPhone.getText().toString(), newPasswordEdit.getText().toString());
    }
    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause so the analytics library times each visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown so no tick touches views after destruction.
        stopTimer();
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.nextText:         //短信验证
                String verifyCode = edit_verifyCode.getText().toString();
                final String phone = edit_userPhone.getText().toString();

                // The code is checked for emptiness before the phone, so with both empty the user
                // is asked for the code first.
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(RetrievePasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(RetrievePasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();

                    return;
                }
                progressDialog.setTitle("加载中...");
                progressDialog.show();
                // The check is asynchronous; the progress dialog stays up until one of the two
                // callbacks dismisses it.
                SMSSDK.getInstance().checkSmsCodeAsyn(phone, verifyCode, new SmscheckListener() {
                    @Override
                    public void checkCodeSuccess(String s) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        // Success is recognised only by the SDK's literal success text; any other
                        // text shown as a code error does not go on to submit.
                        if ("验证成功".equalsIgnoreCase(s)) {
                            toModifyPassword();
                        }
                        else {
                            Toast.makeText(RetrievePasswordActivity.this, "验证码错误： " + s, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void checkCodeFail(int i, String s) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(RetrievePasswordActivity.this, s, Toast.LENGTH_SHORT).show();
                    }
                });

                break;
            case R.id.getVerificationCodeText:      //发送验证码
                // The phone must be non-empty and pass Common.isMobileNO before a code is
                // requested.
                if(TextUtils.isEmpty(edit_userPhone.getText().toString()))
                {
                    Toast.makeText(RetrievePasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (!Common.isMobileNO(edit_userPhone.getText().toString())) {
                    Toast.makeText(x.app(), "不是有效的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button is disabled and the countdown started before the request is sent, so
                // repeated taps cannot send while it is pending.
                getVerificationCodeText.setClickable(false);
                startTimer();

                //发送 短信 验证码
                SMSSDK.getInstance().getSmsCodeAsyn(edit_userPhone.getText().toString(), "1", new SmscodeListener() {
                    @Override
                    public void getCodeSuccess(String s) {
                        Toast.makeText(RetrievePasswordActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void getCodeFail(int i, String s) {
                        Toast.makeText(RetrievePasswordActivity.this, s, Toast.LENGTH_SHORT).show();
                        // A failed send ends the countdown at once and makes the button clickable
                        // again.
                        stopTimer();
                    }
                });

                break;
            case R.id.returnUp:
                finish();
                break;
        }
    }
}
