/*
 * Drives the News tab's people column and the two person screens, HunanDetailActivity and
 * LeaderDetailActivity, against the stub server's leaders and articles. A test reaches a person
 * from a column row, from an area banner, or by starting a screen directly with an intent. It then
 * checks names, descriptions and the person's related news as the list adapters hold them. The
 * paging test relies on pages of 20, on a short page ending the paging, and on a pull refresh
 * starting it again even after a failed refresh. The list helpers read items by type, so rows of
 * other types in the same adapter are ignored.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortanex.xrs.activity.ActicleDetailActivity;
import com.dortanex.xrs.activity.HunanDetailActivity;
import com.dortanex.xrs.activity.LeaderDetailActivity;
import com.dortanex.xrs.fragment.LocalNewFragment;
import com.dortanex.xrs.model.SpecialModel;
import com.dortanex.xrs.webview.ArticleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/** The people column (9997) and a person's pages; specials of a style 2 column. */
@RunWith(AppTestRunner.class)
public class LeaderTest {
    private final Store store = AppRun.server().store;

    /**
     * Clears the store after each test, since several tests add leaders and articles to it.
     */
    @After
    public void seed() {
        store.reset();
    }

    @Test
    public void peopleColumnListsThePeopleAndOpensOnesNewsAndProfile() {
        Activity home = AppRun.home();
        // The people column is found by its tab label; the three people are expected in the
        // server's order.
        ListView people = page(home, "人物").findViewById(R.id.list_record);
        assertTrue(AppRun.waitFor(() -> names(people).size() == 3));
        assertEquals(Arrays.asList("周慧兰", "刘建国", "陈雪梅"), names(people));
        // each person's row lists their news under the name
        View row = people.getAdapter().getView(3, null, people);
        ListView news = row.findViewById(R.id.list_article);
        assertTrue(AppRun.waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() == 3));

        row.findViewById(R.id.ll_item).performClick();
        Activity person = AppRun.next(home);
        assertTrue(person instanceof HunanDetailActivity);
        ListView related = person.findViewById(R.id.listview_about);
        assertTrue(AppRun.waitFor(() -> titles(related).size() == 3));
        assertEquals("刘建国", text(person, R.id.tv_name));
        assertEquals("望城区种粮大户", text(person, R.id.tv_descrip));
        assertEquals(Arrays.asList("稻虾共养让稻田“一水两用”", "望城区开通农村客运公交化线路", "高山茶园迎来采摘季"), titles(related));

        // The resume row loads the introduction HTML into the WebView, which is checked through
        // its text.
        person.findViewById(R.id.ll_resume).performClick();
        assertTrue(shadowOf((WebView) person.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("稻虾共养"));
        // The first related item opens the detail screen for article 5002. The wait allows the
        // start to come after the click returns.
        related.getAdapter().getView(0, null, related).findViewById(R.id.ll_item).performClick();
        assertTrue(AppRun.waitFor(() -> shadowOf(person).peekNextStartedActivity() != null));
        Activity article = AppRun.next(person);
        assertTrue(article instanceof ActicleDetailActivity);
        assertEquals("5002", article.getIntent().getStringExtra("articleID"));
    }

    @Test
    public void projectBannerOfAnAreaOpensThePersonsPage() {
        // Article 8701 is in area 1989 and carries flag project and leader 2. That makes it a
        // banner slide in the Local tab, and tapping the slide is expected to open leader 2's
        // page.
        store.add(store.articles, "{\"id\":\"8701\",\"col\":\"2\",\"area\":\"1989\",\"time\":\"2099-01-01 08:00\",\"flag\":\"project\","
                + "\"leader\":\"2\",\"title\":\"种粮大户的新农具\",\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", true);
        Activity home = AppRun.home();
        AppRun.tab(home, 1);
        // LocalNewsTest's helpers find the Local tab fragment and its first area page, which holds
        // the banner.
        android.support.v4.app.Fragment local = LocalNewsTest.fragment(home, LocalNewFragment.class);
        assertTrue(AppRun.waitFor(() -> ((TabLayout) local.getView().findViewById(R.id.tab)).getTabCount() == 7));
        View area = LocalNewsTest.page(local, 0);
        ViewGroup banner = area.findViewById(R.id.banners);
        ViewPager slides = (ViewPager) banner.getChildAt(0);
        // the slides are made when the pager is laid out, which may come after the answer set the "1/3"
        assertTrue(AppRun.waitFor(() -> AppRun.texts(banner).contains("1/3") && slides.getChildCount() > 0));
        slides.getChildAt(0).performClick();

        Activity leader = AppRun.next(home);
        assertTrue(leader instanceof LeaderDetailActivity);
        assertEquals("2", leader.getIntent().getStringExtra("leaderid"));
        ListView news = leader.findViewById(R.id.lv_about_news);
        assertTrue(AppRun.waitFor(() -> titles(news).size() == 3));
        assertEquals("刘建国", text(leader, R.id.tv_name));
        assertEquals("刘建国承包稻田八百亩，带头推广稻虾共养和机械化种植，带动周边农户共同增收。", text(leader, R.id.tv));
    }

    @Test
    public void refreshingAPersonsPagesShowsTheirNewsOnceWithTheNewest() {
        // Leader 9 lists articles 2001 and 8702. Only 2001 exists so far, so both screens first
        // show one item.
        store.add(store.leaders, "{\"id\":\"9\",\"lname\":\"王测试\",\"lpost\":\"社区网格员\",\"introduce\":\"<p>i</p>\","
                + "\"articles\":[\"2001\",\"8702\"]}", false);
        // Both person screens are started directly: HunanDetailActivity gets id, introduce and
        // flag, and LeaderDetailActivity gets leaderid.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), HunanDetailActivity.class)
                .putExtra("id", "9").putExtra("introduce", "<p>i</p>").putExtra("flag", "detail");
        Activity hunan = AppRun.start(detail);
        Activity leader = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LeaderDetailActivity.class).putExtra("leaderid", "9"));
        ListView hunanNews = hunan.findViewById(R.id.listview_about);
        ListView leaderNews = leader.findViewById(R.id.lv_about_news);
        assertTrue(AppRun.waitFor(() -> titles(hunanNews).size() == 1 && titles(leaderNews).size() == 1));

        store.add(store.articles, "{\"id\":\"8702\",\"col\":\"2\",\"time\":\"2099-01-01 08:00\",\"title\":\"网格员走访独居老人\","
                + "\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", true);
        // After 8702 is added, each page is pulled so it reloads from its first page.
        AppRun.pull(hunan.findViewById(R.id.refresh_layout));
        AppRun.pull(leader.findViewById(R.id.refresh_layout));
        List<String> both = Arrays.asList("芙蓉区社区食堂开门迎客", "网格员走访独居老人");
        // The wait's result is not asserted. The exact list comparisons below catch both a missing
        // item and a repeated one.
        AppRun.waitFor(() -> titles(hunanNews).size() >= 2 && titles(leaderNews).size() >= 2);
        assertEquals(both, titles(hunanNews));
        assertEquals(both, titles(leaderNews));
    }

    @Test
    public void aPersonsPageStopsAfterItsLastPageAndCanBePulledAgainAfterAFailure() {
        // Builds the JSON array body "8710","8711",…,"8751": 42 ids, with a comma before each but
        // the first.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < 42; i++) {
            ids.append(i == 0 ? "" : ",").append("\"").append(8710 + i).append("\"");
        }
        store.add(store.leaders, "{\"id\":\"9\",\"lname\":\"王测试\",\"lpost\":\"社区网格员\",\"introduce\":\"<p>i</p>\","
                + "\"articles\":[" + ids + "]}", false);
        // Only the first 21 of those articles exist, ids 8710 to 8730. The first page shows 20,
        // and one push loads the 21st alone as a short page.
        addArticles(0, 21);
        Activity home = AppRun.home();
        personRow(home, "王测试").performClick();
        Activity hunan = AppRun.next(home);
        ListView news = hunan.findViewById(R.id.listview_about);
        View refresh = hunan.findViewById(R.id.refresh_layout);
        assertTrue(AppRun.waitFor(() -> titles(news).size() == 20));
        AppRun.push(refresh, news);
        assertTrue(AppRun.waitFor(() -> titles(news).size() == 21));
        // the short page was the last: pushing on asks for nothing more
        addArticles(21, 42);
        AppRun.push(refresh, news);
        // Waits a fixed 1.5 seconds and then checks that nothing was added, even though articles
        // 8731 to 8751 now exist.
        long answered = System.currentTimeMillis() + 1500;
        AppRun.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(21, titles(news).size());

        // a refresh the server fails ends, so the page can be pulled again
        store.add(store.leaders, "{\"id\":\"9\"}", false);
        // The list must be at its top before the pull, and the wait confirms it can no longer
        // scroll up.
        news.setSelection(0);
        assertTrue(AppRun.waitFor(() -> !news.canScrollVertically(-1)));
        AppRun.pull(refresh);
        long failed = System.currentTimeMillis() + 1500;
        AppRun.waitFor(() -> System.currentTimeMillis() > failed);
        // Removing the added entry restores leader 9. The next pull shows the first 20 items, and
        // one push brings the next 20, so 40 of the 42.
        store.leaders.remove(store.leaders.size() - 1);
        AppRun.pull(refresh);
        assertTrue(AppRun.waitFor(() -> titles(news).size() == 20));
        AppRun.push(refresh, news);
        assertTrue(AppRun.waitFor(() -> titles(news).size() == 40));
    }

    @Test
    public void aPersonsPageOpenedOfflineSaysSo() {
        Activity home = AppRun.home();
        // The row is found while the network is still up; the network is marked absent only before
        // the tap.
        View row = personRow(home, "刘建国");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        row.performClick();
        assertTrue(AppRun.next(home) instanceof HunanDetailActivity);
        // The person screen still opens, and its toast reports that no network is connected.
        assertEquals("网络未连接!", ShadowToast.getTextOfLatestToast());
    }

    /** The row of the person named in the News tab's people column. */
    private static View personRow(Activity home, String name) {
        // Waits until the person appears in the column, then finds the matching item by name. It
        // builds that position's view with getView and returns its ll_item, failing the test when
        // no item has the name.
        ListView people = page(home, "人物").findViewById(R.id.list_record);
        assertTrue(AppRun.waitFor(() -> names(people).contains(name)));
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            Object o = people.getAdapter().getItem(i);
            if (o instanceof SpecialModel.JsonarrayBean && name.equals(((SpecialModel.JsonarrayBean) o).getLname())) {
                return people.getAdapter().getView(i, null, people).findViewById(R.id.ll_item);
            }
        }
        throw new AssertionError("no person " + name);
    }

    /**
     * Adds articles with ids 8710+from through 8710+to-1, all with the same 2001 time and titles
     * numbered by i. For example, (0, 21) adds 8710 to 8730.
     */
    private void addArticles(int from, int to) {
        for (int i = from; i < to; i++) {
            store.add(store.articles, "{\"id\":\"" + (8710 + i) + "\",\"col\":\"2\",\"time\":\"2001-01-01 08:00\",\"title\":\"网格走访" + i
                    + "\",\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", false);
        }
    }

    @Test
    public void specialRowOfAStyle2ColumnOpensItsSpecialPage() {
        // Article 8703 is flagged special and placed in column 5 under child 51. The test finds it
        // in that column's feed and expects a tap on it to open the special page for 8703.
        store.add(store.articles, "{\"id\":\"8703\",\"col\":\"5\",\"child\":\"51\",\"time\":\"2099-01-01 08:00\",\"flag\":\"special\","
                + "\"title\":\"专题：乡村振兴进行时\",\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", true);
        Activity home = AppRun.home();
        ListView feed = page(home, "乡村振兴").findViewById(R.id.list_record);
        // Waits until PhotoSetTest.row finds the title at position 2 or later, then clicks that
        // same position.
        assertTrue(AppRun.waitFor(() -> PhotoSetTest.row(feed, "专题：乡村振兴进行时") >= 2));
        int row = PhotoSetTest.row(feed, "专题：乡村振兴进行时");
        feed.performItemClick(null, row, row);

        Activity special = AppRun.next(home);
        assertTrue(special instanceof ArticleActivity);
        ViewGroup holder = special.findViewById(R.id.rl_webview_view);
        // The WebView showing the page is taken as the holder's last child.
        WebView web = (WebView) holder.getChildAt(holder.getChildCount() - 1);
        assertEquals("http://m.newsportal.example/special.php?articleID=8703&xrs_android=yes", shadowOf(web).getLastLoadedUrl());
    }

    /** The page of the News tab's column named, once selected. */
    private static View page(Activity home, String column) {
        // Waits for more than one column tab and selects the tab whose label matches. It returns
        // the view of the fragment the pager adapter gives for that position, and fails when no
        // label matches.
        TabLayout columns = home.findViewById(R.id.tab);
        assertTrue(AppRun.waitFor(() -> columns.getTabCount() > 1));
        for (int i = 0; i < columns.getTabCount(); i++) {
            if (column.contentEquals(columns.getTabAt(i).getText())) {
                columns.getTabAt(i).select();
                ViewPager pager = home.findViewById(R.id.viewpager);
                return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
            }
        }
        throw new AssertionError("no column " + column);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Names of people items only; other item types are skipped. A missing adapter gives an empty
     * list, so a wait can poll this before the answer arrives.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof SpecialModel.JsonarrayBean) {
                out.add(((SpecialModel.JsonarrayBean) o).getLname());
            }
        }
        return out;
    }

    /**
     * Titles of news items only, the item type a person's related lists hold; a missing adapter
     * gives an empty list.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object o = adapter.getItem(i);
            if (o instanceof SpecialModel.JsonarrayBean.ZgxwlistBean) {
                out.add(((SpecialModel.JsonarrayBean.ZgxwlistBean) o).getTitle());
            }
        }
        return out;
    }
}
