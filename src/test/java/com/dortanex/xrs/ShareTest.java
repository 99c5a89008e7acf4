/*
 * Sharing tests. Before each test, weChat() swaps the app's WeChat API for a dynamic proxy that
 * records every sendReq request in `sent`. install() adds bare package entries to Robolectric's
 * package manager, which is what makes QQ or WeChat count as present. The first test goes through
 * the share sheet (QQ chooser, link copy), a WeChat friend share, the picture card sent to the
 * timeline and saved, and a headline shared while the store is locked. The second test checks that
 * inviting friends needs WeChat and sends the invite link from preferences. The store is reset
 * after each test.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.dortanex.xrs.activity.CardShareActivity;
import com.dortanex.xrs.application.XRSApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Store;

/** Share an article or its card, invite friends. */
@RunWith(AppTestRunner.class)
public class ShareTest {
    /**
     * Shared stub store; the first test locks it to hold back the server's answers.
     */
    private final Store store = AppRun.server().store;
    /** What the app hands to WeChat. */
    private final List<SendMessageToWX.Req> sent = new CopyOnWriteArrayList<>();

    /** This host has no WeChat to take the app's requests: the test takes them instead. */
    @Before
    public void weChat() {
        // Set before each test so every request goes to this proxy, with no real WeChat needed.
        XRSApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((SendMessageToWX.Req) args[0]);
                    }
                    // Boolean methods report success and all other methods return null, so the
                    // app's calls see a working API.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
    }

    @After
    public void seed() {
        store.reset();
    }

    @Test
    public void shareAnArticleToQqWeChatAndAsACard() {
        install("com.tencent.mobileqq");
        // Both packages must be present for the QQ and WeChat share paths to be offered.
        install("com.tencent.mm");
        Activity home = AppRun.home();
        Activity detail = ArticleTest.open(home, "市图书馆推出夜间阅读服务");

        // the share sheet: QQ goes to the share SDK, which offers the link to the phone's apps
        detail.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_qq).performClick();
        // The QQ path asks the system chooser, so the actual share intent sits inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a newline, then the article link with articleID 1001.
        assertEquals("市图书馆推出夜间阅读服务\nhttp://m.newsportal.example/show_article.php?articleID=1001",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_url).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy-link option puts only the link on the clipboard.
        assertEquals("http://m.newsportal.example/show_article.php?articleID=1001", clip.getText().toString());

        // WeChat: the link to a friend
        detail.findViewById(R.id.shareImg).performClick();
        // The WeChat targets appear in a popup window, found through the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.friends).performClick();
        assertTrue(AppRun.waitFor(() -> sent.size() == 1));
        SendMessageToWX.Req link = sent.get(0);
        // A friend share uses the session scene; the card share below uses the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, link.scene);
        assertEquals("市图书馆推出夜间阅读服务", link.message.title);
        assertEquals("http://m.newsportal.example/show_article.php?articleID=1001", ((WXWebpageObject) link.message.mediaObject).webpageUrl);
        // checkArgs is the SDK's own check that the request is complete enough to send.
        assertTrue(link.checkArgs());

        // the card: a picture of the title, time and a QR code of the link, to the moments
        detail.findViewById(R.id.img_share).performClick();
        Activity card = AppRun.next(detail);
        assertTrue(card instanceof CardShareActivity);
        assertEquals("市图书馆推出夜间阅读服务", ((TextView) card.findViewById(R.id.tv_share)).getText().toString());
        assertEquals("2024-06-20 09:30", ((TextView) card.findViewById(R.id.tv_time)).getText().toString());
        card.findViewById(R.id.shareWXSceneTimelinez).performClick();
        // Counted right after the click without waiting, so the card request is sent within the
        // click.
        assertEquals(2, sent.size());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
        assertTrue(sent.get(1).message.mediaObject instanceof WXImageObject);
        // The card goes out as image bytes, not as a link.
        assertTrue(((WXImageObject) sent.get(1).message.mediaObject).imageData.length > 0);
        // or to the phone's pictures
        card.findViewById(R.id.save).performClick();
        // The save result is read from the texts of the latest dialog's window.
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("图片保存成功"));

        // a headline shares the title it was opened with while the server's answer is held back
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(5);
        ListView heads = home.findViewById(R.id.list_view);
        assertTrue(AppRun.waitFor(() -> ArticleTest.row(heads, "专题｜聚焦暑期安全") >= 0));
        // While the test holds the store's monitor, the detail request gets no answer. Opening and
        // sharing inside this block therefore uses only the title passed when the row was clicked.
        synchronized (store) {
            heads.performItemClick(null, ArticleTest.row(heads, "专题｜聚焦暑期安全"), 0);
            AppRun.next(home).findViewById(R.id.shareImg).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.friends).performClick();
        }
        // The wait happens after the lock is released; the third request must carry the headline
        // title.
        assertTrue(AppRun.waitFor(() -> sent.size() == 3));
        assertEquals("专题｜聚焦暑期安全", sent.get(2).message.title);
    }

    @Test
    public void inviteFriendsNeedsWeChat() {
        Activity home = AppRun.home();
        // The invite link is stored in preferences after start-up; waiting for it means the invite
        // below has a URL.
        assertTrue(AppRun.waitFor(() -> !XRSApplication.basicPreferences.getString("inviteshareurl", "").isEmpty()));
        AppRun.tab(home, 4);
        home.findViewById(R.id.ll_invite).performClick();
        // Without the WeChat package installed, only a toast appears and nothing is sent.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        home.findViewById(R.id.ll_invite).performClick();
        // friend_circle sends to the timeline scene asserted below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.friend_circle).performClick();
        assertTrue(AppRun.waitFor(() -> sent.size() == 1));
        SendMessageToWX.Req invite = sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, invite.scene);
        assertEquals("邀请好友一起看新闻", invite.message.title);
        assertEquals("本地新闻、民生服务，尽在掌中。", invite.message.description);
        // The invite link is exactly the stored preference value.
        assertEquals(XRSApplication.basicPreferences.getString("inviteshareurl", ""), ((WXWebpageObject) invite.message.mediaObject).webpageUrl);
        assertTrue(invite.checkArgs());
    }

    /**
     * Registers a PackageInfo carrying only a package name; the app's installed checks only need
     * the entry to exist.
     */
    static void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
