/*
 * Drives the feedback screen, opened from the Me tab (bottom tab index 4), through its widgets and
 * checks the stub server's stored feedback rows and the toasts shown. One test sends a valid
 * report after switching types. The other walks through each refusal in turn: no login, no type,
 * blank text. Each test changes the shared store directly, and the store is reset afterwards.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.activity.AdviceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

/** Feedback from the Me tab. */
@RunWith(AppTestRunner.class)
public class FeedbackTest {
    private final Store store = AppRun.server().store;

    /**
     * Clears the store after every test so that feedback rows added here do not reach the next
     * test.
     */
    @After
    public void seed() {
        store.reset();
    }

    /**
     * Opens the Me tab and taps its feedback row. It returns the activity that tap started and
     * fails unless that activity is an AdviceActivity.
     */
    private static Activity adviceFromTheMeTab() {
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        home.findViewById(R.id.ll_feed).performClick();
        Activity advice = AppRun.next(home);
        assertTrue(advice instanceof AdviceActivity);
        return advice;
    }

    @Test
    public void feedbackOfTheLastChosenTypeIsKeptByTheServer() {
        PublishTest.loginReader();
        Activity advice = adviceFromTheMeTab();
        advice.findViewById(R.id.btn2).performClick();
        advice.findViewById(R.id.btn5).performClick(); // the other row: only one type stays chosen
        assertFalse(((RadioButton) advice.findViewById(R.id.btn2)).isChecked());
        ((EditText) advice.findViewById(R.id.contentEdit)).setText("  播放视频时会卡住  ");
        advice.findViewById(R.id.animation_btn).performClick();
        // The submit answer arrives asynchronously, so the test waits for the success toast before
        // reading the store.
        assertTrue(AppRun.waitFor(() -> "感谢您的反馈，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(advice.isFinishing());
        assertEquals(1, store.feedback.size());
        JSONObject kept = PublishTest.row(store.feedback, 0);
        // The stored type is the label of btn5, the last one chosen, not of btn2.
        assertEquals("闪退卡顿", kept.getString("type"));
        assertEquals("播放视频时会卡住", kept.getString("feedback"));
    }

    @Test
    public void feedbackNeedsALoginATypeAndADescription() {
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        home.findViewById(R.id.ll_feed).performClick();
        // Without a login the tap only shows a toast; a null next started activity shows that no
        // screen was opened.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        PublishTest.loginReader();
        Activity advice = adviceFromTheMeTab();
        ((EditText) advice.findViewById(R.id.contentEdit)).setText("有问题");
        advice.findViewById(R.id.animation_btn).performClick();
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        advice.findViewById(R.id.btn6).performClick();
        ((EditText) advice.findViewById(R.id.contentEdit)).setText("   ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button takes one click a second
        advice.findViewById(R.id.animation_btn).performClick();
        assertEquals("请描述你的问题", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.feedback.size());
    }
}
