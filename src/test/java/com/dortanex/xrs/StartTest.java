/*
 * Launch tests run the app from the splash screen. The first start shows a consent dialog:
 * agreeing stores a "welcome" preference and opens the main screen, whose bottom tabs and
 * server-driven column tabs and feed are checked. Declining finishes the splash, stores nothing
 * and starts nothing. A later start, with "welcome" already stored, skips the dialog, counts down
 * from 3 and opens the main screen once the looper has advanced. AppRun.print prints each screen
 * reached. The store is reset after each test.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dortanex.xrs.activity.MainActivity;
import com.dortanex.xrs.application.XRSApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/** The start (README: the start command runs this class and prints each screen). */
@RunWith(AppTestRunner.class)
public class StartTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    @Test
    public void firstStartAgreeShowsHomeWithTheServersColumnsAndItems() {
        // The test column, ClassID 88 and style 1, must appear as the last column tab.
        store.add(store.columns, "{\"ClassID\":\"88\",\"ClassName\":\"测试栏目\",\"style\":\"1\"}", false);
        // An elite article of that column, dated 2099, that the home feed is expected to show.
        store.add(store.articles, "{\"id\":\"8801\",\"col\":\"88\",\"time\":\"2099-01-01 08:00\","
                + "\"title\":\"测试头条今日发布\",\"summary\":\"s\",\"text\":\"t\",\"elite\":true,\"city\":\"长沙\",\"state\":\"已通过\"}", true);
        Activity splash = AppRun.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        AppRun.print("consent dialog", consent.getWindow().getDecorView());
        // the home screen paints its bars with the title colour that the splash fetches meanwhile
        assertTrue(AppRun.waitFor(() -> !splash.getSharedPreferences("test", 0).getString("titlecolor", "").isEmpty()));

        consent.findViewById(R.id.tv_agree).performClick();
        Activity main = AppRun.next(splash);
        assertTrue(main instanceof MainActivity);
        // Agreeing is what stores the welcome preference; the decline test expects it to stay
        // empty.
        assertEquals("welcome", XRSApplication.basicPreferences.getString("welcome", ""));
        assertEquals(Arrays.asList("新闻", "地方", "兴视频", "直播", "我的"), tabLabels(main));

        TabLayout columns = main.findViewById(R.id.tab);
        // One tab more than stored columns: the first tab is the fixed recommended one.
        assertTrue(AppRun.waitFor(() -> columns.getTabCount() == store.columns.size() + 1));
        assertEquals("推荐", columns.getTabAt(0).getText());
        assertEquals("测试栏目", columns.getTabAt(columns.getTabCount() - 1).getText());
        View feed = main.findViewById(R.id.list_record);
        // The feed's texts are passed as the failure message, so a failing wait shows what the
        // feed did contain.
        assertTrue(AppRun.texts(feed).toString(), AppRun.waitFor(() -> AppRun.texts(feed).contains("测试头条今日发布")));
        AppRun.print("home", main.getWindow().getDecorView());
    }

    @Test
    public void decliningClosesTheAppWithoutWelcomingTheUser() {
        Activity splash = AppRun.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertEquals("", XRSApplication.basicPreferences.getString("welcome", ""));
        // A null next intent means declining started no activity.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartCountsDownOnTheSplashAndOpensHome() {
        // commit() writes at once, so the preference is there before launch reads it.
        XRSApplication.basicPreferences.edit().putString("welcome", "welcome").commit();
        Activity splash = AppRun.launch();
        // Passes when no dialog was ever shown, or the latest one is hidden.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_jump_time).getVisibility());
        assertEquals("3", ((TextView) splash.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(AppRun.waitFor(() -> !splash.getSharedPreferences("test", 0).getString("titlecolor", "").isEmpty()));
        AppRun.print("splash", splash.getWindow().getDecorView());

        // Four seconds of main-looper time covers the three-second countdown without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(AppRun.next(splash) instanceof MainActivity);
    }

    /** The labels of the home tabs (Robolectric's TabHost holds the indicators itself). */
    private static List<String> tabLabels(Activity main) {
        // Walks the tab host's direct children and keeps the text of each one that has a label
        // view, in child order.
        TabHost host = main.findViewById(android.R.id.tabhost);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < host.getChildCount(); i++) {
            TextView label = host.getChildAt(i).findViewById(R.id.label);
            if (label != null) {
                labels.add(label.getText().toString());
            }
        }
        return labels;
    }
}
