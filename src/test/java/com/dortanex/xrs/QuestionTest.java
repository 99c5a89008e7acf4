/*
 * Covers the citizen question flow. It asks a question from the Me tab with a gallery picture,
 * checks the login and user-type gates on the entry, and checks that a bad phone number is
 * refused. After a successful ask, the question is read back from the store, then reached through
 * the my-questions list into its web page. fill is shared by the asking tests and waits for the
 * topic spinner, which the form fills after it opens.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.activity.MyLineActivity;
import com.dortanex.xrs.activity.ServiceConsultationActivity;
import com.dortanex.xrs.application.XRSApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Citizen questions: ask from the Me tab, my questions and a question's page. */
@RunWith(AppTestRunner.class)
public class QuestionTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    /** Fills the form as a user does: a topic (spinner position), phone, name, title, content. */
    private static void fill(Activity ask, int topic, String phone, String title) {
        Spinner topics = ask.findViewById(R.id.spinner_topic);
        // Topics load after the form opens, and the spinner must report four before a position can
        // be chosen.
        assertTrue(AppRun.waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 4));
        // Positions map to a classID one higher: position 1 is saved as classID "2".
        topics.setSelection(topic);
        ((EditText) ask.findViewById(R.id.phoneEdit)).setText(phone);
        ((EditText) ask.findViewById(R.id.nameEdit)).setText("新闻读者");
        ((EditText) ask.findViewById(R.id.titleEdit)).setText(title);
        ((EditText) ask.findViewById(R.id.contentEdit)).setText("江畔路口早高峰拥堵，建议延长绿灯时间。");
    }

    @Test
    public void questionAskedFromTheMeTabIsListedInMyQuestionsWithItsPage() throws Exception {
        PublishTest.loginReader();
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        // lineRelative on the Me tab opens the ask form directly, with no chooser.
        home.findViewById(R.id.lineRelative).performClick();
        Activity ask = AppRun.next(home);
        assertTrue(ask instanceof ServiceConsultationActivity);
        fill(ask, 1, "13800000001", "江畔路口红绿灯时长");
        // a picture from the gallery, named in the text too
        ask.findViewById(R.id.picture1).performClick();
        // The picture slot's pick request is answered with a new PNG file.
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(PublishTest.picture(ask))));
        // A progress dialog shows while the picture is compressed; once it closes, the picture is
        // attached.
        assertTrue(AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing())); // compressed
        ((EditText) ask.findViewById(R.id.contentEdit)).append("见照片 img_0102.jpg");
        ask.findViewById(R.id.confirmText).performClick();
        assertTrue(AppRun.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ask.isFinishing());
        JSONObject asked = PublishTest.row(store.questions, 0);
        assertEquals("江畔路口红绿灯时长", asked.getString("title"));
        assertEquals("2", asked.getString("classID")); // 建议
        assertEquals("1", asked.getString("uid"));
        assertEquals("待审核", asked.getString("state"));
        // The typed text comes first and the picture follows it as an inline base64 img tag, so
        // the file name typed last sits directly before the tag.
        assertTrue(asked.getString("content").contains("img_0102.jpg<img src=\"data:image/jpg;base64,"));

        // no screen of the app opens my questions: started as its callers would, with no extras
        Activity mine = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MyLineActivity.class));
        ListView list = mine.findViewById(R.id.myLineList);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("江畔路口红绿灯时长")));
        assertTrue(AppRun.texts(list).contains("待审核"));
        // Position 0 is the list header, so position 1 is the newest question.
        list.performItemClick(null, 1, 1); // the newest, under the list's header
        Activity page = AppRun.next(mine);
        // The page loads whatever webUrl it was given, under the 我的留言 title.
        String url = page.getIntent().getStringExtra("webUrl");
        assertEquals("我的留言", page.getIntent().getStringExtra("actionBarTitle"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void askingNeedsALoginAndAnOrdinaryUser() {
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        home.findViewById(R.id.lineRelative).performClick();
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        // usertype "0" with a uid set is a logged-in user who isn't ordinary, so the entry refuses
        // with a different toast.
        XRSApplication.basicPreferences.edit().putString("userName", "13800000001").putString("uid", "1")
                .putString("usertype", "0").commit();
        home.findViewById(R.id.lineRelative).performClick();
        assertEquals("普通用户才能使用连线功能哦 ☺", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts the form.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aWrongPhoneNumberIsRefusedAndTheFormStaysOpen() {
        PublishTest.loginReader();
        // Counted before submitting, so the later assertion shows nothing was added.
        int before = store.questions.size();
        Activity ask = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ServiceConsultationActivity.class));
        // A five-digit phone number, with topic position 0 and a title otherwise filled.
        fill(ask, 0, "12345", "路灯");
        ask.findViewById(R.id.confirmText).performClick();
        // The refusal arrives as 发布失败. The form stays open with its confirm button visible for
        // another try.
        assertTrue(AppRun.waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ask.isFinishing());
        assertEquals(before, store.questions.size());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.confirmText).getVisibility());
    }
}
