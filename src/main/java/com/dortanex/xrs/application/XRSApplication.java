package com.dortanex.xrs.application;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.wxapi.Constants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.xutils.x;

import java.util.LinkedList;
import java.util.List;

/**
 * 全局Application：启动时初始化偏好设置、微信、友盟、xUtils和Fresco，并管理打开的Activity。
 */
public class XRSApplication extends Application {

    /**
     * The preferences file every screen reads and writes (login state, uid, androidversion...).
     * It is "com.dortanex.xrs" (Common.PACKAGE_NAME), the file PersonalCenterActivity assigns
     * back to this field after logging out.
     */
    public static SharedPreferences basicPreferences;
    public static Context mContext;
    /**
     * 微信接口，分享时通过它发送请求
     */
    public static IWXAPI api;

    /**
     * 华为云OBS设置（头像、文章图片上传）。The endpoint is a setting: the bucket is addressed as
     * picgall-zrscm.obs.example (virtual-host style).
     */
    public static String ak = "YOUR_OBS_AK";
    public static String sk = "YOUR_OBS_SK";
    public static String endPoint = "https://obs.example";

    /**
     * 友盟AppKey, given to UMConfigure.preInit (initUmpri); the manifest has no UMENG_APPKEY meta-data.
     */
    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    private static final String UMENG_CHANNEL = "umeng";

    private static XRSApplication instance;

    /**
     * 打开的Activity，exit时一起关闭
     */
    private List<Activity> activityList = new LinkedList<>();
    private ProgressDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        basicPreferences = getSharedPreferences(Common.PACKAGE_NAME, MODE_PRIVATE);

        //xUtils3
        x.Ext.init(this);
        x.Ext.setDebug(false);

        //微信
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);

        initFresco();

        //友盟：同意隐私政策之前只做预初始化；已经同意过（uminit=1）则正式初始化
        initUmpri();
        if ("1".equals(basicPreferences.getString("uminit", ""))) {
            UMConfigure.init(mContext, UMConfigure.DEVICE_TYPE_PHONE, "");
            initUm();
        }
    }

    /**
     * On a phone ApplicationInfo.nativeLibraryDir always names the app's lib folder, and
     * Fresco.initialize(this) runs exactly as written. Only a host that has no such folder (the
     * JVM test host leaves it null, and SoLoader.init then throws) takes the other branch: it has
     * no .so files to load at all, so SoLoader gets no library sources (setInTestMode; Fresco's own
     * SoLoader.init then finds it initialised and returns) and the pipeline is told to stay in
     * Java (no native code, memory chunks in Java buffers).
     */
    private void initFresco() {
        if (getApplicationInfo().nativeLibraryDir != null) {
            Fresco.initialize(this);
        } else {
            SoLoader.setInTestMode();
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .experiment().setNativeCodeDisabled(true)
                    .build();
            Fresco.initialize(this, config);
        }
    }

    public static XRSApplication getInstance() {
        return instance;
    }

    public static XRSApplication i() {
        return instance;
    }

    /**
     * 友盟预初始化：不采集数据，用户未同意隐私政策时也可以调用
     */
    public static void initUmpri() {
        UMConfigure.preInit(mContext, UMENG_APPKEY, UMENG_CHANNEL);
    }

    /**
     * 友盟统计设置，在UMConfigure.init之后调用。The screens call MobclickAgent.onResume/onPause
     * themselves, so pages are collected manually.
     */
    public static void initUm() {
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 关闭所有已添加的Activity
     */
    public void exit(Activity activity) {
        for (Activity a : activityList) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activityList.clear();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void createProgressDialog(Context context) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
