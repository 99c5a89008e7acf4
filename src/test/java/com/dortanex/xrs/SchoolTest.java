/*
 * Two tests drive a News column of style 4, which opens a separate screen with one tab page per
 * school. Each test first calls schools(), which adds that column to the shared stub store,
 * selects it on the home tab strip and waits for two school tabs. The first test checks each
 * page's articles and banner, then goes through the edit screen, whose result must be handed back
 * to switch the pager, and opens an article. The second test starts a reload that fails and
 * destroys the screen before the failure arrives. The store is reset after every test, so the
 * added column does not carry over.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortanex.xrs.activity.ActicleDetailActivity;
import com.dortanex.xrs.activity.SchoolSelectionActivity;
import com.dortanex.xrs.activity.SimilarActivity;
import com.dortanex.xrs.model.AreadModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/** Schools, a News column of style 4 (SimilarActivity, SchoolSelectionActivity). */
@RunWith(AppTestRunner.class)
public class SchoolTest {
    /**
     * Stub server state that the tests add columns and articles to; it is shared across tests,
     * which is why seed() resets it.
     */
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    @Test
    public void schoolsColumnShowsEachSchoolsNewsAndTheEditorPicksOne() {
        // By this point the column has been added and the screen shows both school tabs.
        Activity schools = schools();
        assertTrue(schools instanceof SimilarActivity);
        TabLayout tabs = schools.findViewById(R.id.tab);
        // The school name is read from the tab's custom view, not from the tab text.
        assertEquals("白沙中学", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        View first = page(schools, 0);
        ListView qingxi = first.findViewById(R.id.comments_list_view);
        // Only article items count, so a non-article row in the adapter cannot satisfy the size of
        // three.
        assertTrue(AppRun.waitFor(() -> titles(qingxi).size() == 3));
        assertTrue(titles(qingxi).containsAll(Arrays.asList("全市中小学暑期托管报名启动", "全市启动防溺水安全宣传", "社区志愿者开展暑期课堂")));
        ViewGroup banner = first.findViewById(R.id.banners);
        // The banner's text "1/3" means the first of three banner entries is showing.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(banner).contains("1/3")));

        schools.findViewById(R.id.editImage).performClick();
        // Robolectric records started activities instead of running them, so the editor's intent
        // is taken and started by hand.
        Intent edit = shadowOf(schools).getNextStartedActivity();
        Activity editor = AppRun.start(edit);
        assertTrue(editor instanceof SchoolSelectionActivity);
        ((GridView) editor.findViewById(R.id.showGridView)).performItemClick(null, 1, 1);
        // Robolectric does not route results back by itself, so the editor's result code and
        // intent are delivered to the schools screen here; only then does the pager move.
        shadowOf(schools).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(1, ((ViewPager) schools.findViewById(R.id.viewpager)).getCurrentItem());
        ListView baisha = page(schools, 1).findViewById(R.id.comments_list_view);
        assertTrue(AppRun.waitFor(() -> titles(baisha).size() == 2));
        assertTrue(titles(baisha).containsAll(Arrays.asList("高考结束 志愿填报指导进校园", "乡村学校新建塑胶运动场")));

        // List position 1 is expected to open the first article title, so the row at position 0 is
        // not an article item (titles() skips such items).
        baisha.performItemClick(null, 1, 1);
        assertTrue(AppRun.waitFor(() -> shadowOf(schools).peekNextStartedActivity() != null));
        Activity article = AppRun.next(schools);
        assertTrue(article instanceof ActicleDetailActivity);
        assertEquals(titles(baisha).get(0), article.getIntent().getStringExtra("textTitle"));
    }

    @Test
    public void aSchoolRequestThatFailsAfterTheScreenIsLeftIsDropped() {
        Activity schools = schools();
        ListView baisha = page(schools, 1).findViewById(R.id.comments_list_view);
        assertTrue(AppRun.waitFor(() -> titles(baisha).size() == 2));
        // The bad article is added only after page 1 has loaded once, so that first load still
        // succeeded.
        store.add(store.articles, "{\"id\":\"5008\",\"state\":\"已通过\"}", true); // undated: each school request now fails
        ((ViewPager) schools.findViewById(R.id.viewpager)).setCurrentItem(1); // that school starts loading again
        // Leaving and destroying the screen before the reload fails means the failure reaches a
        // destroyed activity.
        schools.findViewById(R.id.returnUp).performClick();
        AppRun.destroy(schools);
        // The wait's result is not asserted: it only lets 1.5 seconds of wall time pass, so the
        // failing response can arrive. The test passes if nothing throws meanwhile.
        long failed = System.currentTimeMillis() + 1500;
        AppRun.waitFor(() -> System.currentTimeMillis() > failed);
        assertTrue(schools.isDestroyed());
    }

    /** The screen a schools column (style 4) opens from the News tab, once its two schools show. */
    private Activity schools() {
        // The last argument differs from the article add in the second test; the column gets
        // ClassID 9996 and style 4.
        store.add(store.columns, "{\"ClassID\":\"9996\",\"ClassName\":\"校园\",\"style\":\"4\"}", false);
        Activity home = AppRun.home();
        TabLayout columns = home.findViewById(R.id.tab);
        // The strip holds one more tab than stored columns, so the added column is the last tab.
        assertTrue(AppRun.waitFor(() -> columns.getTabCount() == store.columns.size() + 1));
        // Selecting this tab starts a new activity instead of showing a page, which AppRun.next
        // picks up.
        columns.getTabAt(columns.getTabCount() - 1).select();
        Activity schools = AppRun.next(home);
        TabLayout tabs = schools.findViewById(R.id.tab);
        // Two tabs, one per school in the store.
        assertTrue(AppRun.waitFor(() -> tabs.getTabCount() == 2));
        return schools;
    }

    /**
     * Finds a pager page through the tag that FragmentPagerAdapter gives its fragments,
     * "android:switcher:<pager id>:<position>". It only works for pages the pager has already
     * created; otherwise findFragmentByTag returns null and getView throws.
     */
    private static View page(Activity schools, int position) {
        ViewPager pager = schools.findViewById(R.id.viewpager);
        return ((FragmentActivity) schools).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView();
    }

    /**
     * Collects the titles of the list's article items in adapter order. It returns an empty list
     * while no adapter is set, so waitFor conditions can be checked before data arrives.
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
