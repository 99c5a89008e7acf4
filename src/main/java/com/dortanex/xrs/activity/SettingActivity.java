/*
 * Runs the settings screen, where each row goes to its own destination and one row checks for an
 * app update. `initView` finds the rows, shows the current cache size and registers the activity
 * as the single click listener, so `onClick` dispatches every tap by view id. Whether the account
 * row opens login or the personal center depends on the `userName` value in
 * `XRSApplication.basicPreferences`. The version row calls `getAppVersion`, which posts to the
 * server and reads the first object of the returned JSON array. It passes that object's version
 * string to `isUpdate` and, only when the server version is higher, sets up the shared
 * `DownloadManager` to fetch and install the new APK.
 */
package com.dortanex.xrs.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.views.UpdateManager;
import com.dortanex.xrs.webview.MyLineWebActivity;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SettingActivity extends BaseStatusBarActivity implements View.OnClickListener {
    private LinearLayout linearBack;
    private RelativeLayout rl_safe, rl_privacy, rl_versions,rl_about,rl_clean,rl_phone;
    private TextView actionbarText, clearCacheText;
    //下载管理器
    DownloadManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    /**
     * Must run after `setContentView`, because every `findViewById` here looks up views in the
     * inflated `activity_setting` layout.
     */
    private void initView() {
        rl_safe = (RelativeLayout) findViewById(R.id.rl_safe);
        actionbarText = (TextView) findViewById(R.id.actionbarText);
        linearBack = (LinearLayout) findViewById(R.id.linearBack);
        rl_privacy = (RelativeLayout) findViewById(R.id.rl_privacy);
        rl_versions = (RelativeLayout) findViewById(R.id.rl_versions);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_clean = (RelativeLayout) findViewById(R.id.rl_clean);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        clearCacheText = (TextView) findViewById(R.id.clearCacheText);
        // The cache size is read inside try/catch, so a failure only leaves `clearCacheText` with
        // its layout text and the screen still opens.
        try {
            String totalCache = Common.getTotalCacheSize(this);
            clearCacheText.setText(totalCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        actionbarText.setText("设置");
        rl_safe.setOnClickListener(this);
        linearBack.setOnClickListener(this);
        rl_privacy.setOnClickListener(this);
        rl_versions.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_clean.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTextBlue);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_safe:
                // An empty stored user name is treated as logged out, so the row opens
                // `LoginActivity`; any non-empty name opens `PersonalCenterActivity`.
                String user_sid = XRSApplication.basicPreferences.getString("userName", "");
                if (user_sid.isEmpty()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, PersonalCenterActivity.class));
                }
                break;
            case R.id.linearBack:
                finish();
                break;
            case R.id.rl_privacy:
                // The page address is passed under all three keys the web view reads, and `imgUrl`
                // is the literal `no`.
                Intent intent = new Intent(this, S_WebViewActivity.class);
                intent.putExtra("url", "http://app.newsapp.example/policy.html");
                intent.putExtra("specialurl", "http://app.newsapp.example/policy.html");
                intent.putExtra("shareurl", "http://app.newsapp.example/policy.html");
                intent.putExtra("imgUrl", "no");
                intent.putExtra("sharetitle", "隐私政策");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.rl_versions:
                getAppVersion();
                break;
            case R.id.rl_about:
                Intent send = new Intent(this, MyLineWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", "http://m.newsapp.example/about_us.html");
                bundle.putString("actionBarTitle", "关于我们");
                send.putExtras(bundle);
                startActivity(send);
                break;
            case R.id.rl_clean:
                // After clearing, the label is set to the fixed text `0.0MB` rather than measured
                // again with `getTotalCacheSize`.
                Common.clearAllCache(this);
                clearCacheText.setText("0.0MB");
                break;
            case R.id.rl_phone:
                // `ACTION_DIAL` only opens the dialer with the number filled in; the user still
                // has to place the call.
                Intent date = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:" + "0000-12345678");
                date.setData(uri);
                startActivity(date);
                break;
        }
    }
    /**
     * 获取服务器版本号信息
     */
    private void getAppVersion() {
        // The endpoint is the `R.string.host` resource followed by the script name, and the POST
        // carries no parameters.
        RequestParams requestParams = new RequestParams(getResources().getString(R.string.host)+"appversioncontroll.php");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only element 0 of the array is read, and a null or empty body ends the callback
                // with no message to the user.
                if (result != null && !result.isEmpty()) {
                    JSONArray jsonArray = JSON.parseArray(result);
                    String androidversion = jsonArray.getJSONObject(0).getString("androidversion");
                    // For example, a server value of `"14"` against an installed `versionCode` of
                    // 13 gives 14.0 > 13.0, so the download path runs; `"13"` shows the up-to-date
                    // toast instead.
                    boolean update = isUpdate(androidversion);
                    if (update) {
                        String versionUrl = jsonArray.getJSONObject(0).getString("versionUrl");
                        String description = jsonArray.getJSONObject(0).getString("description");
                        //1.配置下载信息
                        UpdateConfiguration configuration = new UpdateConfiguration()
                                .setEnableLog(true)
                                //下载完成自动跳动安装页面
                                .setJumpInstallPage(true)
                                .setDialogButtonTextColor(Color.WHITE)
                                //显示通知栏
                                .setShowNotification(true)
                                .setShowBgdToast(true)
                                .setForcedUpgrade(false);
                        //2.设置参数
                        manager = DownloadManager.getInstance(SettingActivity.this);
                        // The download manager instance is kept in the `manager` field, and
                        // `download()` is called last, after the APK name, URL, icon,
                        // configuration and description are set.
                        manager.setApkName(UpdateManager.mVersion_name)
                                .setApkUrl(versionUrl)
                                .setSmallIcon(R.mipmap.logo)
                                .setShowNewerToast(true)
                                .setConfiguration(configuration)
                                .setApkVersionCode(R.mipmap.logo)
                                .setApkVersionName(jsonArray.getJSONObject(0).getString("androidversion"))
                                .setApkDescription(description)
                                .download();
                    } else {
                        Toast.makeText(SettingActivity.this, "当前是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request failure shows only this toast; the cancelled and finished callbacks
                // do nothing.
                Toast.makeText(SettingActivity.this, "检查更新失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Compares the server version string with the installed `versionCode` as doubles. The string
     * must be a plain number such as `"3"` or `"2.5"`, because `Double.parseDouble` throws on
     * anything else, for example `"1.2.3"`.
     */
    protected boolean isUpdate(String local_) {
        double current_Version1 = Double.parseDouble(local_); // 如果服务器版本>当前版本 更新
        // Fallback used only if this app's own package lookup throws `NameNotFoundException`; the
        // comparison is then made against 1.
        double current_Version = 1;
        try {
            // The int `versionCode` widens to double, and an equal version returns false, so no
            // update is offered.
            current_Version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode; //正在运行中的版本号
            double v = Double.valueOf(current_Version);
            return current_Version1 > v;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return current_Version1 > current_Version;
    }
}
