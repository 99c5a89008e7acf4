/*
 * Checks that bottom tab index 3 loads the H5 page that the server's app settings list with type
 * xzb, and shows that entry's title. The test edits the stub server's settings before the app
 * starts and waits for the app to store the jump URL. It then checks the title, the loaded URL and
 * the hidden back arrow, and that a followed link loads in the same WebView.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dortanex.xrs.application.XRSApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

import stubserver.Store;

/** The Live tab: the H5 page that h5list.php names under type "xzb". */
@RunWith(AppTestRunner.class)
public class LiveTabTest {
    private final Store store = AppRun.server().store;

    /**
     * Clears the store after the test, which undoes the title change made to the settings.
     */
    @After
    public void seed() {
        store.reset();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theLiveTabShowsTheLivePageTheServerNames() throws ReflectiveOperationException {
        // the server's fastjson is not the test's: reach its app settings as a Map
        Map<String, Object> app = (Map<String, Object>) Store.class.getField("app").get(store);
        // The first h5 entry must be the xzb one. Its title is changed so that the screen title
        // proves it comes from the server.
        Map<String, Object> live = ((List<Map<String, Object>>) app.get("h5")).get(0);
        assertEquals("xzb", live.get("type"));
        live.put("title", "县融媒直播间");

        Activity home = AppRun.home();
        // The tab is opened only once the xjumpurl preference has been filled from the settings
        // answer.
        assertTrue(AppRun.waitFor(() -> !XRSApplication.basicPreferences.getString("xjumpurl", "").isEmpty()));
        AppRun.tab(home, 3);
        WebView page = home.findViewById(R.id.webview);
        View screen = (View) page.getParent();
        assertEquals("县融媒直播间", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
        assertEquals("http://m.newsportal.example/h5/live.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.returnUp_web).getVisibility());
        // Calling the WebViewClient directly with a second URL checks that the link loads in the
        // same page rather than elsewhere.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://m.newsportal.example/h5/live2.html");
        assertEquals("http://m.newsportal.example/h5/live2.html", shadowOf(page).getLastLoadedUrl());
    }
}
