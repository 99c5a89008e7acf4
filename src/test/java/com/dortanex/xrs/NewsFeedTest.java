package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortanex.xrs.activity.ActicleDetailActivity;
import com.dortanex.xrs.activity.ActicleHeadDetailActivity;
import com.dortanex.xrs.activity.S_WebViewActivity;
import com.dortanex.xrs.adapter.TabAdapter;
import com.dortanex.xrs.application.XRSApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/** The News tab's columns and their feeds, banners, paging, the read banner and the update check. */
@RunWith(AppTestRunner.class)
public class NewsFeedTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    @Test
    public void eachColumnShowsItsFeedByItsStyle() {
        store.add(store.articles, "{\"id\":\"8801\",\"col\":\"1\",\"time\":\"2099-01-01 08:00\",\"title\":\"夜市重新开张\","
                + "\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\",\"elite\":true,\"banner\":true,\"city\":\"长沙\"}", true);
        store.add(store.articles, "{\"id\":\"8802\",\"col\":\"2\",\"time\":\"2099-01-02 08:00\",\"flag\":\"photo\",\"photo\":\"3\","
                + "\"title\":\"图集：夜市\",\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", true);
        Activity main = AppRun.home();
        assertTrue(AppRun.waitFor(() -> ColumnEditTest.tabNames(main).size() == 6));
        assertEquals("[推荐, 要闻, 民生, 人物, 乡村振兴, 专题]", ColumnEditTest.tabNames(main).toString());

        // 推荐 (-1): breaking news above, the banner, the city's recommended articles
        View recommended = page(main, 0);
        ListView list = recommended.findViewById(R.id.list_record);
        assertTrue(AppRun.waitFor(() -> rows(list).size() > 0));
        // the feature tiles come first, then the articles
        assertEquals("夜市重新开张", rows(list).get(1).get(0));
        // the banner and the breaking news come in answers of their own
        assertTrue(AppRun.waitFor(() -> AppRun.texts(recommended.findViewById(R.id.banners)).contains("夜市重新开张")));
        assertTrue(AppRun.waitFor(() -> recommended.findViewById(R.id.newlist).getVisibility() == View.VISIBLE));

        // 要闻 (style 1): its banner and its own articles
        View news = page(main, 1);
        ListView newsList = news.findViewById(R.id.list_record);
        assertTrue(AppRun.waitFor(() -> rows(newsList).size() == 20));
        assertEquals("[夜市重新开张, 要闻, 2099-01-01]", rows(newsList).get(0).toString());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(news.findViewById(R.id.banners)).contains("夜市重新开张")));

        // 人物 (9997): the people, no banner
        View people = page(main, 3);
        ListView peopleList = people.findViewById(R.id.list_record);
        assertTrue(AppRun.waitFor(() -> rows(peopleList).size() == 3));
        assertTrue(rows(peopleList).get(0).contains("周慧兰"));
        assertEquals(View.GONE, people.findViewById(R.id.banners).getVisibility());

        // 乡村振兴 (style 2): its sub-columns above its articles
        View country = page(main, 4);
        ListView countryList = country.findViewById(R.id.list_record);
        assertTrue(AppRun.waitFor(() -> rows(countryList).size() == 8));
        assertEquals("[产业发展, 乡村建设, 乡风文明]", AppRun.texts(country.findViewById(R.id.gv_list)).toString());

        // 专题 (style 3): banners, the specials grid and the headlines
        View special = page(main, 5);
        List<String> expected = Arrays.asList("更多 >", "暑期安全提示", "乡村新图景", "专题｜聚焦暑期安全");
        AppRun.waitFor(() -> AppRun.texts(special).containsAll(expected));
        assertTrue(AppRun.texts(special).toString(), AppRun.texts(special).containsAll(expected));
        // a breaking headline of 推荐 that is a photo set opens that very headline, though banners of other columns came later
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(special.findViewById(R.id.banners)).isEmpty()));
        ListView breaking = recommended.findViewById(R.id.newlist);
        breaking.getAdapter().getView(0, null, breaking).findViewById(R.id.tv_title).performClick();
        assertTrue(AppRun.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals("8802", shadowOf(main).getNextStartedActivity().getStringExtra("articleID"));

        // a tap on an article of a column, or on its banner picture, opens it
        page(main, 1);
        click(newsList, 0);
        opens(main, "夜市重新开张");
        ViewPager slides = (ViewPager) ((ViewGroup) news.findViewById(R.id.banners)).getChildAt(0);
        slides.getChildAt(0).performClick();
        opens(main, "夜市重新开张");
    }

    private static void opens(Activity main, String title) {
        assertTrue(AppRun.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActicleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(title, detail.getStringExtra("textTitle"));
    }

    @Test
    public void loadMoreAddsTheNextTwentyAndPullingDownStartsOver() {
        for (int i = 0; i < 25; i++) {
            store.add(store.articles, "{\"id\":\"" + (8900 + i) + "\",\"col\":\"2\",\"time\":\"2001-01-01 08:" + (10 + i)
                    + "\",\"title\":\"往期民生" + i + "\",\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", false);
        }
        Activity main = AppRun.home();
        assertTrue(AppRun.waitFor(() -> ((TabLayout) main.findViewById(R.id.tab)).getTabCount() == 6));
        ListView list = page(main, 2).findViewById(R.id.list_record);
        assertTrue(AppRun.waitFor(() -> rows(list).size() == 20));

        list.findViewById(R.id.xlistview_footer_content).performClick();
        assertTrue(AppRun.waitFor(() -> rows(list).size() == 40));
        // the short last page shows and the footer stops loading
        list.findViewById(R.id.xlistview_footer_content).performClick();
        assertTrue(AppRun.waitFor(() -> rows(list).size() == 45));
        assertEquals("查看更多", ((TextView) list.findViewById(R.id.xlistview_footer_hint)).getText().toString());
        assertEquals("往期民生0", rows(list).get(44).get(0));
        // past the end the server has nothing more: the list stays as it is
        list.findViewById(R.id.xlistview_footer_content).performClick();
        long answered = System.currentTimeMillis() + 1500;
        AppRun.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(45, rows(list).size());

        store.add(store.articles, "{\"id\":\"8950\",\"col\":\"2\",\"time\":\"2099-01-01 08:00\",\"title\":\"新开社区食堂\","
                + "\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", true);
        AppRun.pull(list);
        assertTrue(AppRun.waitFor(() -> rows(list).size() == 20 && rows(list).get(0).get(0).equals("新开社区食堂")));
    }

    @Test
    public void pullingDownTheSpecialColumnShowsNewSpecialsAndHeadlines() {
        Activity main = AppRun.home();
        assertTrue(AppRun.waitFor(() -> ((TabLayout) main.findViewById(R.id.tab)).getTabCount() == 6));
        View special = page(main, 5);
        ListView headlines = special.findViewById(R.id.list_view);
        assertTrue(AppRun.waitFor(() -> rows(headlines).size() == 6));

        store.add(store.specials, "{\"ID\":\"9\",\"name\":\"防汛进行时\",\"summary\":\"s\",\"time\":\"2099-01-01\",\"articles\":[]}", true);
        store.add(store.articles, "{\"id\":\"8960\",\"col\":\"7\",\"time\":\"2099-01-01 08:00\",\"title\":\"专题｜防汛一线\","
                + "\"summary\":\"s\",\"text\":\"t\",\"state\":\"已通过\"}", true);
        AppRun.pull(special.findViewById(R.id.refresh_layout));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(special.findViewById(R.id.grid_view)).contains("防汛进行时")));
        assertTrue(AppRun.waitFor(() -> rows(headlines).get(0).contains("专题｜防汛一线")));
        click(headlines, 0);
        Intent head = shadowOf(main).getNextStartedActivity();
        assertEquals(ActicleHeadDetailActivity.class.getName(), head.getComponent().getClassName());
        assertEquals("8960", head.getStringExtra("articleID"));
    }

    @Test
    public void readBannerOpensThePaperAndNoNewerVersionDownloadsNothing() {
        Activity main = AppRun.home();
        View read = main.findViewById(R.id.rl_read);
        // the check compared the server's newest release with the installed one (the same): no download
        assertTrue(AppRun.waitFor(() -> "1".equals(XRSApplication.basicPreferences.getString("androidversion", ""))));
        assertFalse(ShadowToast.showedToast("正在后台下载新版本 1"));

        // the read banner's title and page come with the H5 list, whose answer also stores the live page
        assertTrue(AppRun.waitFor(() -> !XRSApplication.basicPreferences.getString("xjumpurl", "").isEmpty()));
        read.performClick();
        Intent paper = shadowOf(main).getNextStartedActivity();
        assertEquals(S_WebViewActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("读报", paper.getStringExtra("title"));
        assertEquals("http://m.newsportal.example/h5/paper.html", paper.getStringExtra("url"));
    }

    /** Shows the column at index i of the News tab, as a tap on its tab does, and returns its page. */
    static View page(Activity main, int i) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(i).select();
        AppRun.waitFor(() -> ((TabAdapter) pager.getAdapter()).getItem(i).getView() != null);
        return ((TabAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** What each data row of a list shows (rows drawn by the list's adapter, headers and footers left out). */
    static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return out;
        }
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            out.add(AppRun.texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    /** What each cell of a grid shows (its first text), as the grid's adapter draws it. */
    static List<String> cells(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add(AppRun.texts(grid.getAdapter().getView(i, null, grid)).get(0));
        }
        return out;
    }

    /** Taps the data row at index row of a list. */
    static void click(AdapterView<?> list, int row) {
        int position = row + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        list.performItemClick(null, position, position);
    }
}
