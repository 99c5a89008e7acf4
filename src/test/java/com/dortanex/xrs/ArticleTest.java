/*
 * Robolectric tests of opening News feed articles. Each test starts the home screen, taps a feed
 * row found by its title, and checks the screen that starts: the detail screen's related list,
 * read-aloud, picture viewer and share sheet, and the web screen for outside links and specials.
 * Extra articles go into the shared stub store before the home screen starts, and the store is
 * reset after every test. The static helpers signIn, open, row, clickText and find are also used
 * by the other test classes in this package.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortanex.xrs.activity.ActicleDetailActivity;
import com.dortanex.xrs.activity.ActicleDetailActivity2;
import com.dortanex.xrs.activity.ActicleHeadDetailActivity;
import com.dortanex.xrs.activity.ViewPagerActivity;
import com.dortanex.xrs.webview.ArticleActivity;
import com.dortanex.xrs.application.XRSApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import stubserver.Store;

/** Reading an article from the News feed. */
@RunWith(AppTestRunner.class)
public class ArticleTest {
    /**
     * There is one store for every test in the JVM, because the runner leaves the stubserver
     * package to the parent class loader, so what a test adds here is seen by the server the app
     * talks to.
     */
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        // Resets the shared store after each test, so rows a test adds or the app writes (records,
        // comments, collections) don't change the counts other tests expect.
        store.reset();
    }

    @Test
    public void feedRowOpensTheArticleWhichReadsAloudAndIsKeptInTheHistory() {
        signIn();
        Activity home = AppRun.home();
        Activity detail = open(home, "市图书馆推出夜间阅读服务");
        assertTrue(detail instanceof ActicleDetailActivity);
        assertEquals("市图书馆推出夜间阅读服务", ((TextView) detail.findViewById(R.id.tv_detail_title)).getText().toString());
        RecyclerView related = detail.findViewById(R.id.lv_about_news);
        // The related list fills only after a server reply, so it is polled until its adapter
        // holds the four related items of this article.
        assertTrue(AppRun.waitFor(() -> related.getAdapter() != null && related.getAdapter().getItemCount() == 4));
        AppRun.print("article", detail.getWindow().getDecorView());

        clickText(detail.getWindow().getDecorView(), "朗读");
        // The engine is the one the 朗读 tap just used, and the failure message shows the text it
        // actually spoke.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertTrue(tts.getLastSpokenText(), tts.getLastSpokenText().contains("即日起，市图书馆二楼阅览区每晚延长开放至22点"));
        // The read is sent to the server asynchronously, so the store is polled until its records
        // mention the title.
        assertTrue(AppRun.waitFor(() -> store.records.toString().contains("市图书馆推出夜间阅读服务")));
        // an article with a video shows its player
        assertEquals(View.VISIBLE, open(home, "端午假期全市接待游客人次同比增长").findViewById(R.id.vide_view).getVisibility());
    }

    @Test
    public void relatedNewsPicturesAndTheOtherDetailScreens() throws Exception {
        store.add(store.articles, "{\"id\":\"8601\",\"col\":\"1\",\"time\":\"2099-01-01 08:00\",\"title\":\"站外报道\",\"summary\":\"s\","
                + "\"text\":\"t\",\"state\":\"已通过\",\"jump\":\"http://www.example.org/report.html\"}", true);
        Activity home = AppRun.home();
        Activity detail = open(home, "市图书馆推出夜间阅读服务");
        // a tap on a picture of the body (the page's script calls the screen's interface)
        Object pictures = shadowOf((WebView) detail.findViewById(R.id.web_view_content)).getJavascriptInterface("imagelistner");
        // Both methods are called in this order with the same address, as the body's script would
        // on a tap, and the viewer starts after them.
        for (String name : new String[]{"readImageUrl", "openImage"}) {
            Method m = pictures.getClass().getMethod(name, String.class);
            // setAccessible lets invoke reach the methods even when the interface's class isn't
            // accessible from this package.
            m.setAccessible(true);
            m.invoke(pictures, "http://app.newsportal.example/uploads/news/1001.png");
        }
        Activity viewer = AppRun.next(detail);
        assertTrue(viewer instanceof ViewPagerActivity);
        // One address was passed, so the viewer shows picture 1 of 1.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_picture_index)).getText().toString());

        RecyclerView related = detail.findViewById(R.id.lv_about_news);
        // Waits until the related list's adapter has bound the row for this title.
        assertTrue(AppRun.waitFor(() -> find(related, "湘江风光带新增十处休憩驿站") != null));
        // the related item linking outside (the newest) opens its link in the web screen
        related.getChildAt(0).performClick();
        // The click starts the next screen asynchronously, so the test waits for a queued start
        // before AppRun.next takes it.
        assertTrue(AppRun.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        ViewGroup outside = AppRun.next(detail).findViewById(R.id.rl_webview_view);
        // The web screen appends ?xrs_android=yes to the link, and its WebView is the frame's last
        // child.
        assertEquals("http://www.example.org/report.html?xrs_android=yes",
                shadowOf((WebView) outside.getChildAt(outside.getChildCount() - 1)).getLastLoadedUrl());
        // Which child holds this title depends on the rows bound, so it is found by its text and
        // not by index.
        for (int i = 0; i < related.getChildCount(); i++) {
            if (AppRun.texts(related.getChildAt(i)).contains("湘江风光带新增十处休憩驿站")) {
                related.getChildAt(i).performClick();
            }
        }
        assertTrue(AppRun.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Activity second = AppRun.next(detail);
        assertTrue(second instanceof ActicleDetailActivity2);
        assertEquals("湘江风光带新增十处休憩驿站", ((TextView) second.findViewById(R.id.tv_detail_title)).getText().toString());
        assertTrue(((WebView) second.findViewById(R.id.web_view_content)).getSettings().getJavaScriptEnabled());
        second.findViewById(R.id.more).performClick();
        // The share sheet is the latest dialog; with no QQ app under Robolectric, its QQ button
        // shows a toast asking to install it.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_qq).performClick();
        assertEquals("请先安装qq", ShadowToast.getTextOfLatestToast());

        // a special topic opens in the web screen
        Activity web = open(home, "城区新增公共充电桩三百个");
        assertTrue(web instanceof ArticleActivity);
        ViewGroup frame = web.findViewById(R.id.rl_webview_view);
        WebView page = (WebView) frame.getChildAt(frame.getChildCount() - 1);
        assertEquals("http://m.newsportal.example/special.php?articleID=1005&xrs_android=yes", shadowOf(page).getLastLoadedUrl());

        // a style "3" column's headline opens the head screen, which fetches the article by id
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(5);
        ListView heads = home.findViewById(R.id.list_view);
        assertTrue(AppRun.waitFor(() -> row(heads, "专题｜聚焦暑期安全") >= 0));
        int p = row(heads, "专题｜聚焦暑期安全");
        heads.performItemClick(heads.getAdapter().getView(p, null, heads), p, p);
        Activity head = AppRun.next(home);
        assertTrue(head instanceof ActicleHeadDetailActivity);
        TextView title = head.findViewById(R.id.tv_detail_title);
        // The head screen fetches the article by id, so the title is set only after the reply and
        // is polled for.
        assertTrue(AppRun.waitFor(() -> "专题｜聚焦暑期安全".equals(title.getText().toString())));
        assertFalse(AppRun.texts(head.getWindow().getDecorView()).contains("朗读"));
    }

    @Test
    public void anArticleWithAVideoAndAPercentSign() {
        // The body holds a % sign, then a video tag and an img tag after it on the same line.
        store.add(store.articles, "{\"id\":\"8602\",\"col\":\"1\",\"time\":\"2024-06-19 16:00\",\"title\":\"地铁客流创新高\",\"summary\":\"s\",\"elite\":true,"
                + "\"text\":\"t\",\"state\":\"已通过\",\"video\":\"uploads/video/8602.mp4\",\"html\":\"<p>客流同比增长12%</p><video controls><source src=\\\""
                + "http://app.newsportal.example/uploads/video/8602.mp4\\\" type=\\\"video/mp4\\\"></video><img src=\\\"http://app.newsportal.example/uploads/news/8602.png\\\"/>\"}", true);
        Activity detail = open(AppRun.home(), "地铁客流创新高");
        // the video's address, not that of the picture after it on the same line
        assertEquals("http://app.newsportal.example/uploads/video/8602.mp4", detail.getIntent().getStringExtra("video_url"));
        // the body goes to the page whole, its % sign included
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_view_content)).getLastLoadDataWithBaseURL().data.contains("增长12%</p>"));
    }

    /**
     * commit writes synchronously, so the preferences hold the account before any screen that
     * reads them starts.
     */
    static void signIn() {
        XRSApplication.basicPreferences.edit().putString("userName", "13800000001").putString("userPassword", "123456")
                .putString("uid", "1").putString("usertype", "1").putString("purview", "").commit();
    }

    /** Taps the News feed row showing the title and starts the screen it routes to. */
    static Activity open(Activity home, String title) {
        ListView feed = home.findViewById(R.id.list_record);
        assertTrue(title, AppRun.waitFor(() -> row(feed, title) >= 0));
        int p = row(feed, title);
        // performItemClick needs a row view, so a fresh one from getView is passed with position
        // and id both p.
        feed.performItemClick(feed.getAdapter().getView(p, null, feed), p, p);
        assertTrue(AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        return AppRun.next(home);
    }

    /** The position of the list row showing the text, -1 if none. */
    static int row(ListView list, String text) {
        // The adapter is null until the list first fills and is checked on each pass, so an
        // unfilled list gives -1. Positions include header rows, since a ListView with headers
        // returns its wrapping adapter.
        for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
            // getView with a null convertView inflates a new row, so this reads what the adapter
            // would draw even for rows not on screen.
            if (AppRun.texts(list.getAdapter().getView(p, null, list)).contains(text)) {
                return p;
            }
        }
        return -1;
    }

    static void clickText(View root, String text) {
        View v = find(root, text);
        // Fails with the missing text as its message when no view shows it exactly.
        assertTrue(text, v != null);
        v.performClick();
    }

    static View find(View root, String text) {
        // The search is depth-first over the children in order and needs the whole text to be
        // equal, so a text shown twice is found in its first place.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
