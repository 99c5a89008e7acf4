/*
 * Checks the Me tab's two contact numbers, its hotline label and the dial intent of the report
 * row. It also checks the invitation-code dialog, which first needs a phone-state permission, and
 * the pages behind the about and privacy rows. Each test starts at the home screen, switches to
 * tab 4 and reads what was started through Robolectric shadows; the shared store is reset after
 * each test.
 */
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

import stubserver.Store;

/** The Me tab's contact numbers, invitation code, about and privacy pages. */
@RunWith(AppTestRunner.class)
public class MeTabTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    /**
     * Assumes the permission is already granted, since the first tap only asks for it; the
     * negative button is the one that submits the code.
     */
    private static void enterCode(Activity home, String code) {
        home.findViewById(R.id.invitationCode).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputEdit)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void contactNumbersAndAnInvitationCode() {
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        TextView office = home.findViewById(R.id.tv_phone);
        // The office number arrives in a server answer, so it is polled for before the other
        // fields are read.
        assertTrue(AppRun.waitFor(() -> "0731-0000001".contentEquals(office.getText())));
        assertEquals("13800000001", ((TextView) home.findViewById(R.id.tv_iphone)).getText().toString());
        assertEquals("新闻热线（工作日 9:00-18:00）", ((TextView) home.findViewById(R.id.tv_des)).getText().toString());
        assertTrue(AppRun.texts(home.findViewById(R.id.rl_report)).contains("新闻热线"));
        home.findViewById(R.id.rl_report).performClick();
        // The report row dials a number different from both shown ones; getNextStartedActivity
        // reads the intent without launching anything.
        assertEquals("tel:000-5550100", shadowOf(home).getNextStartedActivity().getDataString());

        // the first tap asks for the phone-state permission; the user's yes to it opens the dialog
        home.findViewById(R.id.invitationCode).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // Robolectric grants nothing on its own, so the permission is granted on the shadow
        // application and the result is delivered by hand with the activity's own request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // The granted result alone shows the dialog, with no second tap.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.inputEdit).isShown());
        enterCode(home, "NOSUCH");
        assertTrue(AppRun.waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast())));
        enterCode(home, "XRS2024");
        assertTrue(AppRun.waitFor(() -> "邀请码提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // Only the accepted code leaves a record; the unknown one added none.
        assertEquals(1, store.invitations.size());
    }

    @Test
    public void aboutAndPrivacyPagesOpenTheServersPages() {
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        home.findViewById(R.id.contactUsRelative).performClick();
        Activity about = AppRun.next(home);
        assertTrue(about instanceof WebActivity);
        // The shadow records the URL handed to the WebView; no page is fetched.
        String aboutUrl = shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://m.newsportal.example/about_us.html", aboutUrl);

        home.findViewById(R.id.rl_secret).performClick();
        Activity privacy = AppRun.next(home);
        // The privacy row opens a different web activity from the about row, one that also shows a
        // title.
        assertTrue(privacy instanceof S_WebViewActivity);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.text_title)).getText().toString());
        String privacyUrl = shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://app.newsportal.example/policy.html", privacyUrl);
    }
}
