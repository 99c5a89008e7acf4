/*
 * Runs the login screen, which offers password login and third-party login through WeChat or QQ.
 * For password login, the button listener calls toLogin. toLogin checks that both fields are
 * non-empty and that Common.notIntentConnect passes, then calls login. login posts the
 * credentials, and on a "100" flag it stores the user data in XRSApplication.basicPreferences and
 * opens PersonalCenterActivity. For third-party login, a social-auth callback takes an id from the
 * platform result and records the platform and id in the "logtype" preferences file. loginWQ then
 * calls otherlogin.php: on "success" it opens MainActivity, and otherwise it sends the id to Login
 * for binding.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.common.Constant;
import com.dortanex.xrs.utils.AnimationButton;
import com.dortanex.xrs.utils.Https;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录
 */
public class LoginActivity extends BaseStatusBarActivity implements View.OnClickListener {

    private EditText edit_userName;
    private EditText edit_userPassword;
    private TextView text_forgetPassword;
    private AnimationButton an_login;
    private TextView text_login;
    private TextView text_register;

    private TextView result;


    private ImageView image_qq;
    private ImageView image_weixin;

    /**
     * Set by login() from the last element of the response "List", then passed on to
     * skipToPcActivity; the same holds for purview and iconurl below.
     */
    private String uid;

    private String purview;

    private String iconurl;
    String iconur2;

    String purview2;
    String uid2;
    String ID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XRSApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initWidget must run before initData, because initData writes into edit_userName and
        // initWidget is what binds that field.
        initWidget();
        initData();
    }

    /**
     * 读取首选项用户名
     */
    private void initData() {
        SharedPreferences basicPreference = XRSApplication.basicPreferences;
        // The default is "", so the field starts empty until saveToXml or a successful loginWQ has
        // stored a "userName".
        String userName = basicPreference.getString("userName", "");
        edit_userName.setText(userName);
    }

    private void initWidget() {
        findViewById(R.id.returnUp).setOnClickListener(this);
        edit_userName = (EditText) findViewById(R.id.edit_userName);
        edit_userPassword = (EditText) findViewById(R.id.edit_userPassword);
        text_forgetPassword = (TextView) findViewById(R.id.text_forgetPassword);
        // The view with id text_login is the AnimationButton, and its presses are handled by the
        // AnimationButtonListener set below.
        an_login = (AnimationButton) findViewById(R.id.text_login);
        text_register = (TextView) findViewById(R.id.text_register);

        image_qq = (ImageView) findViewById(R.id.image_qq);
        image_weixin = (ImageView) findViewById(R.id.image_weixin);
        image_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat goes through doOauthVerify with the shared authListener field, and that
                // listener only gets its result because onActivityResult forwards it to
                // UMShareAPI.
                UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }
        });

        image_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ instead asks for the platform profile through authorization, so name, gender
                // and icon come back in the same callback.
                authorization(SHARE_MEDIA.QQ);
            }
        });

        text_forgetPassword.setOnClickListener(this);
        text_register.setOnClickListener(this);

        an_login.setAnimationButtonListener(new AnimationButton.AnimationButtonListener() {
            @Override
            public void onClickListener() {
                // The animation starts before validation; animationFinish later puts the button
                // back into its idle state through reset().
                LoginActivity.this.an_login.start();
                toLogin();
            }

            @Override
            public void animationFinish() {
                LoginActivity.this.an_login.reset();
            }
        });
    }

    /**
     * Requests the user profile for the given platform, and when it has a non-empty "unionid" it
     * starts the third-party login with platform label "qq", whatever platform was passed in.
     */
    private void authorization(SHARE_MEDIA actionName) {
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, actionName, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d("Flag", "onStart 授权开始");

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d("Flag", "onComplete 授权完成");

                String uid = data.get("uid");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String access_token = data.get("access_token");
                String refresh_token = data.get("refresh_token");
                String expires_in = data.get("expires_in");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");
                Toast.makeText(getApplicationContext(), "name=" + name + "," + "gender=" + gender, Toast.LENGTH_SHORT).show();

                // A missing or empty unionid shows the failure toast and sends no request, so
                // nothing is stored.
                if(unionid==null || unionid.isEmpty()){
                    Toast.makeText(LoginActivity.this, "获取qq用户失败" ,Toast.LENGTH_LONG).show();

                }else {
                    // The platform and id go into the separate "logtype" file, not
                    // basicPreferences, and commit() writes synchronously before loginWQ starts.
                    SharedPreferences logtype = getSharedPreferences("logtype",MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = logtype.edit();
                    editor1.putString("logtypename","qq");
                    editor1.putString("threeUserId",unionid);
                    editor1.commit();
                    loginWQ(unionid,iconurl,"qq");
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.d("Flag", "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d("Flag", "onCancel 授权取消");
            }
        });
    }

    //qq
    private void getunionidqq(String cs) {
        // Fetches the unionid for the token cs, takes the JSON out of a callback-wrapped reply,
        // stores it under "logtype", and logs in with it.
        Https.getunionid(cs, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }


            @Override
            public void onResponse(String response, int id) {
                // Each loop pass starts again from response, so json ends up as response with only
                // ")" removed, and the next replace strips "(".
                String[] result = {"(", ")"};
                String json = null;
                for (String word : result) {
                    json = response.replace(word, "");
                }
                String[] jso = new String[]{"("};

                String json2 = json.replace(jso[0], "");
                System.out.println(json2);

                // Worked example: callback( {"unionid":"U1"} ); becomes callback( {"unionid":"U1"}
                // ; then callback {"unionid":"U1"} ; and finally {"unionid":"U1"}. Spaces,
                // semicolons, parentheses and the word callback are also stripped from inside
                // values.
                json2 = json2.replace("callback", "");
                json2 = json2.replace(" ", "");
                json2 = json2.replace(";", "");

                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json2);

                String id2 = jsonObject.getString("unionid");
                if (id2 == null || id2.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "获取qq用户失败" , Toast.LENGTH_LONG).show();

                } else {
                    //获取是qq
                    SharedPreferences logtype = getSharedPreferences("logtype", MODE_PRIVATE);
                    SharedPreferences.Editor editor = logtype.edit();
                    editor.putString("logtypename", "qq");
                    editor.putString("threeUserId", id2);
                    editor.commit();

                    // This passes the iconurl field, which only login() assigns, not a value taken
                    // from this reply.
                    loginWQ(id2,iconurl,"qq");
                }
            }
        });


    }

    private void getunionid(String cs) {
        // Unwraps the reply the same way as getunionidqq, then asks the share API for the QQ
        // profile so the icon URL can go along with the login request.
        Constant.getunionid(this,cs, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }


            @Override
            public void onResponse(String response, int id) {
                String[] result = {"(", ")"};
                String json = null;
                for (String word : result) {
                    json = response.replace(word, "");
                }
                String[] jso = new String[]{"("};

                String json2 = json.replace(jso[0], "");
                System.out.println(json2);

                json2 = json2.replace("callback", "");
                json2 = json2.replace(" ", "");
                json2 = json2.replace(";", "");

                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json2);

                String id2 = jsonObject.getString("unionid");
                if (id2 == null || id2.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "获取qq用户失败" , Toast.LENGTH_LONG).show();

                } else {
                    //获取是qq
                    SharedPreferences logtype = getSharedPreferences("logtype", MODE_PRIVATE);
                    SharedPreferences.Editor editor = logtype.edit();
                    editor.putString("logtypename", "qq");
                    editor.putString("threeUserId", id2);
                    editor.commit();

                    // The profile request is nested, so loginWQ runs only once both the unionid
                    // and the QQ profile have arrived.
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                            String iconurl2 = data.get("iconurl");

                            // The id and icon URL are committed to basicPreferences before the
                            // server call, so they are stored even if that call fails.
                            SharedPreferences.Editor editor = XRSApplication.basicPreferences.edit();
                            editor.putString("onlykey",id2);
                            editor.putString("iconurl",iconurl2);
                            editor.commit();
                            Toast.makeText(LoginActivity.this, "登录成功"+data, Toast.LENGTH_SHORT).show();
                            loginWQ(id2,iconurl2,"qq");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            LoginActivity.this.result.setText("错误" + throwable.getMessage());

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            LoginActivity.this.result.setText("用户已取消");

                        }
                    });


                }

            }
        });


    }

    //第三方登录
    public void loginWQ(final String onlykey, final String iconurl,final String platfrom) {
        // The base URL comes from the host string resource; the connect timeout below is 3000 ms,
        // and uid is always sent empty.
        String url = getResources().getString(R.string.host) + "otherlogin.php";
        RequestParams requestParams = new RequestParams(url);
        requestParams.setConnectTimeout(3000);
        requestParams.addQueryStringParameter("logtype",platfrom);
        requestParams.addQueryStringParameter("onlykey",onlykey);
        requestParams.addQueryStringParameter("uid","");
        requestParams.addQueryStringParameter("photo",iconurl);
        SharedPreferences.Editor editor = XRSApplication.basicPreferences.edit();
        editor.putString("onlykey",onlykey);
        editor.putString("iconurl",iconurl);
        x.http().post(requestParams, new Callback.ProgressCallback<String>() {

            @Override
            public void onSuccess(String s) {
                // An empty or null body skips everything, including the analytics event, so the
                // user gets no message.
                if(s != null && !s.isEmpty()) {
                    if(!s.isEmpty()) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        String flag = jsonObject.getString("flag");
                        String description = jsonObject.getString("description");
                        // Compared case-insensitively with "success"; any other value, including a
                        // missing flag (null), takes the binding branch.
                        if("success".equalsIgnoreCase(flag)) {
                            String uid = jsonObject.getString("uid");
                            String name = jsonObject.getString("name");
                            String photo = jsonObject.getString("photo");
                            String score = jsonObject.getString("score");
                            // Records an analytics sign-in under provider label "Phone", using the
                            // server's uid rather than the platform id.
                            MobclickAgent.onProfileSignIn("Phone",uid);
                            SharedPreferences.Editor edit = XRSApplication.basicPreferences.edit();
                            edit.putString("userName",name);
                            edit.putString("iconurl",photo);
                            edit.putString("uid",uid);
                            edit.putString("score",score);
                            edit.putString("onlykey",onlykey);
                            // The server-returned name, photo, uid and score overwrite the local
                            // profile in a single commit.
                            edit.commit();
                            startActivity(new Intent(LoginActivity.this,MainActivity.class));
                            // finish() after startActivity takes the login screen off the back
                            // stack, so Back from MainActivity does not come back here.
                            finish();

                        }else {
                            Toast.makeText(LoginActivity.this, "需绑定账号" ,Toast.LENGTH_SHORT).show();
                            // Hands the platform id, icon URL and platform label to Login as the
                            // extras "threeUserId", "iconurl" and "platfrom".
                            Intent it = new Intent(LoginActivity.this,Login.class);
                            it.putExtra("threeUserId",onlykey);
                            it.putExtra("iconurl",iconurl);
                            it.putExtra("platfrom",platfrom);
                            startActivity(it);
                            finish();
                        }
                        // Logged after either branch, so it counts every parsed reply, not only
                        // successful logins.
                        MobclickAgent.onEvent(LoginActivity.this,"0x009");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The toast uses the application context from x.app() rather than this activity.
                Toast.makeText(x.app(), "第三方登录失败" + throwable, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long l, long l1, boolean b) {

            }
        });

    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }

    /**
     * 用户登录
     */
    public void login() {
        // Sends the raw, untrimmed text of both fields; the button stays in its started state
        // until an error or a screen change.
        Https.getlogin(edit_userName.getText().toString(), edit_userPassword.getText().toString(), new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(x.app(), "登录失败 请检查用户名和密码", Toast.LENGTH_SHORT).show();
                // On a network error the button is made clickable again and its text turns white,
                // so the user can retry.
                an_login.setClickable(true);
                an_login.setTextColor(getResources().getColor(R.color.colorWhite));
            }

            @Override
            public void onResponse(String s, int i) {
                if (s != null && !s.isEmpty()) {
                    if (!s.isEmpty()) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        // fastjson keys are case-sensitive: this reply uses "Flag" and "List",
                        // while the reply handled in loginWQ uses lowercase "flag".
                        String flag = jsonObject.getString("Flag");
                        String usertype = jsonObject.getString("usertype");
                        JSONArray jsonArray = JSON.parseArray(jsonObject.getString("List"));
                        String score = "";
                        // Only the exact string "100" (case ignored) counts as success; every
                        // other value shows the credentials toast.
                        if ("100".equalsIgnoreCase(flag)) {

                            // Each pass overwrites the fields, so the last list element wins; with
                            // an empty list they keep their earlier values and score stays "".
                            for (int a = 0; a < jsonArray.size(); a++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(a);
                                iconurl = jsonObject1.getString("iconurl");
                                uid = jsonObject1.getString("uid");
                                //权限
                                purview = jsonObject1.getString("purview");
                                score=jsonObject1.getString("score");
                            }
                            //将积分保存到首选项中
                            SharedPreferences basicPreferences = XRSApplication.basicPreferences;
                            // The score is committed on its own, before saveToXml writes the other
                            // keys.
                            basicPreferences.edit().putString("score",score).commit();
                            MobclickAgent.onProfileSignIn("Phone", edit_userName.getText().toString());
                            skipToPcActivity(edit_userName.getText().toString(), edit_userPassword.getText().toString(), uid, iconurl, usertype, purview);
                            //登陆成功，保存用户名密码和用户id
                        } else {
                            Toast.makeText(LoginActivity.this, "登录失败 请检查用户名密码", Toast.LENGTH_SHORT).show();
                        }
                        MobclickAgent.onEvent(LoginActivity.this, "0x009");

                    }

                }
            }

        });


    }

    /**
     * 登录逻辑
     */
    private void toLogin() {
        // The check is an exact comparison with "", so input made only of spaces passes and goes
        // to the server.
        if (edit_userName.getText().toString().equals("")) {
            Toast.makeText(x.app(), "账号为空", Toast.LENGTH_SHORT).show();
        } else if (edit_userPassword.getText().toString().equals("")) {
            Toast.makeText(x.app(), "密码为空", Toast.LENGTH_SHORT).show();
        } else {
            // login() runs only when Common.notIntentConnect(this) returns true; otherwise nothing
            // more happens here.
            if (Common.notIntentConnect(this)) {
                login();
            }
        }
    }

    /**
     * 保存到账号密码
     *
     * @param userName
     * @param userPassword
     */
    private void saveToXml(String userName, String userPassword, String uid, String iconurl, String usertype, String purview) {
        // Writes all six values, the password included as typed, in one synchronous commit that
        // later screens read from basicPreferences.
        final SharedPreferences.Editor edit = XRSApplication.basicPreferences.edit();
        edit.putString("userName", userName);
        edit.putString("userPassword", userPassword);
        edit.putString("uid", uid);
        edit.putString("iconurl", iconurl);
        edit.putString("usertype", usertype);

        edit.putString("purview", purview);
        edit.commit();
    }

    /**
     * 跳转到个人中心
     */
    private void skipToPcActivity(String userName, String userPassword, String uid, String iconurl, String usertype, String purview) {
        // Saving first means the next screen can read the stored user data as soon as it starts,
        // and finish() removes the login screen from the back stack.
        saveToXml(userName, userPassword, uid, iconurl, usertype, purview);
        startActivity(new Intent(this, PersonalCenterActivity.class));
        finish();
    }

    /**
     * 百度统计，手机开始页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so the analytics service pairs
        // the start and end events.
        StatService.onPageStart(this, "LoginActivity");
    }

    /**
     * 百度统计，手机结束页面
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "LoginActivity");
    }

    @Override
    public void onClick(View v) {
        // Register closes this screen, while forgot-password leaves it open so Back returns to the
        // login form.
        switch (v.getId()) {
            case R.id.returnUp:
                finish();
                break;
            case R.id.text_forgetPassword://忘记密码跳转到修改密码Activity
                startActivity(new Intent(LoginActivity.this, RetrievePasswordActivity.class));
                break;
            case R.id.text_login:
                toLogin();
                break;
            case R.id.text_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                finish();
                break;
        }
    }



    /**
     * Picks "unionid" for WeChat and "uid" for any other platform; a missing or empty id ends the
     * flow with no message.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
            String onlykey;
            if (platform == SHARE_MEDIA.WEIXIN) {
                onlykey = map.get("unionid");//微信
            } else {
                onlykey = map.get("uid");

            }
            if(onlykey==null || onlykey.isEmpty()){

            } else {
                SharedPreferences logtype = getSharedPreferences("logtype",MODE_PRIVATE);
                SharedPreferences.Editor editor1 = logtype.edit();
                // Records "wx" as the platform for every result that reaches this line, including
                // results that took the "uid" branch.
                editor1.putString("logtypename","wx");
                editor1.putString("threeUserId",onlykey);
                editor1.commit();
                loginWQ(onlykey,map.get("iconurl"),"wx");
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(LoginActivity.this, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share API only delivers authorization results to its listeners if this result is
        // passed on to it.
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
        Log.i("Flag", "resultCode=" + resultCode + ";requestCode=" + requestCode);

    }

    /**
     * Completion here does nothing; only errors and cancellations give feedback, as toasts.
     */
    UMAuthListener authListenerqq = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(LoginActivity.this, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };
}
