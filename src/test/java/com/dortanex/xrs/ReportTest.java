/*
 * Sends a tip-off from the report entry on the home screen and checks the server store. A full
 * form is kept as a report row, while a blank title is refused with nothing stored. send fills
 * every field but the title with fixed text, submits, and leaves the checks to each test.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dortanex.xrs.activity.ReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The tip-off (报料) from the News tab. */
@RunWith(AppTestRunner.class)
public class ReportTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    private static Activity send(String title) {
        Activity home = AppRun.home();
        // The report entry is reached without switching tabs.
        home.findViewById(R.id.ll_report).performClick();
        Activity report = AppRun.next(home);
        assertTrue(report instanceof ReportActivity);
        ((EditText) report.findViewById(R.id.edit_reportTitle)).setText(title);
        ((EditText) report.findViewById(R.id.edit_reportContent)).setText("江畔路的路灯一整晚没亮");
        ((EditText) report.findViewById(R.id.edit_reportPhone)).setText("13800000001");
        report.findViewById(R.id.text_reportSubmit).performClick();
        return report;
    }

    @Test
    public void aTipOffIsKeptByTheServer() {
        Activity report = send("路灯不亮");
        assertTrue(AppRun.waitFor(() -> "报料成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(report.isFinishing());
        // Row 0 of feedback must be this tip-off, with kind "report".
        JSONObject kept = PublishTest.row(store.feedback, 0);
        assertEquals("report", kept.getString("kind"));
        assertEquals("路灯不亮", kept.getString("title"));
        assertEquals("江畔路的路灯一整晚没亮", kept.getString("content"));
    }

    @Test
    public void aTipOffNeedsATitle() {
        // A single space counts as no title. The toast is already shown when send returns, without
        // waiting, and nothing reaches feedback.
        Activity report = send(" ");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertEquals(0, store.feedback.size());
    }
}
