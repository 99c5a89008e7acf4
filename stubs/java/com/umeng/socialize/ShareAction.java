// Stand-in for the share SDK's ShareAction (not served by any registry): written from the app's calls.
// The platforms' own share services are not rebuilt: the link goes to Android's share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web link: open() offers it with no platform chosen, share() for the platform set with
 * setPlatform. Either hands the title and link to Android's share sheet (ACTION_SEND chooser) and
 * tells the callback onStart, then onResult once the sheet is up (onError if nothing can take it).
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * The platforms the app would list; Android's share sheet lists the installed apps instead.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        send(null);
    }

    public void share() {
        send(platform);
    }

    private void send(SHARE_MEDIA target) {
        if (listener != null) {
            listener.onStart(target);
        }
        String title = web != null && web.getTitle() != null ? web.getTitle() : "";
        String link = web != null && web.toUrl() != null ? web.toUrl() : "";
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? link : title + "\n" + link);
        String chooserTitle = target != null ? "分享到" + target.getShowWord() : "分享到";
        try {
            activity.startActivity(Intent.createChooser(send, chooserTitle));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(target, new Exception("没有可以分享的应用"));
            }
            return;
        }
        if (listener != null) {
            listener.onResult(target);
        }
    }
}
