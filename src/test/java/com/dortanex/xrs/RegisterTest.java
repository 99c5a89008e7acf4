/*
 * Registers a new number through the SMS code flow and then logs in with it. It also checks that a
 * wrong code or an already registered number is refused. smsCode reads the code back from the log,
 * so a test must tap text_getCode before reading it. The store holds three users at the start of
 * each test, as the counts of 4 after a registration and 3 after the refusals show.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dortanex.xrs.activity.LoginActivity;
import com.dortanex.xrs.activity.RegisterActivity;
import com.dortanex.xrs.application.XRSApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** Register a mobile number proved by an SMS code, then log in with it. */
@RunWith(AppTestRunner.class)
public class RegisterTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    /** The code the SMS stand-in wrote to the log last (it logs it as it is asked for one). */
    static String smsCode() {
        // The last SMSSDK log entry is the newest request. Its last six characters are taken as
        // the code, so a request must have been logged before this is called.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(msg.length() - 6);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void newNumberWithItsSmsCodeRegistersAndLogsIn() {
        // LoginTest.loginScreen gives the login screen from which registration starts.
        Activity login = LoginTest.loginScreen();
        login.findViewById(R.id.text_register).performClick();
        Activity register = AppRun.next(login);
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.edit_registerPhone, "13900000005");
        register.findViewById(R.id.text_getCode).performClick();
        assertTrue(AppRun.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));
        type(register, R.id.edit_registerCode, smsCode());
        type(register, R.id.edit_registerPassword, "abc123");
        register.findViewById(R.id.text_registerSubmit).performClick();
        // On success the register screen finishes and the store gains one user, going from 3 to 4.
        assertTrue(AppRun.waitFor(register::isFinishing));
        assertEquals(4, store.users.size());

        // The screen started after registration is the login screen, where the new credentials
        // must work.
        Activity again = AppRun.next(register);
        assertTrue(again instanceof LoginActivity);
        LoginTest.logIn(again, "13900000005", "abc123");
        assertTrue(AppRun.waitFor(again::isFinishing));
        // A successful login stores the phone number as userName.
        assertEquals("13900000005", XRSApplication.basicPreferences.getString("userName", ""));
    }

    @Test
    public void wrongCodeOrATakenNumberIsRefused() {
        Activity login = LoginTest.loginScreen();
        login.findViewById(R.id.text_register).performClick();
        Activity register = AppRun.next(login);
        type(register, R.id.edit_registerPhone, "13900000005");
        register.findViewById(R.id.text_getCode).performClick();
        // Picks whichever of 000000 and 111111 differs from the real code, so the entered code is
        // wrong in every case.
        type(register, R.id.edit_registerCode, smsCode().equals("000000") ? "111111" : "000000");
        type(register, R.id.edit_registerPassword, "abc123");
        register.findViewById(R.id.text_registerSubmit).performClick();
        assertTrue(AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));

        // A number already in the store, one of its three users.
        type(register, R.id.edit_registerPhone, "13800000002");
        register.findViewById(R.id.text_getCode).performClick();
        type(register, R.id.edit_registerCode, smsCode());
        register.findViewById(R.id.text_registerSubmit).performClick();
        assertTrue(AppRun.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        // Neither refusal closes the screen or adds a user.
        assertFalse(register.isFinishing());
        assertEquals(3, store.users.size());
    }
}
