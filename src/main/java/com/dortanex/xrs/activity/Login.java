/*
 * Binding takes two requests in a row. Https.getlogin checks the typed account and password. Only
 * a reply whose Flag is "100" passes the account's uid and purview, and the top-level usertype, on
 * to bindAccount. bindAccount then posts the third-party id, platform and photo held in this
 * activity's fields to otherlogin.php. When otherlogin.php succeeds, the session is written to
 * XRSApplication.basicPreferences before MainActivity starts and this screen closes.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.utils.Https;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Binds a QQ or WeChat login that has no account yet to an existing account. Opened by
 * LoginActivity (and the detail screens' login sheet) when otherlogin.php does not know the
 * third-party id, with extras "threeUserId" (the id), "iconurl" and "platfrom" ("qq" or "wx").
 * The user signs in to the account (appuserlogin.php); otherlogin.php, now sent with the
 * account's uid, binds the id to it and answers as for a known id. The user is then logged in as
 * in LoginActivity's third-party path.
 */
public class Login extends BaseStatusBarActivity implements View.OnClickListener {
    private EditText edit_bindUser;
    private EditText edit_bindPassword;
    /**
     * These three are set once in onCreate from the intent extras and read only by bindAccount.
     * Each is null when the caller left its extra out.
     */
    private String threeUserId;
    private String iconurl;
    /**
     * Sent unchanged as the logtype parameter of otherlogin.php.
     */
    private String platfrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind);
        threeUserId = getIntent().getStringExtra("threeUserId");
        iconurl = getIntent().getStringExtra("iconurl");
        platfrom = getIntent().getStringExtra("platfrom");
        edit_bindUser = (EditText) findViewById(R.id.edit_bindUser);
        edit_bindPassword = (EditText) findViewById(R.id.edit_bindPassword);
        findViewById(R.id.returnUp).setOnClickListener(this);
        findViewById(R.id.text_bind).setOnClickListener(this);
    }

    /**
     * Supplies colorTextBlue as this screen's status bar colour for the base class.
     */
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
            case R.id.text_bind:
                toBind();
                break;
        }
    }

    /**
     * Both fields are checked without trimming, so a field holding only a space passes. The
     * password is captured as final because the later bind stores it in preferences.
     */
    private void toBind() {
        final String user = edit_bindUser.getText().toString();
        final String pass = edit_bindPassword.getText().toString();
        if (user.isEmpty()) {
            Toast.makeText(this, "账号为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pass.isEmpty()) {
            Toast.makeText(this, "密码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Https.getlogin(user, pass, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(Login.this, "绑定失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSON.parseObject(response);
                // A null parse result, or any Flag other than "100" (compared ignoring case), ends
                // in the wrong-credentials toast, and no bind request is sent.
                if (jsonObject != null && "100".equalsIgnoreCase(jsonObject.getString("Flag"))) {
                    JSONArray list = JSON.parseArray(jsonObject.getString("List"));
                    // Only the first entry of List is used. uid and purview come from that entry,
                    // while usertype is read from the top-level object.
                    JSONObject account = list.getJSONObject(0);
                    bindAccount(pass, account.getString("uid"), jsonObject.getString("usertype"), account.getString("purview"));
                } else {
                    Toast.makeText(Login.this, "账号或密码错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * otherlogin.php with the account's uid binds the third-party id to that account.
     */
    private void bindAccount(final String pass, String uid, final String usertype, final String purview) {
        // All four values travel as query parameters on the POST URL, with no body fields. The uid
        // here is what ties the third-party id to the account.
        RequestParams requestParams = new RequestParams(getResources().getString(R.string.host) + "otherlogin.php");
        requestParams.addQueryStringParameter("logtype", platfrom);
        requestParams.addQueryStringParameter("onlykey", threeUserId);
        requestParams.addQueryStringParameter("uid", uid);
        requestParams.addQueryStringParameter("photo", iconurl);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                // This reply uses a lowercase "flag" key with the value "success", unlike the
                // "Flag"/"100" pair of the login reply.
                if (jsonObject != null && "success".equalsIgnoreCase(jsonObject.getString("flag"))) {
                    // The uid stored and reported is the one in this reply, which shadows the uid
                    // argument.
                    String uid = jsonObject.getString("uid");
                    SharedPreferences.Editor edit = XRSApplication.basicPreferences.edit();
                    edit.putString("userName", jsonObject.getString("name"));
                    // The typed password, and the usertype and purview from the login reply, are
                    // stored with the session because this reply is not read for them.
                    edit.putString("userPassword", pass);
                    edit.putString("uid", uid);
                    edit.putString("iconurl", jsonObject.getString("photo"));
                    edit.putString("score", jsonObject.getString("score"));
                    edit.putString("usertype", usertype);
                    edit.putString("purview", purview);
                    edit.putString("onlykey", threeUserId);
                    // commit writes synchronously, so the preferences are on disk before
                    // MainActivity starts.
                    edit.commit();
                    // Reports the sign-in to Umeng analytics under the provider name "Phone" with
                    // the stored uid.
                    MobclickAgent.onProfileSignIn("Phone", uid);
                    Toast.makeText(Login.this, "绑定成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Login.this, MainActivity.class));
                    finish();
                } else {
                    // Shows the server's description, or a generic failure text when the reply was
                    // not a JSON object or had no description.
                    String description = jsonObject == null ? null : jsonObject.getString("description");
                    Toast.makeText(Login.this, description == null ? "绑定失败" : description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport failure gives the same network toast, and the user stays on this
                // screen to retry.
                Toast.makeText(Login.this, "绑定失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            // Cancel and finish need no handling here.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
