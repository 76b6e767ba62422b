/*
 * Walks the launch path and the login screen. startApp builds SplashActivity, lets two seconds of
 * main-looper time pass and returns the intent the splash started. That intent depends on stored
 * state: the guide on first start, the login once the guide has been left, and the main screen
 * once a runner is logged in. The login test covers refusals made before any request and a wrong
 * password answered by the server. It also covers a successful login that opens main and sets the
 * push alias, and the saved phone and forgot-password link on a new login screen.
 */
package com.calnenix.bangwosong.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.bangwosong.runner.activity.GuideActivity;
import com.calnenix.bangwosong.runner.activity.MainRunnerActivity;
import com.calnenix.bangwosong.runner.activity.SplashActivity;
import com.calnenix.bangwosong.runner.activity.login.ForgotPWActivity;
import com.calnenix.bangwosong.runner.activity.login.RunnerLogin;
import com.calnenix.bangwosong.util.EncryptUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartLoginTest extends AppTestBase {

    /** Starts the launcher and returns the screen it opens after the splash delay. */
    private static Intent startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor moves the paused main looper's clock on by 2 s and runs what became due, so a
        // delayed launch posted by the splash fires. A longer delay would leave
        // getNextStartedActivity null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsGuideThenLoginThenMainOnceLoggedIn() {
        Intent guideIntent = startApp();
        assertEquals(GuideActivity.class.getName(), name(guideIntent));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.base_guide_pager);
        // Three guide pages; the start button only exists on the last one, index 2, so it is not
        // found yet.
        assertEquals(3, pager.getAdapter().getCount());
        assertNull(guide.findViewById(R.id.base_guide_start));
        pager.setCurrentItem(2);
        // Lets the pager create and attach page 2's view before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.base_guide_start).performClick();
        assertEquals(RunnerLogin.class.getName(), name(shadowOf(guide).getNextStartedActivity()));
        assertTrue(guide.isFinishing());

        // A second start goes straight to login, so leaving the guide is remembered between
        // starts.
        assertEquals(RunnerLogin.class.getName(), name(startApp()));
        loginRunner();
        assertEquals(MainRunnerActivity.class.getName(), name(startApp()));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordThenOpensMain() {
        RunnerLogin login = Robolectric.buildActivity(RunnerLogin.class).setup().get();
        EditText phone = (EditText) login.findViewById(R.id.base_login_phone);
        EditText password = (EditText) login.findViewById(R.id.base_login_password);
        TextView button = (TextView) login.findViewById(R.id.base_login_button);
        // A fresh login screen has no saved phone.
        assertEquals("", phone.getText().toString());

        // The phone is checked first: a valid password does not help while the phone is empty.
        password.setText(PASSWORD);
        button.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText(PHONE);
        // Two spaces count as no password, so the field is trimmed before the check.
        password.setText("  ");
        button.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server, since no session was opened.
        assertEquals(0, server.sessionCount());

        password.setText("wrong");
        button.performClick();
        // The wrong-password answer comes back asynchronously, so the test polls for its toast.
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        password.setText(PASSWORD);
        button.performClick();
        // Success finishes the login screen once the request returns. After that main is the
        // started screen and exactly one session exists.
        await(() -> login.isFinishing());
        assertEquals(MainRunnerActivity.class.getName(), name(shadowOf(login).getNextStartedActivity()));
        assertEquals(1, server.sessionCount());
        // The push alias set after login is the encrypted form of "1".
        assertEquals(EncryptUtils.encrypt("1"), JPushInterface.getAlias());

        RunnerLogin again = Robolectric.buildActivity(RunnerLogin.class).setup().get();
        // A new login screen is filled with the phone of the last successful login.
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.base_login_phone)).getText().toString());
        again.findViewById(R.id.base_login_forgot).performClick();
        Intent forgot = shadowOf(again).getNextStartedActivity();
        assertEquals(ForgotPWActivity.class.getName(), name(forgot));
        ForgotPWActivity screen = Robolectric.buildActivity(ForgotPWActivity.class, forgot).setup().get();
        assertEquals("忘记密码", ((TextView) screen.findViewById(R.id.base_title_text)).getText().toString());
        // The message refers the runner to the administrator (管理员).
        assertTrue(((TextView) screen.findViewById(R.id.base_title_message)).getText().toString().contains("管理员"));
    }
}
