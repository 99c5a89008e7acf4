/*
 * The get-code button checks the number with Common.isMobileNO, starts the countdown and asks
 * SMSSDK to send a code. Submit checks number, code and a password of at least six characters, has
 * SMSSDK verify the code, and calls register only on the service's exact success text. register
 * posts to appregister.php and, on success, opens LoginActivity and finishes. startCountDown,
 * stopCountDown and onDestroy all share the countDownTimer field.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.common.Common;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Creates an account from a mobile number (opened from LoginActivity). The number is proved by an
 * SMS code, as in RetrievePasswordActivity; then appregister.php creates the account with the
 * number as its login name and the given password, and the user goes back to LoginActivity to log
 * in.
 */
public class RegisterActivity extends BaseStatusBarActivity implements View.OnClickListener {
    private EditText edit_registerPhone;
    private EditText edit_registerCode;
    private EditText edit_registerPassword;
    private TextView text_getCode;
    /**
     * Null until the first code request, and replaced with a new timer on each request.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        edit_registerPhone = (EditText) findViewById(R.id.edit_registerPhone);
        edit_registerCode = (EditText) findViewById(R.id.edit_registerCode);
        edit_registerPassword = (EditText) findViewById(R.id.edit_registerPassword);
        text_getCode = (TextView) findViewById(R.id.text_getCode);
        text_getCode.setOnClickListener(this);
        findViewById(R.id.text_registerSubmit).setOnClickListener(this);
        findViewById(R.id.returnUp).setOnClickListener(this);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    @Override
    public void onClick(View v) {
        // The number is read once per click and used by both the get-code and submit branches.
        String phone = edit_registerPhone.getText().toString();
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;
            case R.id.text_getCode:
                if (!Common.isMobileNO(phone)) {
                    Toast.makeText(this, "不是有效的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the send result arrives, so the button cannot be
                // tapped again meanwhile. A failed send re-enables it through stopCountDown.
                startCountDown();
                SMSSDK.getInstance().getSmsCodeAsyn(phone, "1", new SmscodeListener() {
                    @Override
                    public void getCodeSuccess(String s) {
                        Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void getCodeFail(int i, String s) {
                        // Shows the SMS service's own failure message.
                        Toast.makeText(RegisterActivity.this, s, Toast.LENGTH_SHORT).show();
                        stopCountDown();
                    }
                });
                break;
            case R.id.text_registerSubmit:
                toRegister(phone);
                break;
        }
    }

    /**
     * The code is only checked for being non-empty here, and the SMS service judges its value. The
     * password rule counts characters, so "12345" is refused and "123456" passes.
     */
    private void toRegister(final String phone) {
        String code = edit_registerCode.getText().toString();
        final String password = edit_registerPassword.getText().toString();
        if (!Common.isMobileNO(phone)) {
            Toast.makeText(this, "不是有效的手机号", Toast.LENGTH_SHORT).show();
        } else if (code.isEmpty()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
        } else {
            SMSSDK.getInstance().checkSmsCodeAsyn(phone, code, new SmscheckListener() {
                @Override
                public void checkCodeSuccess(String s) {
                    // A success callback alone is not enough: only this exact reply text leads to
                    // register, and any other text is shown as a code error.
                    if ("验证成功".equalsIgnoreCase(s)) {
                        register(phone, password);
                    } else {
                        Toast.makeText(RegisterActivity.this, "验证码错误： " + s, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void checkCodeFail(int i, String s) {
                    Toast.makeText(RegisterActivity.this, s, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void register(String phone, String password) {
        // Login name and password go in the query string, and androidversion goes in the body,
        // empty if never stored.
        RequestParams requestParams = new RequestParams(getResources().getString(R.string.host) + "appregister.php");
        requestParams.addQueryStringParameter("user", phone);
        requestParams.addQueryStringParameter("pass", password);
        requestParams.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null && "success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                    Toast.makeText(RegisterActivity.this, "注册成功，请登录", Toast.LENGTH_SHORT).show();
                    // LoginActivity is started and this screen finished, so Back does not return
                    // to the filled form.
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                    finish();
                } else {
                    String description = jsonObject == null ? null : jsonObject.getString("description");
                    // Falls back to a generic text when the reply is not a JSON object or has no
                    // description.
                    Toast.makeText(RegisterActivity.this, description == null ? "注册失败" : description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(RegisterActivity.this, "注册失败，请检查网络", Toast.LENGTH_SHORT).show();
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
     * The code button stays disabled for the SMS service's resend interval.
     */
    private void startCountDown() {
        text_getCode.setClickable(false);
        // The total time comes from the SMS SDK in milliseconds, with a tick every second. Integer
        // division shows whole seconds, so 59500 ms remaining reads "59 s".
        countDownTimer = new CountDownTimer(SMSSDK.getInstance().getIntervalTime(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                text_getCode.setText(millisUntilFinished / 1000 + " s");
            }

            @Override
            public void onFinish() {
                // Finishing goes through stopCountDown so the text and clickability are reset in
                // one place.
                stopCountDown();
            }
        }.start();
    }

    /**
     * Restores the retry label and makes the button tappable again. It is called from the timer's
     * end and from a failed send.
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        text_getCode.setText("重新获取");
        text_getCode.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to the button after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
