package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanex.xrs.activity.S_WebViewActivity;
import com.dortanex.xrs.activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Store;

/** Job 24: the Me tab's contact numbers, invitation code, about and privacy pages. */
@RunWith(AppTestRunner.class)
public class MeTabTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    private static void enterCode(Activity home, String code) {
        home.findViewById(R.id.invitationCode).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputEdit)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void contactNumbersAndAnInvitationCodeOncePerDevice() {
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        TextView office = home.findViewById(R.id.tv_phone);
        assertTrue(AppRun.waitFor(() -> "0731-0000001".contentEquals(office.getText())));
        assertEquals("13800000001", ((TextView) home.findViewById(R.id.tv_iphone)).getText().toString());
        assertEquals("新闻热线（工作日 9:00-18:00）", ((TextView) home.findViewById(R.id.tv_des)).getText().toString());
        assertTrue(AppRun.texts(home.findViewById(R.id.rl_report)).contains("新闻热线"));
        home.findViewById(R.id.rl_report).performClick();
        assertEquals("tel:000-5550100", shadowOf(home).getNextStartedActivity().getDataString());

        // the first tap asks for the phone-state permission; the user's yes to it opens the dialog
        home.findViewById(R.id.invitationCode).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.inputEdit).isShown());
        enterCode(home, "NOSUCH");
        assertTrue(AppRun.waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast())));
        enterCode(home, "XRS2024");
        assertTrue(AppRun.waitFor(() -> "邀请码提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, store.invitations.size());
        enterCode(home, "QINGXI");
        assertTrue(AppRun.waitFor(() -> "该设备已填写过邀请码".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, store.invitations.size());
    }

    @Test
    public void aboutAndPrivacyPagesOpenTheServersPages() throws IOException {
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        home.findViewById(R.id.contactUsRelative).performClick();
        Activity about = AppRun.next(home);
        assertTrue(about instanceof WebActivity);
        String aboutUrl = shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://m.newsportal.example/about_us.html", aboutUrl);
        assertTrue(page(aboutUrl).contains("关于我们"));

        home.findViewById(R.id.rl_secret).performClick();
        Activity privacy = AppRun.next(home);
        assertTrue(privacy instanceof S_WebViewActivity);
        String privacyUrl = shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://app.newsportal.example/policy.html", privacyUrl);
        assertTrue(page(privacyUrl).contains("隐私政策"));
    }

    /** The page as the WebView would get it from the server. */
    private static String page(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
