/*
 * Exercises MainRunnerActivity for a logged-in runner. Tabs swap fragments and title, and back
 * must be pressed twice to leave. Closing from the Mine tab confirms, then logs out. Recreation
 * keeps the inner order tab, while push broadcasts stop reaching a stopped screen. startMain
 * builds the screen and drains the main looper, so posted fragment work has run before title() and
 * shown() read the state the asserts compare.
 */
package com.calnenix.bangwosong.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.bangwosong.constant.BroadcastActions;
import com.calnenix.bangwosong.runner.activity.MainRunnerActivity;
import com.calnenix.bangwosong.runner.activity.login.RunnerLogin;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    /**
     * Set by startMain; the helpers read it, so they need startMain first.
     */
    private MainRunnerActivity main;

    private MainRunnerActivity startMain() {
        loginRunner();
        main = Robolectric.buildActivity(MainRunnerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.base_title_text)).getText().toString();
    }

    /**
     * True only when a fragment with that tag is added and visible; a hidden or absent one gives
     * false.
     */
    private boolean shown(String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    /**
     * Sends both halves of a back press, so a handler keyed to either the down or the up event
     * sees it.
     */
    private void pressBack() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchFragmentAndTitle() {
        startMain();
        assertEquals("订单", title());
        assertTrue(shown("Order"));
        assertTrue(main.findViewById(R.id.tvOrder).isSelected());

        main.findViewById(R.id.tvMine).performClick();
        // The tab switch lands through posted fragment work, so the looper is idled before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的", title());
        assertTrue(shown("Mine"));
        assertFalse(shown("Order"));
        assertTrue(main.findViewById(R.id.tvMine).isSelected());

        main.findViewById(R.id.tvOrder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订单", title());
        assertTrue(shown("Order"));
        assertFalse(shown("Mine"));
    }

    @Test
    public void backTwiceWithinToastTimeLeaves() {
        startMain();
        pressBack();
        assertEquals("再按一次退出帮我送", ShadowToast.getTextOfLatestToast());
        // The first press only shows the hint toast. The second comes with no clock advance, so it
        // falls inside the toast time and finishes the screen.
        assertFalse(main.isFinishing());
        pressBack();
        assertTrue(main.isFinishing());
    }

    @Test
    public void closeOnMineTabAsksThenLogsOut() {
        startMain();
        main.findViewById(R.id.tvMine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One session on the server before closing and none after, so logout must end the session
        // on the server too.
        assertEquals(1, server.sessionCount());

        main.findViewById(R.id.base_title_left).performClick();
        // OrderTabsTest.confirm checks the dialog's message and presses its positive button.
        OrderTabsTest.confirm("确定退出？");
        await(() -> main.isFinishing());

        assertEquals(0, server.sessionCount());
        // Logout also clears the push alias and opens RunnerLogin.
        assertEquals("", JPushInterface.getAlias());
        assertEquals(RunnerLogin.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreationKeepsTheOrderTabAndPushReceiversLeaveWithTheScreen() {
        loginRunner();
        ActivityController<MainRunnerActivity> controller = Robolectric.buildActivity(MainRunnerActivity.class).setup();
        Fragment tabs = controller.get().getSupportFragmentManager().findFragmentByTag("Order");
        tabs.getView().findViewById(R.id.tvWaitDelivery).performClick();
        controller.recreate();
        // 100 ms of the paused clock lets the recreated screen restore its fragments before they
        // are looked up again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tabs = controller.get().getSupportFragmentManager().findFragmentByTag("Order");
        assertTrue(tabs.getView().findViewById(R.id.tvWaitDelivery).isSelected());

        // a screen on top pauses the main screen, then leaves; once it stops, no push reaches it
        controller.pause().resume();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(controller.get());
        // sendBroadcast returns true only if some receiver matched. This line proves a push
        // receiver is registered after pause and resume; the line after stop proves none remains.
        assertTrue(broadcasts.sendBroadcast(new Intent(BroadcastActions.ACTION_PUSH)));
        controller.pause().stop();
        assertFalse(broadcasts.sendBroadcast(new Intent(BroadcastActions.ACTION_PUSH)));
    }
}
