/*
 * Robolectric tests that drive the app's video screens end to end against the test server's Store
 * and check what the screens show, which activities they start with which extras, and what the
 * server holds afterwards. Each test opens a screen, clicks through views found by id, and waits
 * with AppRun.waitFor for loaded data before asserting. Tests that comment first call login, which
 * writes the uid the app reads from its preferences. The Store is shared by all tests and is
 * emptied after each one, so the counts every test asserts start from the server's base data.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortanex.xrs.activity.LoginActivity;
import com.dortanex.xrs.activity.VideoListActivity;
import com.dortanex.xrs.activity.VideoSearchActivity;
import com.dortanex.xrs.activity.video.CommentActivity;
import com.dortanex.xrs.activity.video.MoreActivity;
import com.dortanex.xrs.activity.video.RoomActivity;
import com.dortanex.xrs.activity.video.VideoLiveActivity;
import com.dortanex.xrs.activity.video.VideoRecyclerActivity;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.model.CommentModle;
import com.dortanex.xrs.model.NewsListModel;
import com.dortanex.xrs.model.VideoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.jzvd.JZVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import stubserver.Store;

/** Video: the video tab's categories and sections, category lists, playing with comments, search, VOD and live. */
@RunWith(AppTestRunner.class)
public class VideoTest {
    /**
     * Prefix of every expected media URL: a video's file is this plus its ID and ".mp4" (ID 303
     * gives VIDEOS + "303.mp4"), and its picture ends in ".png".
     */
    private static final String VIDEOS = "http://app.newsportal.example/uploads/video/";
    /**
     * The test server's data; tests add rows to it and read comment counts from it, so any change
     * here is seen by the app at once.
     */
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        // Runs after each test, so seeded comments and the 21 extra videos do not shift the counts
        // that later tests assert.
        store.reset();
    }

    @Test
    public void pickACategoryWatchAVideoAndCommentOnIt() {
        // Commenting needs a uid; the "uid":"1" checked in the stored comment below comes from
        // here.
        login();
        // An approved comment by another user on video 303, so the room's comment list has
        // something to show.
        store.add(store.comments, "{\"id\":\"1\",\"kind\":\"v\",\"objID\":\"303\",\"uid\":\"3\",\"content\":\"拍得真美\","
                + "\"time\":\"2024-06-20 10:00\",\"state\":\"已通过\"}", true);
        Activity home = videoTab();
        RecyclerView strip = home.findViewById(R.id.recycler_market);
        // The server's base data has six categories.
        assertEquals(6, strip.getAdapter().getItemCount());

        // The second category is caseid 12, named 城市风貌.
        strip.getChildAt(1).findViewById(R.id.ll_title_people).performClick();
        Activity more = AppRun.next(home);
        assertEquals("12", more.getIntent().getStringExtra("caseid"));
        ListView rows = more.findViewById(R.id.gridview_more);
        // That category holds two videos.
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == 2));
        List<String> shown = AppRun.texts(rows);
        assertEquals("城市风貌", ((TextView) more.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("湘江边的清晨", shown.get(0));
        assertTrue(shown.contains("老街焕新记"));

        // The first row is video 303.
        shadowOf(rows).performItemClick(0);
        Activity room = AppRun.next(more);
        TextView title = room.findViewById(R.id.titleText);
        assertTrue(AppRun.waitFor(() -> title.getText().length() > 0));
        assertEquals("湘江边的清晨", title.getText().toString());
        assertEquals(VIDEOS + "303.mp4", ((JZVideoPlayerStandard) room.findViewById(R.id.videoplayer)).getCurrentUrl());
        View comments = room.findViewById(R.id.listview_comment);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(comments).contains("拍得真美")));
        // The list starts with a 责任编辑 row before the seeded comment; because a comment exists, the
        // empty label is hidden.
        assertEquals("[责任编辑, 拍得真美]", AppRun.texts(comments).toString());
        assertEquals(View.GONE, room.findViewById(R.id.tv_empty).getVisibility());

        room.findViewById(R.id.iv_comment).performClick();
        Activity comment = AppRun.next(room);
        // Counted only now, after the room has loaded, so only the post below can change it.
        int before = store.comments.size();
        ((TextView) comment.findViewById(R.id.comment_et)).setText("清晨的湘江很美");
        View send = comment.findViewById(R.id.iv_submit);
        // The click starts the post; the raw touch events that follow make a second tap before it
        // finishes, and the count of one more below shows it posted once.
        send.performClick();
        // a second tap while the first is on its way posts nothing more
        send.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        send.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(AppRun.waitFor(comment::isFinishing));
        // A fixed 1.5 s pause (waitFor's result is ignored) gives a second post, if one went out,
        // time to reach the server before counting.
        long end = System.currentTimeMillis() + 1500;
        AppRun.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(before + 1, store.comments.size());
        // The newest comment is at index 0; it must carry video 303, the logged-in uid 1, the
        // typed text and the pending state 待审核.
        String held = ((List<?>) store.comments).get(0).toString();
        assertTrue(held, held.contains("\"objID\":\"303\"") && held.contains("\"uid\":\"1\"")
                && held.contains("清晨的湘江很美") && held.contains("待审核"));
        assertEquals("发布成功，等待后台审核后可展示", ShadowToast.getTextOfLatestToast());
        // After posting, the comment screen reopens the room for the same video.
        Intent again = shadowOf(comment).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("303", again.getStringExtra("ID"));

        // Tab 4 leads through myLineRelative to the user's own list; the dialog's third item
        // switches it to a view that must show exactly this one comment, with 303's picture.
        AppRun.tab(home, 4);
        home.findViewById(R.id.myLineRelative).performClick();
        Activity mine = AppRun.next(home);
        mine.findViewById(R.id.ll_title).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ListView mineRows = mine.findViewById(R.id.listview);
        assertTrue(AppRun.waitFor(() -> mineRows.getCount() == 1
                && (VIDEOS + "303.png").equals(((CommentModle) mineRows.getItemAtPosition(0)).getDefaultpicurl())));
    }

    @Test
    public void sectionMenusOpenTheirCategoriesAndGridCellsPlayTheirVideos() {
        Activity home = videoTab();
        RecyclerView menu = home.findViewById(R.id.rc_titile_1);
        // Only the intent is read here; the category screen is not opened.
        menu.getChildAt(0).findViewById(R.id.tv_title_one).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("12", list.getStringExtra("caseid"));
        assertEquals("城市风貌", list.getStringExtra("casename"));

        GridView grid = home.findViewById(R.id.gv_live_1);
        // The first cell of the first grid is video 301.
        assertEquals("一分钟看懂暑期托管", ((TextView) grid.getChildAt(0).findViewById(R.id.g_item_tv)).getText().toString());
        grid.getChildAt(0).findViewById(R.id.ll_view_live).performClick();
        Activity room = AppRun.next(home);
        assertEquals("301", room.getIntent().getStringExtra("ID"));
        JZVideoPlayerStandard player = room.findViewById(R.id.videoplayer);
        assertTrue(AppRun.waitFor(() -> player.getCurrentUrl() != null));
        assertEquals(VIDEOS + "301.mp4", player.getCurrentUrl());
        // No comment exists for 301 after the reset, so the empty label shows.
        assertEquals(View.VISIBLE, room.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void searchFindsVideosByTitleAndOpensOne() {
        Activity home = videoTab();
        home.findViewById(R.id.newSearchImg).performClick();
        Activity search = AppRun.next(home);
        assertTrue(search instanceof VideoSearchActivity);
        ((SearchView) search.findViewById(R.id.v_searchView)).setQuery("社区", true);
        ListView results = search.findViewById(R.id.searchList);
        // An adapter count of 4 is two results plus the list's header and footer.
        assertTrue(AppRun.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 4));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(results).contains("消防演练进社区")));
        assertTrue(AppRun.texts(results).contains("社区食堂里的烟火气"));

        // Position 0 is the header, so position 1 is the first result, video 302.
        shadowOf(results).performItemClick(1);
        Activity room = AppRun.next(search);
        assertEquals("302", room.getIntent().getStringExtra("ID"));
        // The room gets the video URL in the "adaptive" extra.
        assertEquals(VIDEOS + "302.mp4", room.getIntent().getStringExtra("adaptive"));
        searchAgainAndPage(search, results);
    }

    @Test
    public void searchWithinACategoryKeepsToItsVideos() {
        Activity home = videoTab();
        RecyclerView strip = home.findViewById(R.id.recycler_market);
        // The fifth category may not be laid out yet, so it is scrolled to and waited for before
        // its view holder is used.
        strip.scrollToPosition(4);
        AppRun.waitFor(() -> strip.findViewHolderForAdapterPosition(4) != null);
        strip.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.ll_title_people).performClick();
        Activity more = AppRun.next(home);
        // The fifth category is 安全课堂, caseid 15.
        assertEquals("安全课堂", more.getIntent().getStringExtra("casename"));
        more.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(more);
        ((SearchView) search.findViewById(R.id.v_searchView)).setQuery("社区", true);
        ListView results = search.findViewById(R.id.searchList);
        // Three is one result, 消防演练进社区, plus header and footer: searching inside the category
        // leaves out the other 社区 video.
        assertTrue(AppRun.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 3));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(results).contains("消防演练进社区")));

        ((SearchView) search.findViewById(R.id.v_searchView)).setQuery("湘江", true);
        // A search with no hits shows this toast and keeps the earlier results, so position 1
        // still opens 310.
        assertTrue(AppRun.waitFor(() -> "没有找到相关视频".equals(ShadowToast.getTextOfLatestToast())));
        shadowOf(results).performItemClick(1);
        assertEquals(VIDEOS + "310.mp4", shadowOf(search).getNextStartedActivity().getStringExtra("adaptive"));
        searchAgainAndPage(search, results);
    }

    @Test
    public void commentingNeedsALoginAndText() {
        Activity home = videoTab();
        ((GridView) home.findViewById(R.id.gv_live_1)).getChildAt(0).findViewById(R.id.ll_view_live).performClick();
        Activity room = AppRun.next(home);
        room.findViewById(R.id.iv_comment).performClick();
        Activity comment = AppRun.next(room);
        // Without a uid the comment screen closes at once, shows the hint and opens login.
        assertTrue(comment.isFinishing());
        assertEquals("提示:要登录才可以评论", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.next(comment) instanceof LoginActivity);

        login();
        // Started directly with the extras the room would pass.
        comment = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("objid", "301").putExtra("adaptive", VIDEOS + "301.mp4"));
        int before = store.comments.size();
        // Nothing was typed, so the submit must send nothing and keep the screen open, checked
        // after the same 1.5 s pause.
        comment.findViewById(R.id.iv_submit).performClick();
        long end = System.currentTimeMillis() + 1500;
        AppRun.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(before, store.comments.size());
        assertTrue(!comment.isFinishing());
    }

    @Test
    public void theNewsFeedsRecommendedRowOpensTheVideoCollection() {
        Activity home = AppRun.home();
        ListView feed = home.findViewById(R.id.list_record);
        // The feed loads asynchronously; tjjhRow is -1 until the recommended row arrives.
        assertTrue(AppRun.waitFor(() -> tjjhRow(feed) >= 0));
        shadowOf(feed).performItemClick(tjjhRow(feed));
        Activity collection = AppRun.next(home);
        assertTrue(collection instanceof VideoListActivity);
        ListView rows = collection.findViewById(R.id.comments_list_view);
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() > 0));
        View first = rows.getChildAt(0);
        // The collection's first row is video 301.
        assertEquals("一分钟看懂暑期托管", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(VIDEOS + "301.mp4", ((JCVideoPlayerStandard) first.findViewById(R.id.videoplayer)).url);

        first.findViewById(R.id.ll_all).performClick();
        Activity room = AppRun.next(collection);
        assertTrue(room instanceof RoomActivity);
        assertEquals("301", room.getIntent().getStringExtra("ID"));
    }

    @Test
    public void theVodListShowsTheLiveStreamAndTheRecordedVideos() {
        login();
        Activity home = videoTab();
        ((RecyclerView) home.findViewById(R.id.rv_7)).getChildAt(0).findViewById(R.id.tv_title_one).performClick();
        Activity vod = AppRun.next(home);
        assertTrue(vod instanceof VideoRecyclerActivity);
        ListView rows = vod.findViewById(R.id.videoList);
        JCVideoPlayerStandard live = vod.findViewById(R.id.videoplayerLive);
        // The first two children are not video rows; the first video is the third child.
        assertTrue(AppRun.waitFor(() -> !live.url.isEmpty() && rows.getAdapter() != null && rows.getChildCount() > 2));
        assertEquals("http://live.newsportal.example/live/stream.m3u8", live.url);
        // the server's live hours are 08:00-22:00
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        // "HH:mm" is zero-padded 24-hour time, so comparing strings orders times: 21:59 expects
        // 正在直播..., 22:00 and 07:59 expect 直播未开始.
        String status = now.compareTo("08:00") >= 0 && now.compareTo("22:00") < 0 ? "正在直播..." : "直播未开始";
        TextView liveStatus = vod.findViewById(R.id.liveStatus);
        assertTrue(AppRun.waitFor(() -> status.equals(liveStatus.getText().toString())));
        // Registers the package com.tencent.mm before the share click, which must show a popup
        // window.
        ShareTest.install("com.tencent.mm");
        vod.findViewById(R.id.shareVideoLive).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View first = rows.getChildAt(2);
        assertEquals(VIDEOS + "301.mp4", ((JCVideoPlayerStandard) first.findViewById(R.id.videoplayer)).url);

        first.findViewById(R.id.comment).performClick();
        Activity comment = AppRun.next(vod);
        ((TextView) comment.findViewById(R.id.edit_com)).setText("暑期托管很实用");
        int before = store.comments.size();
        // Sending from the list row's comment screen stores a comment of kind "v".
        comment.findViewById(R.id.sendText).performClick();
        assertTrue(AppRun.waitFor(() -> store.comments.size() == before + 1));
        String held = ((List<?>) store.comments).get(0).toString();
        assertTrue(held, held.contains("\"kind\":\"v\"") && held.contains("暑期托管很实用"));
    }

    @Test
    public void theLiveScreenShowsTheStreamAndTheRecordedVideos() {
        // VideoLiveActivity is declared but no screen of the app starts it
        Activity live = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), VideoLiveActivity.class));
        ListView rows = live.findViewById(R.id.videoList);
        JCVideoPlayerStandard player = live.findViewById(R.id.videoplayerLive);
        assertTrue(AppRun.waitFor(() -> !player.url.isEmpty() && rows.getChildCount() > 2));
        // This screen's expected stream URL differs from the VOD screen's.
        assertEquals("http://live.news.example/live/stream.m3u8", player.url);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            // Only VideoModel items are counted, so rows of other kinds in the adapter do not
            // count: five videos, 301's title first.
            if (row instanceof VideoModel) {
                titles.add(((VideoModel) row).getTitle());
            }
        }
        assertEquals(5, titles.size());
        assertEquals("一分钟看懂暑期托管", titles.get(0));
    }

    /**
     * After a load-more, a new search (21 videos of 安全课堂, none viewed yet) pages on from its own
     * start: 20 rows then 21, each count with the list's header and footer.
     */
    private void searchAgainAndPage(Activity search, ListView results) {
        // IDs 400 to 420 in caseid 15, so they also match a search made inside 安全课堂.
        for (int i = 0; i < 21; i++) {
            store.add(store.videos, "{\"ID\":\"" + (400 + i) + "\",\"caseid\":\"15\",\"title\":\"巡河日记" + i
                    + "\",\"uptime\":\"2024-06-01 10:00\",\"hits\":\"0\",\"copyfrom\":\"本台\"}", false);
        }
        // Clears older toasts, so the wait below ends only on a toast from this load-more.
        ShadowToast.reset();
        results.findViewById(R.id.xlistview_footer_content).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        ((SearchView) search.findViewById(R.id.v_searchView)).setQuery("巡河", true);
        assertTrue(AppRun.waitFor(() -> results.getAdapter().getCount() == 22));
        results.findViewById(R.id.xlistview_footer_content).performClick();
        assertTrue(AppRun.waitFor(() -> results.getAdapter().getCount() == 23));
    }

    private static void login() {
        // commit writes synchronously, so screens started right after already see the uid.
        XRSApplication.basicPreferences.edit().putString("uid", "1").putString("userName", "新闻读者").commit();
    }

    /** Home on the video tab, once the case strip and the sections have come in. */
    private static Activity videoTab() {
        Activity home = AppRun.home();
        // Tab 2 is the video tab.
        AppRun.tab(home, 2);
        RecyclerView strip = home.findViewById(R.id.recycler_market);
        GridView last = home.findViewById(R.id.gv_9);
        // Waits for both the case strip and the last section grid, gv_9, to have rows, since tests
        // read both.
        assertTrue(AppRun.waitFor(() -> strip.getChildCount() > 0 && last.getChildCount() > 0));
        return home;
    }

    /** The position of the news feed's 推荐集合 (recommended videos) row, or -1. */
    private static int tjjhRow(ListView feed) {
        // The adapter is checked on each pass, so a feed with no adapter yet gives -1 and waitFor
        // keeps polling.
        for (int i = 0; feed.getAdapter() != null && i < feed.getAdapter().getCount(); i++) {
            Object row = feed.getAdapter().getItem(i);
            if (row instanceof NewsListModel && "flag_tjjh".equals(((NewsListModel) row).getFlag())) {
                return i;
            }
        }
        return -1;
    }
}
