package com.dortanex.xrs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id for this device, sent with the invitation code (UDID).
 */
public class UniqueIDUtils {
    private static final String PREFS = "unique_id";
    private static final String KEY = "uuid";

    /**
     * The device's ANDROID_ID; when the system gives none, a random UUID made once and kept in
     * SharedPreferences, so every call on this install returns the same value.
     */
    public static String getUniqueID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = preferences.getString(KEY, "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY, uuid).commit();
        }
        return uuid;
    }
}
