/*
 * Drives bottom tab index 1, whose LocalNewFragment shows a city followed by its areas as tabs
 * over a pager of area feeds. The tests change the stub server's articles and areas, then check
 * the tab labels, the city dialog, and area feeds paged 20 at a time. They also check that the
 * area editor's result moves the pager, and that an area request failing after the home screen is
 * destroyed shows no toast. LeaderTest also uses the static fragment and page helpers.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortanex.xrs.activity.ActicleDetailActivity;
import com.dortanex.xrs.activity.AeradSelectionActivity;
import com.dortanex.xrs.fragment.LocalNewFragment;
import com.dortanex.xrs.model.AreadModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/** The Local tab: a city's areas as tabs, city choice, edit areas, area feeds. */
@RunWith(AppTestRunner.class)
public class LocalNewsTest {
    private final Store store = AppRun.server().store;

    /**
     * Clears the store after each test, since the tests add articles and areas to it.
     */
    @After
    public void seed() {
        store.reset();
    }

    @Test
    public void areasOfTheChosenCityShowTheirNewsAndTheEditorPicksOne() {
        // Article 8601 is in area 1992. The later steps expect it on the second city's own page
        // and on that city's pager position 2, not on the first city's pages.
        store.add(store.articles, "{\"id\":\"8601\",\"col\":\"2\",\"area\":\"1992\",\"time\":\"2099-01-01 08:00\","
                + "\"title\":\"芦淞区服装节开幕\",\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", true);
        Activity home = AppRun.home();
        AppRun.tab(home, 1);
        Fragment localTab = fragment(home, LocalNewFragment.class);
        View local = localTab.getView();
        TabLayout areas = local.findViewById(R.id.tab);
        // Seven tabs: the city itself first, then its six areas.
        assertTrue(AppRun.waitFor(() -> areas.getTabCount() == 7));
        assertEquals(Arrays.asList("长沙", "芙蓉区", "天心区", "岳麓区", "开福区", "雨花区", "望城区"), tabs(areas));
        ListView changsha = page(localTab, 0).findViewById(R.id.comments_list_view);
        // The city page shows the first 20 of its articles.
        assertTrue(AppRun.waitFor(() -> titles(changsha).size() == 20));
        assertTrue(titles(changsha).contains("岳麓区开展义诊进社区活动"));

        local.findViewById(R.id.locationImage).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        GridView grid = cities.findViewById(R.id.gridview);
        // Grid position 1 is the second city. Picking it rebuilds the tabs as that city plus its
        // two areas.
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getCount() > 1));
        assertEquals("株洲", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_city_name)).getText());
        grid.performItemClick(null, 1, 1);
        assertTrue(AppRun.waitFor(() -> tabs(areas).equals(Arrays.asList("株洲", "天元区", "芦淞区"))));
        assertEquals("株洲", ((TextView) local.findViewById(R.id.text_view)).getText().toString());
        ListView zhuzhou = page(localTab, 0).findViewById(R.id.comments_list_view);
        // The new city's page lists exactly the one added article, so the page was reloaded for
        // that city.
        assertTrue(AppRun.waitFor(() -> titles(zhuzhou).equals(Arrays.asList("芦淞区服装节开幕"))));

        local.findViewById(R.id.editImage).performClick();
        // The editor's intent is taken from the home activity's shadow and started by hand. Once
        // the editor finishes, its result is handed back with receiveResult.
        Intent edit = shadowOf(home).getNextStartedActivity();
        Activity editor = AppRun.start(edit);
        assertTrue(editor instanceof AeradSelectionActivity);
        ((GridView) editor.findViewById(R.id.showGridView)).performItemClick(null, 2, 2);
        assertTrue(editor.isFinishing());
        shadowOf(home).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Picking grid item 2 in the editor is expected to move the pager to position 2.
        assertEquals(2, ((ViewPager) local.findViewById(R.id.viewpager)).getCurrentItem());
        ListView lusong = page(localTab, 2).findViewById(R.id.comments_list_view);
        assertTrue(AppRun.waitFor(() -> titles(lusong).equals(Arrays.asList("芦淞区服装节开幕"))));

        // The click goes to list position 1 and is expected to open article 8601. The wait allows
        // the start to come after the click returns.
        lusong.performItemClick(null, 1, 1);
        assertTrue(AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        Activity article = AppRun.next(home);
        assertTrue(article instanceof ActicleDetailActivity);
        assertEquals("8601", article.getIntent().getStringExtra("articleID"));
    }

    @Test
    public void anAreaPagesItsNewsTwentyAtATimeWithoutRepeats() {
        // Adds 25 articles to area 1991 with ids 8610 to 8634 and times 08:10 to 08:34, so title
        // numbers follow time order.
        for (int i = 10; i < 35; i++) {
            store.add(store.articles, "{\"id\":\"86" + i + "\",\"col\":\"2\",\"area\":\"1991\",\"time\":\"2099-01-01 08:" + i + "\","
                    + "\"title\":\"天元区新闻" + i + "\",\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", true);
        }
        Activity home = AppRun.home();
        AppRun.tab(home, 1);
        Fragment localTab = fragment(home, LocalNewFragment.class);
        View local = localTab.getView();
        TabLayout areas = local.findViewById(R.id.tab);
        assertTrue(AppRun.waitFor(() -> areas.getTabCount() == 7));
        local.findViewById(R.id.ll_choose_city).performClick();
        GridView cities = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        assertTrue(AppRun.waitFor(() -> cities.getAdapter().getCount() > 1));
        cities.performItemClick(null, 1, 1);
        assertTrue(AppRun.waitFor(() -> areas.getTabCount() == 3));
        View tianyuan = page(localTab, 1);
        ListView list = tianyuan.findViewById(R.id.comments_list_view);
        assertTrue(AppRun.waitFor(() -> titles(list).size() == 20));
        // Newest first: the first page holds numbers 34 down to 15.
        assertEquals("天元区新闻34", titles(list).get(0));

        View refresh = tianyuan.findViewById(R.id.refresh_layout);
        // The second push loads the remaining 5, so the last item is number 10, the oldest.
        AppRun.push(refresh, list);
        assertTrue(AppRun.waitFor(() -> titles(list).size() == 25));
        AppRun.push(refresh, list);
        // This wait is expected to time out; the assertion then shows that the third push added
        // nothing.
        AppRun.waitFor(() -> titles(list).size() > 25);
        assertEquals(25, titles(list).size());
        assertEquals("天元区新闻10", titles(list).get(24));
    }

    @Test
    public void anAreaRequestThatFailsAfterTheAppIsLeftIsDropped() {
        Activity home = AppRun.home();
        AppRun.tab(home, 1);
        Fragment localTab = fragment(home, LocalNewFragment.class);
        TabLayout areas = localTab.getView().findViewById(R.id.tab);
        assertTrue(AppRun.waitFor(() -> areas.getTabCount() == 7));
        ListView changsha = page(localTab, 0).findViewById(R.id.comments_list_view);
        assertTrue(AppRun.waitFor(() -> titles(changsha).size() == 20));
        store.add(store.areas, "{\"areaid\":\"-1\",\"children\":\"-\"}", true); // each area lookup now fails
        page(localTab, 1); // the next area starts loading
        // Two back presses end the home screen while that area request is in flight, and destroy
        // then tears the screen down.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.destroy(home);
        long failed = System.currentTimeMillis() + 1500;
        AppRun.waitFor(() -> System.currentTimeMillis() > failed);
        // The latest toast is still the one from the back key, so the failure that arrives after
        // destroy adds no toast of its own.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    static Fragment fragment(Activity home, Class<?> type) {
        // Returns the first fragment of the given class among those held by the home activity's
        // support fragment manager, or fails the test.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view of the Local tab's area page at the position, as its pager holds it. */
    static View page(Fragment local, int position) {
        // Setting the current item first has the pager create that page. The fragment is then
        // found by the tag FragmentPagerAdapter gives its pages, built from the pager id and the
        // position.
        ViewPager pager = local.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        return local.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView();
    }

    /**
     * Tab labels in order; String.valueOf turns a missing label into the text null.
     */
    private static List<String> tabs(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    /**
     * Titles of article items only; other item types are skipped, and a list without an adapter
     * gives an empty list.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object o = adapter.getItem(i);
            if (o instanceof AreadModel.ArrayBean.ArticlelistBean) {
                out.add(((AreadModel.ArrayBean.ArticlelistBean) o).getTitle());
            }
        }
        return out;
    }
}
