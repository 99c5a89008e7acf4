/*
 * Search tests: openSearch() opens the search screen from the home screen's search icon, and
 * setQuery with submit true runs a search. Rows are read as lists of texts through
 * NewsFeedTest.rows. The first test checks a single hit and the detail intent built when it is
 * clicked. The second test seeds six extra matches, then pages through the results by clicking the
 * list footer until an empty page only shows a toast, and finally runs a query with no hits. The
 * store is reset after each test.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import com.dortanex.xrs.activity.ActicleDetailActivity;
import com.dortanex.xrs.activity.NewSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Searching articles from the News tab and opening a result. */
@RunWith(AppTestRunner.class)
public class SearchTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    @Test
    public void searchFindsTheArticleAndOpensIt() {
        Activity search = openSearch();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("图书馆", true);
        ListView results = search.findViewById(R.id.searchList);
        assertTrue(AppRun.waitFor(() -> NewsFeedTest.rows(results).size() == 1));
        // The first text of the first row is the article title.
        assertEquals("市图书馆推出夜间阅读服务", NewsFeedTest.rows(results).get(0).get(0));

        NewsFeedTest.click(results, 0);
        assertTrue(AppRun.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ActicleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives both the article id and the title as extras.
        assertEquals("1001", detail.getStringExtra("articleID"));
        assertEquals("市图书馆推出夜间阅读服务", detail.getStringExtra("textTitle"));
    }

    @Test
    public void resultsComeTwentyAtATimeUntilNothingMatches() {
        for (int i = 0; i < 6; i++) {
            // Adds six matching articles, ids 8700 to 8705, timed 08:00 to 08:05; the "08:0"
            // prefix only forms valid times because i stays below 10. With the seeded data the
            // asserts expect 23 matches in all, so the seed holds 17 others.
            store.add(store.articles, "{\"id\":\"" + (8700 + i) + "\",\"col\":\"2\",\"time\":\"2001-01-01 08:0" + i
                    + "\",\"title\":\"社区往事" + i + "\",\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", false);
        }
        Activity search = openSearch();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("社区", true);
        ListView results = search.findViewById(R.id.searchList);
        // A first page holds 20 rows.
        assertTrue(AppRun.waitFor(() -> NewsFeedTest.rows(results).size() == 20));

        results.findViewById(R.id.xlistview_footer_content).performClick();
        // The footer click fetches the rest: 23 − 20 = 3 more rows.
        assertTrue(AppRun.waitFor(() -> NewsFeedTest.rows(results).size() == 23));
        // The earliest-timed of the six added articles is expected in the last row.
        assertEquals("社区往事0", NewsFeedTest.rows(results).get(22).get(0));
        results.findViewById(R.id.xlistview_footer_content).performClick();
        assertTrue(AppRun.waitFor(() -> "无相关数据".equals(ShadowToast.getTextOfLatestToast())));
        // The empty page leaves the 23 loaded rows in place.
        assertEquals(23, NewsFeedTest.rows(results).size());

        // Clearing the toast keeps the earlier identical toast from satisfying the next wait.
        ShadowToast.reset();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("火星基地", true);
        assertTrue(AppRun.waitFor(() -> "无相关数据".equals(ShadowToast.getTextOfLatestToast())));
        // A new query with no hits empties the list instead of keeping the old rows.
        assertEquals(0, NewsFeedTest.rows(results).size());
    }

    private static Activity openSearch() {
        Activity main = AppRun.home();
        main.findViewById(R.id.newSearchImg).performClick();
        Activity search = AppRun.next(main);
        assertTrue(search instanceof NewSearchActivity);
        return search;
    }
}
