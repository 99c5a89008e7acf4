/*
 * Exercises photo sets through the app's screens while checking the server's store. The first test
 * seeds a photo article, opens it from the home feed, pages its banner, and collects it. The
 * second seeds two of the user's own photo works, one passed and one pending, and opens each from
 * the works list. Each test starts logged in through the preferences written in logIn, and seed
 * resets the store afterwards. The helpers open and row find list positions by the title of the
 * adapter's model object rather than by visible text.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortanex.xrs.activity.PhotoDetailsActivity;
import com.dortanex.xrs.activity.PhotoWebActivity;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.model.MyArticleModel;
import com.dortanex.xrs.model.NewsListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Photo sets, from a feed row (PhotoDetailsActivity) and from my photo works (PhotoWebActivity). */
@RunWith(AppTestRunner.class)
public class PhotoSetTest {
    /**
     * The store behind the server that AppRun.server() returns. Tests seed rows into it and assert
     * on what the app wrote back.
     */
    private final Store store = AppRun.server().store;

    @Before
    public void logIn() {
        // Writes the keys the app reads for a logged-in reader with uid 1, which matches the
        // "uid":"1" of the works seeded below. commit writes synchronously, so activities started
        // next see them.
        XRSApplication.basicPreferences.edit().putString("userName", "13800000001").putString("uid", "1")
                .putString("usertype", "1").commit();
    }

    @After
    public void seed() {
        // Runs after every test so that rows seeded or written during one test don't reach the
        // next.
        store.reset();
    }

    @Test
    public void photoRowOfTheFeedShowsTheSetCaptionByCaptionAndCollectsIt() {
        // The photo field names set 3. That value must arrive as the photoID extra and is what
        // gets recorded and collected further down.
        store.add(store.articles, "{\"id\":\"8901\",\"col\":\"1\",\"time\":\"2099-01-01 08:00\",\"flag\":\"photo\",\"photo\":\"3\","
                + "\"title\":\"图集：茶园里的采茶人\",\"summary\":\"s\",\"text\":\"t\",\"elite\":true,\"state\":\"已通过\"}", true);
        Activity home = AppRun.home();
        ListView feed = home.findViewById(R.id.list_record);
        // The feed loads asynchronously, so the test polls. row returns -1 while the adapter is
        // null or the title is absent, and only an index above 0 satisfies the wait.
        assertTrue(AppRun.waitFor(() -> row(feed, "图集：茶园里的采茶人") > 0));
        int row = row(feed, "图集：茶园里的采茶人");
        // The view argument is null because the item listener is fired by position and id alone.
        feed.performItemClick(null, row, row);

        Activity photos = AppRun.next(home);
        assertTrue(photos instanceof PhotoDetailsActivity);
        assertEquals("3", photos.getIntent().getStringExtra("photoID"));
        TextView caption = photos.findViewById(R.id.bannerTitles);
        // Captions arrive after the set loads, so an empty caption means the set isn't shown yet.
        assertTrue(AppRun.waitFor(() -> caption.getText().length() > 0));
        View banner = photos.findViewById(R.id.photoBanners);
        // "1/4" is the counter for the first of four pictures, so set 3 on the server holds four
        // pictures.
        assertTrue(AppRun.texts(photos.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("图集：茶园里的采茶人", "1/4")));
        assertEquals("清晨的高山茶园云雾缭绕。", caption.getText().toString());
        // The banner's first child is taken as its ViewPager. Paging to item 1 and back to 0
        // checks that the caption follows the current page in both directions.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        pager.setCurrentItem(1);
        assertEquals("采茶人背着竹篓穿行在茶垄间。", caption.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("清晨的高山茶园云雾缭绕。", caption.getText().toString());
        // the viewer records the reading
        assertTrue(AppRun.waitFor(() -> String.valueOf(store.records).contains("\"articleID\":\"3\"")));

        // The toast shows the app's reaction, and the store row proves the collection was saved as
        // articleID 3 with type "p".
        photos.findViewById(R.id.collectionImg).performClick();
        assertTrue(AppRun.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(String.valueOf(store.collections).contains("\"articleID\":\"3\",\"type\":\"p\""));
    }

    @Test
    public void myPhotoWorksOpenAsPagesWithActionsOnlyOncePassed() {
        // Two works owned by uid 1: 41 is passed and 42 is pending. Their states decide whether
        // the page shows its action bar.
        store.add(store.photos, "{\"id\":\"41\",\"title\":\"我的街拍\",\"author\":\"新闻读者\",\"uid\":\"1\",\"col\":\"1\","
                + "\"time\":\"2099-01-02 08:00\",\"state\":\"已通过\",\"pics\":[{\"url\":\"uploads/photo/41_1.png\",\"text\":\"街角\"}]}", false);
        store.add(store.photos, "{\"id\":\"42\",\"title\":\"待审的图集\",\"author\":\"新闻读者\",\"uid\":\"1\",\"col\":\"1\","
                + "\"time\":\"2099-01-01 08:00\",\"state\":\"待审核\",\"pics\":[{\"url\":\"uploads/photo/42_1.png\",\"text\":\"x\"}]}", false);
        Activity home = AppRun.home();
        // Tab 4 is the Me tab. Its works entry opens a chooser dialog, and tv_pic picks photo
        // works.
        AppRun.tab(home, 4);
        home.findViewById(R.id.myarticleRelative).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        Activity works = AppRun.next(home);
        ListView list = works.findViewById(R.id.articleList);
        // Waits until the adapter reports exactly four entries. open then picks rows by model type
        // and title, so each work's position doesn't matter.
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));

        Activity passed = open(works, list, "我的街拍");
        WebView page = passed.findViewById(R.id.wv);
        // The passed work opens as a web page addressed by its id, 41.
        assertEquals("https://m.site.example/show_photoapp.php?photoID=41", shadowOf(page).getLastLoadedUrl());
        // controlLayout holds the page's actions. It is visible for the passed work and gone for
        // the pending one, as checked below.
        assertEquals(View.VISIBLE, passed.findViewById(R.id.controlLayout).getVisibility());
        passed.findViewById(R.id.collectionImg).performClick();
        assertTrue(AppRun.waitFor(() -> String.valueOf(store.collections).contains("\"articleID\":\"41\",\"type\":\"p\"")));

        Activity pending = open(works, list, "待审的图集");
        assertEquals(View.GONE, pending.findViewById(R.id.controlLayout).getVisibility());
    }

    /**
     * Clicks the adapter row whose MyArticleModel title matches and returns the activity it
     * starts; other item types are skipped. Fails with an AssertionError if no row matches or if
     * the next activity isn't a PhotoWebActivity.
     */
    private static Activity open(Activity works, ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof MyArticleModel && title.equals(((MyArticleModel) o).getTitle())) {
                list.performItemClick(null, i, i);
                Activity next = AppRun.next(works);
                assertTrue(next instanceof PhotoWebActivity);
                return next;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Returns the adapter position of the NewsListModel titled title, or -1 when none matches. The
     * null check in the loop condition lets it be polled before the feed has an adapter.
     */
    static int row(ListView list, String title) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof NewsListModel && title.equals(((NewsListModel) o).getTitle())) {
                return i;
            }
        }
        return -1;
    }
}
