/*
 * Daily sign-in tests for a signed-in reader. Opening the sign screen from the Me tab signs in
 * without a button press: a record is written to store.signs, the score shows 5 and a "sign"
 * preference is set. Opening it again the same day changes nothing. The first test moves the
 * default time zone so that "today" on the device and in GMT+8 differ, and dates are expected in
 * GMT+8. The second test fills the history through the store and pages through it with pull and
 * push. seed() resets both the store and the time zone.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dortanex.xrs.activity.SignActivity;
import com.dortanex.xrs.activity.SignDetailActivity;
import com.dortanex.xrs.application.XRSApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import stubserver.Store;

/** Daily sign-in from the Me tab, and the points history. */
@RunWith(AppTestRunner.class)
public class SignTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
        // Passing null restores the JVM's own default zone, so the shifted zone from the first
        // test does not reach later tests.
        TimeZone.setDefault(null);
    }

    /**
     * Clicks a view on the given screen and returns the activity that click started.
     */
    private static Activity open(Activity home, int id) {
        home.findViewById(id).performClick();
        return AppRun.next(home);
    }

    @Test
    public void signingInOnceADayAddsPointsShownInTheHistory() {
        // a machine whose day is not the app's (GMT+8) one
        TimeZone.setDefault(TimeZone.getTimeZone(LocalTime.now(ZoneOffset.ofHours(8)).getHour() < 19 ? "GMT-12" : "GMT+14"));
        LoginTest.asReader();
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_grade).getVisibility());
        Activity sign = open(home, R.id.ll_grade);
        assertTrue(sign instanceof SignActivity);
        TextView score = sign.findViewById(R.id.tv_score);
        // No click on the sign button: opening the screen alone signs in and gives 5 points.
        assertTrue(AppRun.waitFor(() -> "5".contentEquals(score.getText())));
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
        assertEquals("已签到", ((Button) sign.findViewById(R.id.bt_sign)).getText().toString());
        // Shows the account the reader signed in as.
        assertEquals("13800000001", ((TextView) sign.findViewById(R.id.tv_user)).getText().toString());
        assertEquals(1, store.signs.size());
        assertEquals("yes", XRSApplication.basicPreferences.getString("sign", ""));

        Activity history = open(sign, R.id.ll_sign_history);
        assertTrue(history instanceof SignDetailActivity);
        ListView rows = history.findViewById(R.id.listview);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
        // The second text in the list must start with today's date in GMT+8 (yyyy-MM-dd), not the
        // device's shifted date.
        assertTrue(AppRun.texts(rows).get(1).startsWith(LocalDate.now(ZoneOffset.ofHours(8)).toString()));

        // the same day again: no new points, the button is done
        Activity again = open(home, R.id.ll_grade);
        Button button = again.findViewById(R.id.bt_sign);
        // The button turns disabled only once the day's status has loaded, hence the wait.
        assertTrue(AppRun.waitFor(() -> !button.isEnabled()));
        assertEquals("5", ((TextView) again.findViewById(R.id.tv_score)).getText().toString());
        // Still one record: the second visit adds nothing on the server.
        assertEquals(1, store.signs.size());
    }

    @Test
    public void historyFromTheMeTabPagesByPageIndexAndSaysWhenThereIsNone() {
        LoginTest.asReader();
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        Activity history = open(home, R.id.ll_integrate);
        // With no records the history screen reports, by toast, that there is no more data.
        assertTrue(AppRun.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast())));

        for (int day = 1; day <= 25; day++) {
            // Twenty-five dated records, zero-padded so day 7 becomes "2024-01-07 08:00:00".
            store.add(store.signs, "{\"uid\":\"1\",\"score\":5,\"addtime\":\"2024-01-" + (day < 10 ? "0" : "") + day
                    + " 08:00:00\"}", true);
        }
        // pulled down, the same screen shows them and pages on again
        AppRun.pull(history.findViewById(R.id.refresh_layout));
        ListView rows = history.findViewById(R.id.listview);
        // A refresh loads the first page of 20.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the refresh header shows for a second
        AppRun.push(history.findViewById(R.id.refresh_layout), rows);
        // Pushing up loads the next page: 20 + 5 = 25 rows.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getCount() == 25));
    }
}
