/*
 * Drives the editor review screens from the personal center against rows in the server store. The
 * cases are an article through first and final review, a rejection that needs a reason, a question
 * passed and then answered, and comments passed and refused. Each test writes an editor session
 * with loginEditor, waits in personalCenter until the account's level shows, then opens queues
 * with openFromQueue. Dialog buttons go through press, which drains the main looper so the click
 * handler runs before the next assertion. Results are read back with state, keyed by whichever
 * field identifies the row.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.activity.FirstInstanceDetailsActivity;
import com.dortanex.xrs.activity.PersonalCenterActivity;
import com.dortanex.xrs.application.XRSApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** Editors review submissions (first and final review, questions) and comments from the personal center. */
@RunWith(AppTestRunner.class)
public class ReviewTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    /** What LoginActivity stores for an editor account. */
    private static void loginEditor(String uid, String user, String purview) {
        // Purview "0" shows as 超级管理员 and "1" as 管理员 in the tests below.
        XRSApplication.basicPreferences.edit().putString("userName", user).putString("userPassword", "123456")
                .putString("uid", uid).putString("usertype", "1").putString("purview", purview).commit();
    }

    /** Me tab → personal center, once the server's account answer has named the editor's level and laid out its panels. */
    private static Activity personalCenter(String level) {
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        home.findViewById(R.id.personalCenter).performClick();
        Activity center = AppRun.next(home);
        assertTrue(center instanceof PersonalCenterActivity);
        TextView shown = center.findViewById(R.id.userLevelText);
        assertTrue(AppRun.waitFor(() -> level.contentEquals(shown.getText())));
        return center;
    }

    /** From a review entry of the personal center to the detail of the queue's item titled {@code title}. */
    private static Activity openFromQueue(Activity center, int entry, String title) {
        center.findViewById(entry).performClick();
        Activity queue = AppRun.next(center);
        ListView list = queue.findViewById(R.id.firstInstanceList);
        // The queue loads asynchronously. On failure, the message lists the texts that are
        // present.
        assertTrue(AppRun.texts(list).toString(), AppRun.waitFor(() -> AppRun.texts(list).contains(title)));
        View row = rowWith(list, title);
        // Clicks with the real row view and its adapter position from getPositionForView, which
        // counts any header, so the intended item opens.
        list.performItemClick(row, list.getPositionForView(row), 0);
        return AppRun.next(queue);
    }

    /** The shown row of the list that holds the text. */
    private static View rowWith(ListView list, String text) {
        // Only children on screen are searched, so the row must be scrolled into view. Throws with
        // the list's texts when the text is missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppRun.texts(list));
    }

    /** Clicks a button of the dialog; the dialog hands the click on through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main looper, so the dialog's action has started by the
        // time press returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void addSubmission(String id) {
        // A pending article by uid 1 in column 2. Its title carries its id, so queue rows can be
        // found by title.
        store.add(store.articles, "{\"id\":\"" + id + "\",\"uid\":\"1\",\"col\":\"2\",\"time\":\"2099-01-02 09:00\",\"title\":\"待审稿件" + id
                + "\",\"author\":\"读者甲\",\"summary\":\"s\",\"text\":\"t\",\"state\":\"待审核\"}", true);
    }

    /** The state of the server's row whose field key holds value. */
    private static String state(List<?> list, String key, String value) {
        // Each row is parsed from its text. The first match's state is returned, or null when none
        // matches.
        for (Object o : list) {
            JSONObject row = JSON.parseObject(String.valueOf(o));
            if (value.equals(row.getString(key))) {
                return row.getString("state");
            }
        }
        return null;
    }

    @Test
    public void articlePassesFirstThenFinalReview() {
        addSubmission("7001");
        loginEditor("2", "13800000002", "0");
        // Purview "0" gives the 超级管理员 level, whose center offers both review stages.
        Activity center = personalCenter("超级管理员");

        Activity detail = openFromQueue(center, R.id.articleFirstReviewRelative, "待审稿件7001");
        assertTrue(detail instanceof FirstInstanceDetailsActivity);
        // The detail shows the submission's check page, addressed by its id 7001.
        assertEquals("http://m.news.example/show_articleappcheck.php?articleID=7001",
                shadowOf((WebView) detail.findViewById(R.id.wv)).getLastLoadedUrl());
        detail.findViewById(R.id.passImage).performClick();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE); // 通过
        assertTrue(AppRun.waitFor(detail::isFinishing));
        // First review moves the article to 待终审, which puts it in the final review queue opened
        // next.
        assertEquals("待终审", state(store.articles, "id", "7001"));

        Activity last = openFromQueue(center, R.id.articleFinalReviewRelative, "待审稿件7001");
        last.findViewById(R.id.passImage).performClick();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppRun.waitFor(last::isFinishing));
        // Final review moves it to 已通过.
        assertEquals("已通过", state(store.articles, "id", "7001"));
    }

    @Test
    public void purviewOneEditorRejectsOnlyWithAReason() {
        addSubmission("7002");
        loginEditor("3", "13800000003", "1");
        Activity center = personalCenter("管理员");
        // a purview-1 editor has the first reviews only
        assertEquals(View.GONE, center.findViewById(R.id.articleFinalReviewRelative).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.reviewRelative).getVisibility());

        Activity detail = openFromQueue(center, R.id.articleFirstReviewRelative, "待审稿件7002");
        detail.findViewById(R.id.dismissImage).performClick();
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        // NEUTRAL is 确定. With the reason box empty, the dialog refuses and the row stays 待审核.
        press(reason, DialogInterface.BUTTON_NEUTRAL); // 确定 with no reason
        assertEquals("请输入驳回理由", ShadowToast.getTextOfLatestToast());
        assertEquals("待审核", state(store.articles, "id", "7002"));

        detail.findViewById(R.id.dismissImage).performClick();
        // A fresh dialog is fetched after reopening, and this time the reason is filled in.
        reason = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.inputEdit)).setText("图片不清晰");
        press(reason, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(AppRun.waitFor(detail::isFinishing));
        // A rejection with a reason moves the article to 未通过.
        assertEquals("未通过", state(store.articles, "id", "7002"));
    }

    @Test
    public void questionIsPassedThenAnsweredByTheDepartment() {
        loginEditor("2", "13800000002", "0");
        Activity center = personalCenter("超级管理员");
        // 小区路灯不亮 is a question already in the store with ID "803". Questions are keyed by "ID",
        // not "id".
        Activity check = openFromQueue(center, R.id.msLineFirstRelative, "小区路灯不亮");
        check.findViewById(R.id.passImage).performClick();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppRun.waitFor(check::isFinishing));
        // Passing moves it to 待处理, and it then shows in the final queue.
        assertEquals("待处理", state(store.questions, "ID", "803"));

        Activity handle = openFromQueue(center, R.id.msLineFinalRelative, "小区路灯不亮");
        // imageLinear is hidden on the handling screen for this question.
        assertEquals(View.GONE, handle.findViewById(R.id.imageLinear).getVisibility());
        handle.findViewById(R.id.sendText).performClick();
        // An empty reply is refused with a toast before the screen closes.
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) handle.findViewById(R.id.edit_com)).setText("已安排维修，三日内修复。");
        handle.findViewById(R.id.sendText).performClick();
        assertTrue(AppRun.waitFor(handle::isFinishing));
        // The toast is read after the screen finishes, and the question becomes 已办结.
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已办结", state(store.questions, "ID", "803"));
    }

    @Test
    public void pendingCommentIsPassedFromTheCommentReviewList() {
        // A pending comment of kind "a" on object 1001, written by uid 1.
        store.add(store.comments, "{\"id\":\"6001\",\"kind\":\"a\",\"objID\":\"1001\",\"uid\":\"1\",\"content\":\"待审的评论\","
                + "\"time\":\"2099-01-02 10:00:00\",\"state\":\"待审核\"}", true);
        loginEditor("2", "13800000002", "0");
        Activity center = personalCenter("超级管理员");
        center.findViewById(R.id.reviewRelative).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // 文章评论
        Activity review = AppRun.next(center);
        // The review screen's title names the comment kind chosen in the dialog.
        assertEquals("文章评论审核", AppRun.texts(review.findViewById(R.id.actionBarText)).get(0));
        ListView list = review.findViewById(R.id.reviewList);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("待审的评论")));
        rowWith(list, "待审的评论").findViewById(R.id.agreeImg).performClick();
        // Approval shows the toast "success", sets the row to 已通过, and the row then leaves the
        // list.
        assertTrue(AppRun.waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("已通过", state(store.comments, "id", "6001"));
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(list).contains("待审的评论")));

        // refusing the seed's last pending article comment empties the list
        rowWith(list, "托管报名入口在哪里？").findViewById(R.id.refuseImg).performClick();
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(list).contains("托管报名入口在哪里？")));
        // Refusing marks the comment 未通过. state finds it by content because its id isn't used
        // here.
        assertEquals("未通过", state(store.comments, "content", "托管报名入口在哪里？"));
    }
}
