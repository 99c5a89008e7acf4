/*
 * Robolectric tests of the list screens that the News tab's pages open: a feature tile on page 0,
 * the more link on page 5 and a sub-column tile on page 4. Each test checks the screen that
 * starts, its rows, its paging or refresh, and the intent a row tap sends. Extra articles go into
 * the shared stub store before the home screen starts, and the store is reset after each test.
 * NewsFeedTest's page, rows, cells and click helpers read the pages and the lists.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortanex.xrs.activity.ActicleDetailActivity;
import com.dortanex.xrs.activity.ArticleListActivity;
import com.dortanex.xrs.activity.RiseActivity;
import com.dortanex.xrs.activity.TopNewsActivity;
import com.dortanex.xrs.webview.ArticleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** The column lists the News tab opens (feature tiles, a special column's "more", sub-columns). */
@RunWith(AppTestRunner.class)
public class ColumnListTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    @Test
    public void featureTileOfTheRecommendedFeedOpensItsColumnList() {
        Activity main = home();
        ListView feed = NewsFeedTest.page(main, 0).findViewById(R.id.list_record);
        assertTrue(AppRun.waitFor(() -> NewsFeedTest.rows(feed).size() > 0));
        // the first row holds the feature tiles
        GridView tiles = feed.getAdapter().getView(feed.getHeaderViewsCount(), null, feed).findViewById(R.id.gird_xing);
        assertEquals("[乡村振兴看变化, 民生热点]", NewsFeedTest.cells(tiles).toString());
        tap(tiles, 0, R.id.ll_four);

        Activity list = AppRun.next(main);
        assertTrue(list instanceof TopNewsActivity);
        assertEquals("乡村振兴看变化", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = list.findViewById(R.id.list_view);
        // The column has eight rows, and each row gives its texts in order, the title and then the
        // date.
        assertTrue(AppRun.waitFor(() -> NewsFeedTest.rows(rows).size() == 8));
        assertEquals("[高山茶园迎来采摘季, 2024-06-20]", NewsFeedTest.rows(rows).get(0).toString());
        opensArticle(list, rows, 0, "5001");
    }

    @Test
    public void moreOfASpecialColumnListsItsArticlesPageByPage() {
        // Forty articles of column 7 are added with times from 08:10 to 08:49, so i = 0 at 08:10
        // is the earliest of them.
        for (int i = 0; i < 40; i++) {
            store.add(store.articles, "{\"id\":\"" + (8600 + i) + "\",\"col\":\"7\",\"time\":\"2001-01-01 08:" + (10 + i)
                    + "\",\"title\":\"往期专题" + i + "\",\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", false);
        }
        Activity main = home();
        View special = NewsFeedTest.page(main, 5);
        assertTrue(AppRun.waitFor(() -> special.findViewById(R.id.tv_more).getVisibility() == View.VISIBLE));
        special.findViewById(R.id.tv_more).performClick();

        Activity list = AppRun.next(main);
        assertTrue(list instanceof ArticleListActivity);
        ListView rows = list.findViewById(R.id.comments_list_view);
        assertTrue(AppRun.waitFor(() -> NewsFeedTest.rows(rows).size() == 20));
        // scrolled to the end, the user pushes on: the next page, then the last one
        AppRun.push(list.findViewById(R.id.refresh_layout), rows);
        assertTrue(AppRun.waitFor(() -> NewsFeedTest.rows(rows).size() == 40));
        AppRun.push(list.findViewById(R.id.refresh_layout), rows);
        assertTrue(AppRun.waitFor(() -> NewsFeedTest.rows(rows).size() == 46));
        assertEquals("往期专题0", NewsFeedTest.rows(rows).get(45).get(0));
        // Row 0 is the newest, id 7001, which is none of the forty added.
        opensArticle(list, rows, 0, "7001");
    }

    @Test
    public void subColumnOfTheCountryColumnListsItsArticlesAndRefreshes() {
        Activity main = home();
        View country = NewsFeedTest.page(main, 4);
        GridView subColumns = country.findViewById(R.id.gv_list);
        // Waits for the sub-column grid's adapter before tapping its first cell, whose clickable
        // part is ll_grid.
        assertTrue(AppRun.waitFor(() -> subColumns.getAdapter() != null));
        tap(subColumns, 0, R.id.ll_grid);

        Activity list = AppRun.next(main);
        assertTrue(list instanceof RiseActivity);
        assertEquals("产业发展", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = list.findViewById(R.id.listview);
        // The first sub-column lists three rows.
        assertTrue(AppRun.waitFor(() -> NewsFeedTest.rows(rows).size() == 3));
        assertEquals("高山茶园迎来采摘季", NewsFeedTest.rows(rows).get(0).get(0));

        // A time in 2099 puts the new article first after the refresh, so the three rows become
        // four.
        store.add(store.articles, "{\"id\":\"8650\",\"col\":\"5\",\"child\":\"51\",\"time\":\"2099-01-01 08:00\","
                + "\"title\":\"新茶上市\",\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", true);
        // the finger lands where the list shows, with nothing covering it
        AppRun.pull((View) list.findViewById(R.id.refresh_layout).getParent());
        assertTrue(AppRun.waitFor(() -> NewsFeedTest.rows(rows).size() == 4));
        assertEquals("新茶上市", NewsFeedTest.rows(rows).get(0).get(0));
        opensArticle(list, rows, 0, "8650");
    }

    @Test
    public void photoRowOfASubColumnOpensItsOwnPage() {
        // neither an article nor a special: the row opens as a page of its own
        store.add(store.articles, "{\"id\":\"8651\",\"col\":\"5\",\"child\":\"51\",\"time\":\"2001-01-01 08:00\",\"flag\":\"photo\","
                + "\"photo\":\"3\",\"title\":\"图集：茶山\",\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", false);
        Activity main = home();
        GridView subColumns = NewsFeedTest.page(main, 4).findViewById(R.id.gv_list);
        assertTrue(AppRun.waitFor(() -> subColumns.getAdapter() != null));
        tap(subColumns, 0, R.id.ll_grid);
        Activity list = AppRun.next(main);
        ListView rows = list.findViewById(R.id.listview);
        // Three rows plus the photo row, which is dated earliest and so comes last, at index 3.
        assertTrue(AppRun.waitFor(() -> NewsFeedTest.rows(rows).size() == 4));
        NewsFeedTest.click(rows, 3);
        assertTrue(AppRun.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent page = shadowOf(list).getNextStartedActivity();
        // The photo row opens the web article screen with its id, not the detail screen.
        assertEquals(ArticleActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("8651", page.getStringExtra("articleID"));
    }

    private static Activity home() {
        Activity main = AppRun.home();
        // Waits for all six tabs, so the page indexes the tests use exist.
        assertTrue(AppRun.waitFor(() -> ((TabLayout) main.findViewById(R.id.tab)).getTabCount() == 6));
        return main;
    }

    /** Taps the clickable part (id) of the cell at index i of a grid, as the grid's adapter draws it. */
    private static void tap(GridView grid, int i, int id) {
        grid.getAdapter().getView(i, null, grid).findViewById(id).performClick();
    }

    /**
     * Takes the started intent off the queue and checks that it targets the detail screen with the
     * given article id.
     */
    private static void opensArticle(Activity list, ListView rows, int row, String articleID) {
        NewsFeedTest.click(rows, row);
        assertTrue(AppRun.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ActicleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(articleID, detail.getStringExtra("articleID"));
    }
}
