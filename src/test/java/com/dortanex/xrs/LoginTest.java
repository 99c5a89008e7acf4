/*
 * Drives the login screen reached from the home screen's fifth tab through three paths: a password
 * login, two refused logins, and a WeChat login that must first be bound to an account. Each path
 * is checked by its toasts, by the activity it opens next and by the basicPreferences entries it
 * leaves. loginScreen, asReader and logIn are static so PasswordTest and PersonalCenterTest can
 * reuse them. loginScreen only works while nobody is logged in, since it expects the head row to
 * open LoginActivity.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanex.xrs.activity.Login;
import com.dortanex.xrs.activity.LoginActivity;
import com.dortanex.xrs.activity.MainActivity;
import com.dortanex.xrs.activity.PersonalCenterActivity;
import com.dortanex.xrs.application.XRSApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Log in from the Me tab with a password or a QQ/WeChat id (bound to an account on first use). */
@RunWith(AppTestRunner.class)
public class LoginTest {
    /**
     * Record store of the server AppRun.server() returns; tests add records to it to shape its
     * answers and read it to check what the app sent.
     */
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        // Runs after each test, so records one test adds are gone before the next one starts.
        store.reset();
    }

    /** The Me tab's head row opens the login screen while nobody is logged in. */
    static Activity loginScreen() {
        Activity home = AppRun.home();
        // Index 4 is the Me tab, whose personalCenter row leads to login while no account is
        // stored.
        AppRun.tab(home, 4);
        home.findViewById(R.id.personalCenter).performClick();
        Activity login = AppRun.next(home);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** Logged in as the seed reader, with the prefs LoginActivity's password login writes. */
    static void asReader() {
        // commit writes synchronously, so an activity started right after already finds the reader
        // logged in.
        XRSApplication.basicPreferences.edit().putString("userName", "13800000001").putString("userPassword", "123456")
                .putString("uid", "1").putString("iconurl", "http://app.newsportal.example/uploads/avatar/1.png")
                .putString("usertype", "1").putString("purview", "").putString("score", "0").commit();
    }

    static void logIn(Activity login, String user, String pass) {
        ((EditText) login.findViewById(R.id.edit_userName)).setText(user);
        ((EditText) login.findViewById(R.id.edit_userPassword)).setText(pass);
        // Only taps the button; the answer arrives asynchronously, so callers poll for the outcome
        // with AppRun.waitFor.
        login.findViewById(R.id.text_login).performClick();
    }

    @Test
    public void passwordLoginOpensThePersonalCenterWithTheAccount() {
        Activity login = loginScreen();
        logIn(login, "13800000001", "123456");
        // Success finishes the login screen; the check is polled because the login request
        // completes later.
        assertTrue(AppRun.waitFor(login::isFinishing));
        assertEquals("13800000001", XRSApplication.basicPreferences.getString("userName", ""));
        assertEquals("1", XRSApplication.basicPreferences.getString("uid", ""));

        Activity center = AppRun.next(login);
        assertTrue(center instanceof PersonalCenterActivity);
        TextView name = center.findViewById(R.id.nicknameEdit);
        // The nickname comes with a later account request, so it is polled for rather than read at
        // once.
        assertTrue(AppRun.waitFor(() -> "新闻读者".contentEquals(name.getText())));
        assertEquals("13800000001", ((TextView) center.findViewById(R.id.phoneEdit)).getText().toString());
    }

    @Test
    public void wrongPasswordOrAFailingServerIsRefused() {
        Activity login = loginScreen();
        logIn(login, "13800000001", "654321");
        // A wrong password gives this toast; the server error below gives a slightly different
        // text, which tells the two refusals apart.
        assertTrue(AppRun.waitFor(() -> "登录失败 请检查用户名密码".equals(ShadowToast.getTextOfLatestToast())));

        // an account record the server cannot read: it answers HTTP 500
        store.add(store.users, "{\"uid\":\"9\",\"user\":\"13800000009\"}", false);
        logIn(login, "13800000009", "123456");
        assertTrue(AppRun.waitFor(() -> "登录失败 请检查用户名和密码".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertEquals("", XRSApplication.basicPreferences.getString("userName", ""));
    }

    @Test
    public void unknownWeChatIdIsBoundToAnAccountThenLogsInAlone() {
        Activity login = loginScreen();
        login.findViewById(R.id.image_weixin).performClick();
        assertTrue(AppRun.waitFor(login::isFinishing));
        // An unbound id finishes the login screen with this toast and opens the bind screen Login
        // instead.
        assertEquals("需绑定账号", ShadowToast.getTextOfLatestToast());
        Activity bind = AppRun.next(login);
        assertTrue(bind instanceof Login);
        ((EditText) bind.findViewById(R.id.edit_bindUser)).setText("13800000001");
        ((EditText) bind.findViewById(R.id.edit_bindPassword)).setText("123456");
        bind.findViewById(R.id.text_bind).performClick();
        assertTrue(AppRun.waitFor(bind::isFinishing));
        assertEquals("1", XRSApplication.basicPreferences.getString("uid", ""));
        assertTrue(AppRun.next(bind) instanceof MainActivity);

        // logged out, the same WeChat id now logs straight in to that account
        XRSApplication.basicPreferences.edit().clear().commit();
        Activity again = loginScreen();
        again.findViewById(R.id.image_weixin).performClick();
        assertTrue(AppRun.waitFor(again::isFinishing));
        assertEquals("1", XRSApplication.basicPreferences.getString("uid", ""));
        assertEquals("13800000001", XRSApplication.basicPreferences.getString("userName", ""));
        assertTrue(AppRun.next(again) instanceof MainActivity);
    }
}
