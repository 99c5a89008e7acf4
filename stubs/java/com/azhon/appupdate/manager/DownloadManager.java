// Stand-in for the app-update library's download manager (not served by any registry): written from the app's calls.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new APK and opens Android's installer on it. The setters chain; download() starts
 * the work on a background thread.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static DownloadManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode;
    private String apkVersionName;
    private String apkDescription;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** One per application: Robolectric starts a new application for each test, a phone one per process. */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /** The file name the APK is saved under. */
    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /**
     * The icon is kept but never read: this stub posts no download notification, unlike the
     * library, which shows its progress notification with this icon.
     */
    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /**
     * Saves the APK at apkUrl as apkName in the app's external cache folder (the internal one when
     * there is no external storage), then opens the installer on it.
     */
    public void download() {
        // This stub downloads straight away and never reads apkVersionCode, showNewerToast or the
        // description; the library first compares apkVersionCode with the installed version code,
        // shows its update dialog when newer, or a newest-version toast when showNewerToast is
        // set.
        final String url = apkUrl;
        final String name = apkName;
        final UpdateConfiguration config = configuration;
        if (config.isShowBgdToast()) {
            Toast.makeText(context, "正在后台下载新版本 " + apkVersionName, Toast.LENGTH_SHORT).show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File apk = fetch(url, name);
                    if (config.isEnableLog()) {
                        Log.i(TAG, "downloaded " + url + " to " + apk + " (" + apk.length() + " bytes)");
                    }
                    if (config.isJumpInstallPage()) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                install(apk);
                            }
                        });
                    }
                } catch (IOException e) {
                    if (config.isEnableLog()) {
                        Log.e(TAG, "download of " + url + " failed", e);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "新版本下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private File fetch(String url, String name) throws IOException {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File apk = new File(dir, name);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("response code " + code);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            return apk;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Opens Android's package installer on the downloaded file. From Android 7 the file is given
     * through the app's FileProvider (authority: package name + ".fileprovider").
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
