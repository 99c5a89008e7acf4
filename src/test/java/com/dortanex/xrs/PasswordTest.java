/*
 * Covers two ways a password changes. A forgotten password is reset from the login screen with the
 * SMS code, after which only the new password logs in. A password is changed in the personal
 * center only after the old one is checked. The first test keeps the login screen underneath the
 * retrieve screen and logs in on it again afterwards; the second starts from asReader's stored
 * login.
 */
package com.dortanex.xrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanex.xrs.activity.ModifyPasswordActivity;
import com.dortanex.xrs.activity.PersonalCenterActivity;
import com.dortanex.xrs.activity.RetrievePasswordActivity;
import com.dortanex.xrs.application.XRSApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Retrieve a forgotten password by SMS code; change the password from the personal center. */
@RunWith(AppTestRunner.class)
public class PasswordTest {
    private final Store store = AppRun.server().store;

    @After
    public void seed() {
        store.reset();
    }

    /**
     * Sets a field's text by view id; nothing is submitted.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() {
        Activity login = LoginTest.loginScreen();
        login.findViewById(R.id.text_forgetPassword).performClick();
        Activity retrieve = AppRun.next(login);
        assertTrue(retrieve instanceof RetrievePasswordActivity);
        type(retrieve, R.id.edit_userPhone, "13800000001");
        retrieve.findViewById(R.id.getVerificationCodeText).performClick();
        // Read after the tap that requests it.
        String code = RegisterTest.smsCode();
        // Picks a code sure to be wrong: 111111 when the real code is 000000, otherwise 000000.
        type(retrieve, R.id.edit_verifyCode, code.equals("000000") ? "111111" : "000000");
        type(retrieve, R.id.newPasswordEdit, "newpass1");
        retrieve.findViewById(R.id.nextText).performClick();
        assertTrue(AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));

        type(retrieve, R.id.edit_verifyCode, code);
        type(retrieve, R.id.newPasswordEdit, "newpass1");
        retrieve.findViewById(R.id.nextText).performClick();
        // A correct code finishes the retrieve screen, returning to the login screen still held in
        // login.
        assertTrue(AppRun.waitFor(retrieve::isFinishing));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // That earlier login screen now refuses the old password.
        LoginTest.logIn(login, "13800000001", "123456");
        assertTrue(AppRun.waitFor(() -> "登录失败 请检查用户名密码".equals(ShadowToast.getTextOfLatestToast())));
        LoginTest.logIn(login, "13800000001", "newpass1");
        assertTrue(AppRun.waitFor(login::isFinishing));
    }

    @Test
    public void passwordIsChangedOnlyWithTheOldOne() {
        LoginTest.asReader();
        Activity home = AppRun.home();
        AppRun.tab(home, 4);
        home.findViewById(R.id.personalCenter).performClick();
        Activity center = AppRun.next(home);
        assertTrue(center instanceof PersonalCenterActivity);
        // the account answer (asked for with the old password) has come before the password changes
        TextView name = center.findViewById(R.id.nicknameEdit);
        assertTrue(AppRun.waitFor(() -> "新闻读者".contentEquals(name.getText())));
        center.findViewById(R.id.modifyPassword).performClick();
        Activity modify = AppRun.next(center);
        assertTrue(modify instanceof ModifyPasswordActivity);

        type(modify, R.id.oldPassword, "000000");
        type(modify, R.id.newPassword, "changed9");
        type(modify, R.id.againNewPassword, "changed9");
        modify.findViewById(R.id.postText).performClick();
        // The old password is checked before anything is sent, so the toast is read at once and
        // the stored user keeps no new password.
        assertEquals("旧密码输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(store.users.toString().contains("\"pass\":\"changed9\""));

        type(modify, R.id.oldPassword, "123456");
        modify.findViewById(R.id.postText).performClick();
        assertTrue(AppRun.waitFor(modify::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(store.users.toString().contains("\"pass\":\"changed9\""));
        assertEquals("changed9", XRSApplication.basicPreferences.getString("userPassword", "")); // what the center logs in with
        // The uid stays 1, so the change leaves the reader logged in.
        assertEquals("1", XRSApplication.basicPreferences.getString("uid", ""));
    }
}
