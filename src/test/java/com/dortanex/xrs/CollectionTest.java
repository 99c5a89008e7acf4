/*
 * Robolectric tests of collecting an article. The first test collects from the detail screen's
 * button into store.collections, finds the article through home tab index 4 in the collection
 * list, reopens it, and uncollects it from the dialog a second collect tap brings up. The second
 * test seeds 25 collections and checks that the list loads a first page and then the rest from its
 * footer. Both sign in first, and the shared store is reset after each test.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dortanex.xrs.activity.ActicleDetailActivity;
import com.dortanex.xrs.activity.MyCollectionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Collect and uncollect, my collection. */
@RunWith(AppTestRunner.class)
public class CollectionTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    @Test
    public void collectAnArticleFindItInMyCollectionAndUncollectIt() {
        ArticleTest.signIn();
        Activity home = AppRun.home();
        Activity detail = ArticleTest.open(home, "湘江风光带新增十处休憩驿站");
        detail.findViewById(R.id.collectionImg).performClick();
        assertTrue(AppRun.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // The detail screen sends 1003 as this article's id, and the server keeps the collection
        // as JSON.
        assertTrue(store.collections.toString().contains("\"articleID\":\"1003\""));

        // Index 4 is the home screen's fifth tab, which holds the collection entry.
        AppRun.tab(home, 4);
        home.findViewById(R.id.myCollectionTelative).performClick();
        Activity mine = AppRun.next(home);
        assertTrue(mine instanceof MyCollectionActivity);
        ListView list = mine.findViewById(R.id.collectionList);
        assertTrue(AppRun.waitFor(() -> ArticleTest.row(list, "湘江风光带新增十处休憩驿站") >= 0));
        AppRun.print("my collection", mine.getWindow().getDecorView());
        int p = ArticleTest.row(list, "湘江风光带新增十处休憩驿站");
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        assertTrue(AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(mine).peekNextStartedActivity() != null));
        Activity again = AppRun.next(mine);
        assertTrue(again instanceof ActicleDetailActivity);
        assertEquals("湘江风光带新增十处休憩驿站", ((TextView) again.findViewById(R.id.tv_detail_title)).getText().toString());

        // collecting it again offers to uncollect it
        again.findViewById(R.id.collectionImg).performClick();
        // The dialog appears only after a reply, so the test polls until the latest dialog is an
        // AlertDialog that is showing.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(ask.getWindow().getDecorView()).contains("文章已收藏，需要取消吗？"));
        // The neutral button confirms the uncollect here, and afterwards the store holds no
        // collection at all.
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(AppRun.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, store.collections.size());
    }

    @Test
    public void myCollectionLoadsMoreThanOnePage() {
        ArticleTest.signIn();
        for (int i = 1; i <= 25; i++) {
            // For i from 1 to 20 the ids are 1001 to 1020, and for i from 21 to 25 they are 2001
            // to 2005. The times run from 10:11 to 10:35, so i = 1 (1001) is the oldest.
            String id = i <= 20 ? String.valueOf(1000 + i) : String.valueOf(1980 + i);
            store.add(store.collections, "{\"uid\":\"1\",\"articleID\":\"" + id + "\",\"type\":\"a\",\"time\":\"2024-07-01 10:" + (10 + i) + ":00\"}", true);
        }
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        home.findViewById(R.id.myCollectionTelative).performClick();
        Activity mine = AppRun.next(home);
        ListView list = mine.findViewById(R.id.collectionList);
        // rows: the pull header, 20 items, the "more" footer
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 22));
        // Tapping the footer loads the next page: 25 items plus the header and the footer make 27
        // rows.
        mine.findViewById(R.id.xlistview_footer_content).performClick();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 27));
        // the oldest one, collected first, is the last row
        int p = ArticleTest.row(list, "市图书馆推出夜间阅读服务");
        // The header is at 0 and the items are at 1 to 25, so the oldest item is at 25.
        assertEquals(25, p);
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        assertTrue(AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(mine).peekNextStartedActivity() != null));
        // getNextStartedActivity takes the intent off the queue, and its articleID is 1001, the i
        // = 1 seed.
        assertEquals("1001", org.robolectric.Shadows.shadowOf(mine).getNextStartedActivity().getStringExtra("articleID"));
    }
}
