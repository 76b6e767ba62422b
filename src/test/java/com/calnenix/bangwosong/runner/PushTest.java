/*
 * Feeds JPush-style message broadcasts straight into RunnerJPReceiver and checks where each kind
 * of payload leads. With MainRunnerActivity open, a push shows a dialog. Its positive button opens
 * the notice page or the refund detail, or only closes the dialog. Order pushes also set UserDao
 * flags and red-dot views, and pulling the matching order list down clears them. With no screen
 * open, each push becomes a notification whose saved intent, given to MainRunnerActivity, forwards
 * to the same screens. Every step idles the main looper so queued work has run before the
 * assertions.
 */
package com.calnenix.bangwosong.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.location.NotificationIdStore;
import com.calnenix.bangwosong.model.dao.UserDao;
import com.calnenix.bangwosong.runner.activity.HtmlActivity;
import com.calnenix.bangwosong.runner.activity.MainRunnerActivity;
import com.calnenix.bangwosong.runner.activity.order.RefundOrderDetailActivity;
import com.calnenix.bangwosong.runner.activity.order.RunnerOrderDetailActivity;
import com.calnenix.bangwosong.runner.receiver.RunnerJPReceiver;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class PushTest extends AppTestBase {

    /**
     * One application shared by the receiver, UserDao and the notification manager, so flags and
     * notifications written during a push are read back from the same place.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The JSON extra picks the kind of push (isNotice, isRefund, isStoreRefuse or orderStatus) and
     * carries its id. The title goes in the message extra and is the text dialogs and
     * notifications show. Calling onReceive directly skips broadcast delivery, so the receiver
     * runs on the test thread.
     */
    private void push(String title, String json) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, title);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, json);
        new RunnerJPReceiver().onReceive(app, intent);
        // Runs anything the receiver queued on the main looper, so a dialog, notification or dot
        // change already exists when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the latest dialog's button and returns the screen that opened. */
    private Intent click(MainRunnerActivity main, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pops the next intent started from main, or null when the click started nothing; that
        // null is how a dialog that only closes is recognised.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void pushInFrontShowsDialogsThatOpenNoticeAndRefund() {
        loginRunner();
        MainRunnerActivity main = Robolectric.buildActivity(MainRunnerActivity.class).setup().get();
        // Drops whatever main started while being set up, so the next started intent can only come
        // from a dialog click.
        shadowOf(main).clearNextStartedActivities();

        // The dialog's message is the push title, not the JSON; the JSON id ends up in the notice
        // URL's query.
        push("系统公告", "{\"id\":1,\"isNotice\":1}");
        assertEquals("系统公告", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Intent notice = click(main, AlertDialog.BUTTON_POSITIVE);
        assertEquals(HtmlActivity.class.getName(), notice.getComponent().getClassName());
        // Built through ApiClient.buildUrl so the expected URL follows whatever base address the
        // app uses.
        assertEquals(ApiClient.buildUrl("/PushApi/detail?id=1"), notice.getStringExtra("EXTRA_KEY_HTML_URL"));
        assertEquals("通知详情", notice.getStringExtra("EXTRA_KEY_HTML_TITLE"));

        push("退款成功", "{\"id\":2007,\"isRefund\":1}");
        assertEquals("退款成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Intent refund = click(main, AlertDialog.BUTTON_POSITIVE);
        assertEquals(RefundOrderDetailActivity.class.getName(), refund.getComponent().getClassName());
        // The push id is passed on unchanged as the int extra; 0 would mean the extra was missing.
        assertEquals(2007, refund.getIntExtra("EXTRA_KEY_INT", 0));

        push("商家拒单", "{\"id\":2001,\"isStoreRefuse\":1}");
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("商家拒单", shadowOf(refused).getMessage().toString());
        assertNull(click(main, AlertDialog.BUTTON_POSITIVE)); // "确定" only closes it
        // The dialog was kept from before the click, so it is the same one that is checked for
        // being closed.
        assertFalse(refused.isShowing());
    }

    /**
     * Finds the fragment tagged "Order" and searches its children for the one whose EXTRA_KEY_INT
     * argument equals tab: 0 is the wait-order list and 1 the wait-get list, as used below.
     * Children need their views already, so call this after setup.
     */
    private static PullToRefreshListView list(MainRunnerActivity main, int tab) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentByTag("Order");
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("EXTRA_KEY_INT") == tab) {
                return (PullToRefreshListView) f.getView().findViewById(R.id.lvOrderListView);
            }
        }
        throw new AssertionError("no list " + tab);
    }

    /**
     * ListView counts header and footer views among its items. With one header, three orders and
     * no footer, getCount is 4 and this returns 4 - 1 - 0 = 3.
     */
    private static int rows(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        return view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    /** A finger drags the list down and lets go. */
    private static void pullDown(View list) {
        // One timestamp serves as both down time and event time for every event. The finger moves
        // from y 10 to y 600 at x 100 in 20 moves of 30 px, one continuous drag of 590 px before
        // it lifts.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // Whatever the release queued on the main thread runs before the caller checks flags and
        // dots.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(MainRunnerActivity main, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void orderPushesInFrontSetDotsThatPullDownClearsAndReloadEmptyLists() {
        loginRunner();
        MainRunnerActivity main = Robolectric.buildActivity(MainRunnerActivity.class).setup().get();
        // Gives the app a position fix; the wait below expects this latitude back as the runner's
        // reported position.
        simulateFix(30.28, 120.16, null);
        PullToRefreshListView waitOrder = list(main, 0);
        PullToRefreshListView waitGet = list(main, 1);

        push("您有新订单", "{\"id\":1001,\"orderStatus\":0}");
        // orderStatus 0 sets the wait-order flag and lights both the wait-order dot and the
        // overall order dot.
        assertTrue(UserDao.getInstance(app).isWaitGetOrder());
        assertTrue(shown(main, R.id.vOrderPoint) && shown(main, R.id.vWaitOrderPoint));
        // the main screen reports the runner's position; the empty lists load
        await(() -> server.runnerPosition(1)[0] == 30.28 && rows(waitOrder) > 0 && rows(waitGet) > 0);

        // orderStatus 1 sets the wait-get flag and lights its dot instead.
        push("商家已出餐", "{\"id\":2002,\"orderStatus\":1}");
        assertTrue(UserDao.getInstance(app).isWaitGetFood());
        assertTrue(shown(main, R.id.vWaitGetPoint));

        // Pulling the wait-order list clears only its own flag and dot. The overall dot stays
        // because the wait-get flag is still set.
        pullDown(waitOrder);
        assertFalse(UserDao.getInstance(app).isWaitGetOrder());
        assertFalse(shown(main, R.id.vWaitOrderPoint));
        assertTrue(shown(main, R.id.vOrderPoint));

        // Switches to the wait-get tab so its list is the one on screen when it is pulled.
        main.findViewById(R.id.tvWaitGet).performClick();
        pullDown(waitGet);
        assertFalse(UserDao.getInstance(app).isWaitGetFood());
        // With both flags cleared the overall dot goes too, so it stays lit while either flag is
        // set.
        assertFalse(shown(main, R.id.vWaitGetPoint) || shown(main, R.id.vOrderPoint));
    }

    /** The notification's intent, as the system hands it on when the runner opens it. */
    private Intent open(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(id);
        // The intent wrapped in the content PendingIntent, which is what the opened activity
        // receives when the notification is tapped.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushInBackgroundNotifiesAndOpeningItLeadsThroughTheMainScreen() {
        loginRunner();
        // The store is incremented before each use. Starting from 4, the three pushes take ids 5,
        // 6 and 7, which the assertion on the store and the opens below rely on.
        NotificationIdStore.set(4);
        // No activity has been built in this test, so these pushes post notifications instead of
        // dialogs.
        push("系统公告", "{\"id\":2,\"isNotice\":1}");
        push("退款成功", "{\"id\":2007,\"isRefund\":1}");
        push("商家已出餐", "{\"id\":2002,\"orderStatus\":1}");
        assertEquals(7, NotificationIdStore.get());
        assertTrue(UserDao.getInstance(app).isWaitGetFood());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("系统公告", shadowOf(manager).getNotification(5).extras.getString(Notification.EXTRA_TEXT));

        // Launching main with notification 5's intent makes it start the notice page during setup.
        ActivityController<MainRunnerActivity> controller = Robolectric.buildActivity(MainRunnerActivity.class, open(5)).setup();
        Intent notice = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(ApiClient.buildUrl("/PushApi/detail?id=2"), notice.getStringExtra("EXTRA_KEY_HTML_URL"));

        // newIntent hands the next notification's intent to the same running main screen.
        // Forwarding must therefore work through onNewIntent too, not only on create.
        controller.newIntent(open(6));
        Intent refund = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RefundOrderDetailActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(2007, refund.getIntExtra("EXTRA_KEY_INT", 0));

        controller.newIntent(open(7));
        Intent order = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RunnerOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2002, order.getIntExtra("EXTRA_KEY_INT", 0));
    }

    @Test
    public void noticePageShowsTheNoticeTitledAndBackWalksItsHistoryFirst() throws Exception {
        Intent intent = new Intent(app, HtmlActivity.class);
        intent.putExtra("EXTRA_KEY_HTML_TITLE", "通知详情");
        intent.putExtra("EXTRA_KEY_HTML_URL", ApiClient.buildUrl("/PushApi/detail?id=1"));
        // Starts HtmlActivity with the same extras a notice push produces.
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();

        assertEquals("通知详情", ((TextView) html.findViewById(R.id.base_title_text)).getText().toString());
        WebView web = (WebView) html.findViewById(R.id.wvWebView);
        // Robolectric's WebView renders nothing, so the URL it was given is read back and fetched
        // directly below.
        String page = shadowOf(web).getLastLoadedUrl();
        try (InputStream in = new URL(page).openStream()) { // the server's notice 1
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("春节配送安排"));
        }

        // a link in the page opens in the same view; Back returns to the notice, then leaves
        String link = ApiClient.buildUrl("/PushApi/detail?id=2");
        // true means the client handled the link itself, by loading it into this same view, as the
        // next line checks.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(page); // the pages shown, as the engine records them
        shadowOf(web).pushEntryToHistory(link);
        // With two history entries, Back goes back to page and the activity stays open.
        html.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(page, web.getOriginalUrl());
        assertFalse(html.isFinishing());
        // With one entry left, Back leaves the page and finishes the activity.
        html.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(html.isFinishing());
    }
}
