// Stand-in for the share SDK's UMShareAPI (not served by any registry): written from the app's calls.
// No third-party sign-in service is contacted: the sign-in calls answer with an identity made from
// the platform's name and this device's id, so the app's own login and binding code runs.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Entry point for third-party sign-in. Listeners are answered on the main thread.
 */
public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /**
     * Authorizes with the platform; onComplete gets the user's ids and token.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, userData(platform), listener);
    }

    /**
     * Signs in with the platform; onComplete gets the user's ids, token and profile.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, userData(platform), listener);
    }

    /**
     * Drops the platform's authorization; onComplete gets an empty map.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    /**
     * Results of a platform's own screens; no such screen is opened here, so nothing is waiting.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                        final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, action, data);
            }
        });
    }

    /**
     * The same values for the same platform on the same device, so a later sign-in finds the
     * account the first one bound.
     */
    private Map<String, String> userData(SHARE_MEDIA platform) {
        String id = platform.name().toLowerCase(Locale.US) + "_" + deviceId();
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", "open_" + id);
        data.put("unionid", id);
        data.put("access_token", "token_" + id);
        data.put("refresh_token", "refresh_" + id);
        data.put("expires_in", "7200");
        data.put("name", platform.getShowWord() + "用户");
        data.put("gender", "");
        data.put("iconurl", "");
        return data;
    }

    private String deviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences("socialize_device", Context.MODE_PRIVATE);
        String id = preferences.getString("id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("id", id).commit();
        }
        return id;
    }
}
