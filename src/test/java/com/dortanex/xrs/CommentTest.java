/*
 * Robolectric tests of comments: reading and posting on an article's comment screen, posting
 * through the login sheet while signed out, commenting on a photo set opened from my collection,
 * and paging and switching the list of my comments. A post goes to store.comments, and the
 * article's own list does not grow with it, while my comments does show it. The shared store is
 * reset after each test, and signIn writes the account to the preferences before the home screen
 * starts.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.dortanex.xrs.activity.CommentActivity;
import com.dortanex.xrs.activity.CommentListActivity;
import com.dortanex.xrs.activity.LoginActivity;
import com.dortanex.xrs.activity.PhotoDetailsActivity;
import com.dortanex.xrs.application.XRSApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Comments on an article or photo set, and my comments. */
@RunWith(AppTestRunner.class)
public class CommentTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    @Test
    public void readAndPostCommentsOnAnArticleThenFindThemInMyComments() {
        ArticleTest.signIn();
        Activity home = AppRun.home();
        Activity detail = ArticleTest.open(home, "市图书馆推出夜间阅读服务");
        detail.findViewById(R.id.commentImg).performClick();
        Activity comments = AppRun.next(detail);
        assertTrue(comments instanceof CommentActivity);
        ListView list = comments.findViewById(R.id.commentListView);
        assertTrue(AppRun.waitFor(() -> ArticleTest.row(list, "希望周末也能延长开放时间。") >= 0));
        // This article has two comment rows, and the second one shows 责任编辑.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(AppRun.texts(list.getAdapter().getView(1, null, list)).contains("责任编辑"));

        ((EditText) comments.findViewById(R.id.edit_com)).setText("建议增加自习座位");
        comments.findViewById(R.id.sendText).performClick();
        assertTrue(AppRun.waitFor(() -> "评论成功，请等待审核".equals(ShadowToast.getTextOfLatestToast())));
        // The stored JSON holds the text as typed, under content and followed by time.
        assertTrue(store.comments.toString().contains("\"content\":\"建议增加自习座位\",\"time\""));
        assertEquals(2, list.getAdapter().getCount()); // held for review

        AppRun.tab(home, 4);
        home.findViewById(R.id.myLineRelative).performClick();
        Activity mine = AppRun.next(home);
        assertTrue(mine instanceof CommentListActivity);
        ListView rows = mine.findViewById(R.id.listview);
        // My comments shows the new comment in a row that also carries its article's title.
        assertTrue(AppRun.waitFor(() -> ArticleTest.row(rows, "建议增加自习座位") >= 0));
        assertTrue(AppRun.texts(rows.getAdapter().getView(ArticleTest.row(rows, "建议增加自习座位"), null, rows))
                .contains("市图书馆推出夜间阅读服务"));
        AppRun.print("my comments", mine.getWindow().getDecorView());
    }

    @Test
    public void aNewCommentNeedsLoginAndText() {
        Activity home = AppRun.home();
        // There is no signIn in this test.
        Activity detail = ArticleTest.open(home, "市图书馆推出夜间阅读服务");
        // the comment list needs a login: the login screen opens instead
        detail.findViewById(R.id.commentImg).performClick();
        // getNextStartedActivity takes the login start off the queue, so the comment screen's
        // start is the next one later on.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // writing a comment offers the login sheet, then the comment box
        detail.findViewById(R.id.tv_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edit_userName)).setText("13800000001");
        ((EditText) sheet.findViewById(R.id.edit_userPassword)).setText("123456");
        sheet.findViewById(R.id.bt_login).performClick();
        // The comment box opens after the login reply as a new dialog, so the test waits for a
        // showing dialog other than the sheet.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing()));
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.feedback_input)).setText("夜读的灯光很柔和");
        box.findViewById(R.id.feedback_send).performClick();
        assertTrue(AppRun.waitFor(() -> "评论成功，请等待审核".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(store.comments.toString().contains("夜读的灯光很柔和"));

        // an empty comment is refused on the comment screen
        detail.findViewById(R.id.commentImg).performClick();
        Activity comments = AppRun.next(detail);
        // An empty send is refused on the screen: the toast is checked without waiting, and the
        // store's size does not change.
        int before = store.comments.size();
        comments.findViewById(R.id.sendText).performClick();
        assertEquals("评论内容不能为空哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.comments.size());
    }

    @Test
    public void commentOnAPhotoSetOpenedFromMyCollection() {
        ArticleTest.signIn();
        // A collection of type p with articleID 1 belongs to uid 1, and its row shows the photo
        // set 雨后湘江.
        store.add(store.collections, "{\"uid\":\"1\",\"articleID\":\"1\",\"type\":\"p\",\"time\":\"2024-07-01 10:00:00\"}", true);
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        home.findViewById(R.id.myCollectionTelative).performClick();
        Activity mine = AppRun.next(home);
        ListView list = mine.findViewById(R.id.collectionList);
        assertTrue(AppRun.waitFor(() -> ArticleTest.row(list, "雨后湘江") >= 0));
        list.performItemClick(null, ArticleTest.row(list, "雨后湘江"), 0);
        Activity photos = AppRun.next(mine);
        assertTrue(photos instanceof PhotoDetailsActivity);
        photos.findViewById(R.id.commentImg).performClick();
        Activity comments = AppRun.next(photos);
        ListView rows = comments.findViewById(R.id.commentListView);
        assertTrue(AppRun.waitFor(() -> ArticleTest.row(rows, "拍得真美。") == 0));
        ((EditText) comments.findViewById(R.id.edit_com)).setText("第二张最有味道");
        comments.findViewById(R.id.sendText).performClick();
        assertTrue(AppRun.waitFor(() -> "评论成功，请等待审核".equals(ShadowToast.getTextOfLatestToast())));
        // The stored comment carries kind p, objID 1 and uid 1, in that key order.
        assertTrue(store.comments.toString().contains("\"kind\":\"p\",\"objID\":\"1\",\"uid\":\"1\",\"content\":\"第二张最有味道\""));
    }

    @Test
    public void myCommentsPageOnAndSwitchKind() {
        ArticleTest.signIn();
        for (int i = 1; i <= 25; i++) {
            // Adds 25 approved comments by uid 1 on article 1003.
            store.add(store.comments, "{\"id\":\"" + (80000 + i) + "\",\"kind\":\"a\",\"objID\":\"1003\",\"uid\":\"1\",\"content\":\"第" + i
                    + "条\",\"time\":\"2024-07-01 10:00:00\",\"state\":\"已通过\"}", false);
        }
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        home.findViewById(R.id.myLineRelative).performClick();
        Activity mine = AppRun.next(home);
        ListView rows = mine.findViewById(R.id.listview);
        // The first page holds 20 rows.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 20));
        AppRun.push(mine.findViewById(R.id.refresh_layout), rows);
        // 25 here and the seed's 3
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getCount() == 28));
        assertTrue(ArticleTest.row(rows, "第25条") >= 0);
        AppRun.push(mine.findViewById(R.id.refresh_layout), rows);
        // A third push finds nothing beyond the 28 rows, and a toast says so.
        assertTrue(AppRun.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast())));

        // ll_title opens a list of choices, and choosing item 1 leaves a single row, 拍得真美。.
        mine.findViewById(R.id.ll_title).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(AppRun.waitFor(() -> ArticleTest.row(rows, "拍得真美。") == 0));
        assertEquals(1, rows.getAdapter().getCount());

        // an account without comments
        XRSApplication.basicPreferences.edit().putString("uid", "2").commit();
        home.findViewById(R.id.myLineRelative).performClick();
        Activity none = AppRun.next(home);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(none.getWindow().getDecorView()).contains("暂无数据")));
    }
}
