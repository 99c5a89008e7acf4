/*
 * Lets a signed-in user change their password. The submit tap checks the typed old password
 * against the one saved in the app's shared preferences, then requires the two new entries to
 * match and be at least six characters. Only then does it post the new password with the saved uid
 * to the server. When the reply's flag is success, the new password is saved locally and the
 * screen closes, so later checks here compare against it; every failure only shows a toast and
 * leaves the screen open.
 */
package com.dortanex.xrs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ModifyPasswordActivity extends BaseStatusBarActivity implements View.OnClickListener {
    private EditText oldPassword, newPassword, againNewPassword;//旧密码、新密码、再次新密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);
        initWidget();
    }
    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }
    private void initWidget() {
        findViewById(R.id.returnUp).setOnClickListener(this);
        findViewById(R.id.postText).setOnClickListener(this);

        oldPassword = (EditText) findViewById(R.id.oldPassword);//旧密码框
        newPassword = (EditText) findViewById(R.id.newPassword);//新密码框
        againNewPassword = (EditText) findViewById(R.id.againNewPassword);//再次输入新密码框
    }
    /**
     * Sends uid and the new password as query parameters and the Android version as a body
     * parameter in one POST; the password is saved locally only from onSuccess, after the server
     * accepts it.
     */
    private void modifyPassword(String uid, String pwd) {
        String url = getResources().getString(R.string.host) + "appuseraccountmodify.php";
        RequestParams params = new RequestParams(url);//设置网络请求的url地址
        params.addQueryStringParameter("uid", uid);
        params.addQueryStringParameter("pwd", pwd);
        //把修改包发送给后台需添加上android系统的版本号
        params.addBodyParameter("androidversion", XRSApplication.basicPreferences.getString("androidversion", ""));
        //创建http的post请求，并处理
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty reply body is ignored with no toast, so the screen stays open
                // and nothing is saved.
                if (result != null && !result.isEmpty()) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Only a flag of "success", in any letter case, counts; any other flag, or a
                    // missing one, gives the failure toast.
                    if ("success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                        Toast.makeText(x.app(), "密码修改成功", Toast.LENGTH_SHORT).show();
                        // Replacing the saved password keeps the old-password check in onClick in
                        // step with the server, and commit writes it before finish closes the
                        // screen.
                        XRSApplication.basicPreferences.edit().putString("userPassword", pwd).commit();
                        finish();

                    } else {
                        Toast.makeText(x.app(), "密码修改失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            //请求失败
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {


                // A failed request gets the same toast as a rejected change, and the saved
                // password is left untouched.
                Toast.makeText(x.app(), "密码修改失败", Toast.LENGTH_SHORT).show();
            }
            //请求被取消
            @Override
            public void onCancelled(CancelledException cex) {

            }
            @Override
            public void onFinished() {

            }
        });
    }
    //百度统计
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the statistics
        // service pairs the two calls.
        StatService.onPageStart(this, "修改密码");
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "修改密码");
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnUp://返回
                finish();
                break;
            case R.id.postText://提交
                // The checks run in a fixed order (old password, then match, then length), and
                // only the first one that fails is reported; if no password is saved, only an
                // empty old-password field passes.
                if (oldPassword.getText().toString().equals(XRSApplication.basicPreferences.getString("userPassword", ""))) {
                    if (newPassword.getText().toString().equals(againNewPassword.getText().toString())) {
                        // The two strings are already equal here, so both length tests give the
                        // same result: "abc123" (6 characters) is sent, while "abc12" gets the
                        // length toast.
                        if (newPassword.getText().toString().length() >= 6 && againNewPassword.getText().toString().length() >= 6) {
                            modifyPassword(XRSApplication.basicPreferences.getString("uid", ""), newPassword.getText().toString());
                        } else {
                            Toast.makeText(x.app(), "密码长度应大于六位", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(x.app(), "两次新密码输入不一致", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(x.app(), "旧密码输入错误", Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }
}
