/*
 * Exercises the personal center of the reader account that asReader stores. The happy path covers
 * the shown details, a nickname edit, an avatar picked from the gallery and uploaded, the
 * delete-account dialog and page, and logging out. Two failures are also covered: an upload that
 * cannot connect, and an account lookup the server fails. personalCenter waits for the nickname,
 * so every later step works on loaded details. Changes are checked in the store's user records and
 * in basicPreferences, and the store is reset after each test.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanex.xrs.activity.MainActivity;
import com.dortanex.xrs.activity.PersonalCenterActivity;
import com.dortanex.xrs.application.XRSApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Store;

/** The personal center: details, nickname, avatar upload, the delete-account dialog, log out. */
@RunWith(AppTestRunner.class)
public class PersonalCenterTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    /**
     * Waits for the nickname, which comes from an asynchronous account request, so callers never
     * act on an empty screen.
     */
    private static Activity personalCenter() {
        LoginTest.asReader();
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        home.findViewById(R.id.personalCenter).performClick();
        Activity center = AppRun.next(home);
        assertTrue(center instanceof PersonalCenterActivity);
        TextView name = center.findViewById(R.id.nicknameEdit);
        assertTrue(AppRun.waitFor(() -> "新闻读者".contentEquals(name.getText())));
        return center;
    }

    @Test
    public void detailsNicknameAvatarDeleteDialogThenLogOut() throws IOException {
        Activity center = personalCenter();
        assertEquals("13800000001", ((TextView) center.findViewById(R.id.phoneEdit)).getText().toString());
        // With these details the personal info block is shown and toExamineLinear stays hidden.
        assertEquals(View.VISIBLE, center.findViewById(R.id.perInfoLinear).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.toExamineLinear).getVisibility());

        TextView name = center.findViewById(R.id.nicknameEdit);
        name.performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.inputEdit)).setText("溪边读者");
        // The neutral button saves; the store is polled first, then the label, so both the request
        // and the screen update are checked.
        input.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(AppRun.waitFor(() -> store.users.toString().contains("溪边读者")));
        assertTrue(AppRun.waitFor(() -> "溪边读者".contentEquals(name.getText())));

        // avatar: a picture from the gallery goes to the object store, its link to the account
        center.findViewById(R.id.headPicture).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the source list is the gallery, which starts a GET_CONTENT pick expecting a
        // result.
        ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(center.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 64 by 64 PNG is written so the file URI returned below points at an image
            // that can be decoded and uploaded.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the pick as if the gallery had returned the file, which starts the upload.
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The uploaded object's link must reach both the user record and the iconurl pref.
        assertTrue(AppRun.waitFor(() -> store.users.toString().contains("https://picgall-zrscm.obs.example")));
        assertTrue(AppRun.waitFor(() -> XRSApplication.basicPreferences.getString("iconurl", "").contains("picgall-zrscm")));

        // deleting the account: 关闭 only closes the dialog; 前往注销 opens the account's page, whose form deletes it
        center.findViewById(R.id.ll_delete).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(delete.getWindow().getDecorView()).contains("注销后账号信息将被删除，确定注销吗？"));
        // The sure-button id carries the close action here, and the cancel-button id opens the
        // deletion page.
        delete.findViewById(R.id.dialog_btn_sure).performClick();
        assertFalse(delete.isShowing());
        center.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        String page = shadowOf((WebView) AppRun.next(center).findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("https://m.newsportal.example/h5/delete_account.html?uid=1", page);
        // The page is not rendered, so the test posts delete=yes to the page's own URL and expects
        // the server to accept it.
        HttpURLConnection form = (HttpURLConnection) new URL(page).openConnection();
        form.setDoOutput(true);
        form.getOutputStream().write("delete=yes".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, form.getResponseCode());
        // The nickname set above has vanished from the users, showing the reader's record was
        // removed.
        assertFalse(store.users.toString().contains("溪边读者"));

        center.findViewById(R.id.exitSignText).performClick();
        // Logging out finishes the center at once, clears the user name and uid, and opens
        // MainActivity.
        assertTrue(center.isFinishing());
        assertEquals("", XRSApplication.basicPreferences.getString("userName", ""));
        assertEquals("", XRSApplication.basicPreferences.getString("uid", ""));
        assertTrue(AppRun.next(center) instanceof MainActivity);
    }

    @Test
    public void anAvatarTheObjectStoreRefusesIsReportedAndNotSet() throws Exception {
        Activity center = personalCenter();
        // Snapshot of the user records, compared at the end to show that the failed upload changed
        // nothing.
        String before = store.users.toString();
        String endPoint = XRSApplication.endPoint;
        // endPoint is static, so the upload uses this address; the finally block restores it for
        // later tests.
        XRSApplication.endPoint = "https://localhost:1"; // nothing answers there
        try {
            center.findViewById(R.id.headPicture).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
            shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PublishTest.picture(center))));
            // String.valueOf turns a missing toast into the text null, so polling before any toast
            // simply fails the check.
            assertTrue(AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error:")));
            // A fixed half-second wait, with waitFor used only as a delay, gives any late request
            // time to reach the store before the records are compared.
            long settled = System.currentTimeMillis() + 500;
            AppRun.waitFor(() -> System.currentTimeMillis() > settled);
            assertEquals(before, store.users.toString());
        } finally {
            XRSApplication.endPoint = endPoint;
        }
    }

    @Test
    public void detailsTheServerFailsAreReportedAndTheWaitEnds() {
        store.add(store.users, "{\"uid\":\"99\"}", true); // a record without a login name: each lookup fails
        LoginTest.asReader();
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        home.findViewById(R.id.personalCenter).performClick();
        AppRun.next(home);
        // The failed lookup is reported, and the progress dialog shown during the wait is closed
        // rather than left open.
        assertTrue(AppRun.waitFor(() -> "获取信息失败".equals(ShadowToast.getTextOfLatestToast())));
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        assertFalse(wait.isShowing());
    }
}
