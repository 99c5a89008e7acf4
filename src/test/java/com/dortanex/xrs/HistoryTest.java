/*
 * Checks the Me tab's reading history against the stub server. Reading articles while signed in
 * adds server records, and the history screen lists them newest first. Reading while signed out
 * adds none, and the history screen then stays empty.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.dortanex.xrs.activity.ArticleRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Reading history. */
@RunWith(AppTestRunner.class)
public class HistoryTest {
    private final Store store = AppRun.server().store;

    /**
     * Clears the store's records after each test so they do not carry over.
     */
    @After
    public void seed() {
        store.reset();
    }

    @Test
    public void theArticlesReadShowInTheHistoryNewestFirst() {
        ArticleTest.signIn();
        Activity home = AppRun.home();
        ArticleTest.open(home, "市图书馆推出夜间阅读服务").finish();
        // the reading is kept once the server has it: read the next one after that, as a user does
        assertTrue(AppRun.waitFor(() -> store.records.size() == 1));
        ArticleTest.open(home, "湘江风光带新增十处休憩驿站").finish();
        assertTrue(AppRun.waitFor(() -> store.records.size() == 2));

        // Tab index 4 is the Me tab; its history row is expected to open ArticleRecordActivity.
        AppRun.tab(home, 4);
        home.findViewById(R.id.ll_history).performClick();
        Activity history = AppRun.next(home);
        assertTrue(history instanceof ArticleRecordActivity);
        ListView list = history.findViewById(R.id.listview);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // Row 0 holds the article read last, and row 1 the one read first.
        assertEquals(0, ArticleTest.row(list, "湘江风光带新增十处休憩驿站"));
        assertEquals(1, ArticleTest.row(list, "市图书馆推出夜间阅读服务"));
        AppRun.print("history", history.getWindow().getDecorView());
    }

    @Test
    public void withoutLoginNothingIsKept() {
        Activity home = AppRun.home();
        ArticleTest.open(home, "市图书馆推出夜间阅读服务").finish();
        AppRun.tab(home, 4);
        home.findViewById(R.id.ll_history).performClick();
        Activity history = AppRun.next(home);
        // With nothing kept, the screen shows the no-more-data toast and never sets an adapter on
        // its list.
        assertTrue(AppRun.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, ((ListView) history.findViewById(R.id.listview)).getAdapter());
        assertEquals(0, store.records.size());
    }
}
