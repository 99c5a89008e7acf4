/*
 * Settings tests reach the settings screen through settings(), which switches the home screen to
 * tab 4 and clicks its title row. The first test writes a file into the cache directory, checks
 * the size label and clearing, then runs the version check twice: once as installed, and once with
 * the package's versionCode lowered to 0 so the server's release counts as newer. The second test
 * checks that the account-security row leads to login when signed out and to the personal center
 * after LoginTest.asReader(). The store is reset after each test.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.dortanex.xrs.activity.LoginActivity;
import com.dortanex.xrs.activity.PersonalCenterActivity;
import com.dortanex.xrs.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.Store;

/** Settings from the Me tab: cache size and clearing, version check, about us, account security. */
@RunWith(AppTestRunner.class)
public class SettingTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    private static Activity settings(Activity home) {
        AppRun.tab(home, 4);
        home.findViewById(R.id.rl_title).performClick();
        Activity settings = AppRun.next(home);
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    @Test
    public void clearsTheCacheChecksForANewerVersionAndShowsAboutUs() throws IOException {
        Activity home = AppRun.home();
        // 300 × 1024 = 307,200 zero bytes, enough that the size label no longer reads "0.0MB".
        File cached = new File(home.getCacheDir(), "picture.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        Activity settings = settings(home);
        TextView size = settings.findViewById(R.id.clearCacheText);
        assertNotEquals("0.0MB", size.getText().toString());
        settings.findViewById(R.id.rl_clean).performClick();
        // Checked right after the click without waiting, so clearing and relabelling must finish
        // within the click.
        assertEquals("0.0MB", size.getText().toString());
        assertFalse(cached.exists());

        settings.findViewById(R.id.rl_versions).performClick();
        // With the real versionCode the check only reports, by toast, that the current version is
        // the latest.
        assertTrue(AppRun.waitFor(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast())));

        settings.findViewById(R.id.rl_about).performClick();
        assertEquals("关于我们", ((TextView) AppRun.next(settings).findViewById(R.id.text_title)).getText().toString());
        // an older install downloads the release the server names and opens the installer on it
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionCode = 0;
        settings.findViewById(R.id.rl_versions).performClick();
        // The installer intent is looked for on the application's shadow, not on the settings
        // activity's.
        assertTrue(AppRun.waitFor(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null));
        // The started intent carries the Android package-archive MIME type, which is what opens
        // the installer.
        assertEquals("application/vnd.android.package-archive", shadowOf(home.getApplication()).getNextStartedActivity().getType());
    }

    @Test
    public void accountSecurityOpensLoginOrThePersonalCenter() {
        Activity settings = settings(AppRun.home());
        settings.findViewById(R.id.rl_safe).performClick();
        // Signed out, the row opens the login screen.
        assertTrue(AppRun.next(settings) instanceof LoginActivity);

        LoginTest.asReader();
        settings.findViewById(R.id.rl_safe).performClick();
        // Once LoginTest.asReader() has run, the same row opens the personal center.
        assertTrue(AppRun.next(settings) instanceof PersonalCenterActivity);
    }
}
