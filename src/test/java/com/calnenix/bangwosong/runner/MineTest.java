/*
 * Tests the Mine tab: the runner's name, phone and server avatar, the receiving status it switches
 * on the server, and the earning, daily and month rows that open stat screens with the server's
 * sums. openMineTab waits for the image config before opening the tab, since the avatar's size
 * comes from it. It then waits for the runner's name as the sign the tab has loaded. The last test
 * starts with the server stopped, so no config is stored, and expects the default head.
 */
package com.calnenix.bangwosong.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.model.dao.ImageConfigDao;
import com.calnenix.bangwosong.runner.activity.MainRunnerActivity;
import com.calnenix.bangwosong.runner.activity.mine.DailyActivity;
import com.calnenix.bangwosong.runner.activity.mine.EarningActivity;
import com.calnenix.bangwosong.runner.activity.mine.MonthActivity;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;

public class MineTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private MainRunnerActivity openMineTab() {
        loginRunner();
        MainRunnerActivity main = Robolectric.buildActivity(MainRunnerActivity.class).setup().get();
        // The config is fetched as the main screen starts and must be stored before the tab asks
        // for the avatar.
        await(() -> ImageConfigDao.getInstance(main).getImageConfig() != null);
        main.findViewById(R.id.tvMine).performClick();
        await(() -> text(main, R.id.tvName).equals("小王"));
        return main;
    }

    @Test
    public void mineTabShowsRunnerAvatarAndSwitchesReceivingStatus() {
        MainRunnerActivity main = openMineTab();
        assertEquals(PHONE, text(main, R.id.tvPhone));
        ImageView head = (ImageView) main.findViewById(R.id.ivHeader);
        // the avatar in the configured size (120 x 120) from the server; Picasso hands finished
        // loads on in batches after 200 ms of the (paused) clock
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Drawable d = head.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 120;
        });
        assertTrue(shown(main, R.id.ivGetOrder) && !shown(main, R.id.ivNotReceiving));

        main.findViewById(R.id.relOrder).performClick(); // already receiving: no request, no loading
        View mine = main.getSupportFragmentManager().findFragmentByTag("Mine").getView();
        assertEquals(View.GONE, mine.findViewById(R.id.rlFragmentLoading).getVisibility());

        main.findViewById(R.id.relNotReceiving).performClick();
        await(() -> shown(main, R.id.ivNotReceiving));
        // The click left status 0 for runner 1 on the server; the later click below sets it back
        // to 1.
        assertEquals(0, server.runnerStatus(1));
        assertTrue(!shown(main, R.id.ivGetOrder));
        assertEquals("设置接单状态成功", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.relOrder).performClick();
        await(() -> shown(main, R.id.ivGetOrder));
        assertEquals(1, server.runnerStatus(1));
    }

    /**
     * Clicks a row and checks that it started the given screen. Builds that screen from the very
     * intent, waits for its progress view to hide, then compares the order count and income texts.
     */
    private void assertStat(MainRunnerActivity main, int row, Class<?> screen, String count, String income) {
        main.findViewById(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity stat = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        await(() -> !shown(stat, R.id.base_progress));
        assertEquals(count, text(stat, R.id.base_stat_order_count));
        assertEquals(income, text(stat, R.id.base_stat_income));
    }

    @Test
    public void earningDailyAndMonthRowsShowTheServersSums() {
        MainRunnerActivity main = openMineTab();
        // Drops starts made during setup, so getNextStartedActivity in assertStat sees only the
        // row's own start.
        shadowOf(main).clearNextStartedActivities();
        assertStat(main, R.id.llEarning, EarningActivity.class, "5", "27.50");
        assertStat(main, R.id.llDaily, DailyActivity.class, "1", "6.00");
        // order 2005 finished 5 days ago counts in this month from the 6th on
        boolean early = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) <= 5;
        assertStat(main, R.id.llMonth, MonthActivity.class, early ? "1" : "2", early ? "6.00" : "11.50");
    }

    @Test
    public void withoutImageConfigTheDefaultHeadShows() {
        server.stop(); // the image config cannot be fetched when the main screen starts
        MainRunnerActivity main = Robolectric.buildActivity(MainRunnerActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Restarts the stub server on the same port, read from BASE_URL by deleting everything up
        // to its last colon; a value ending in host:8080 gives 8080.
        server = ApiServer.start(Integer.parseInt(ApiClient.BASE_URL.replaceAll(".*:", "")));
        // Login comes only after the restart, so the tab loads its runner while no image config
        // was ever stored.
        loginRunner();

        main.findViewById(R.id.tvMine).performClick();
        await(() -> text(main, R.id.tvName).equals("小王"));
        Drawable head = ((ImageView) main.findViewById(R.id.ivHeader)).getDrawable();
        // With no config, the head keeps the ic_user_head resource.
        assertEquals(R.drawable.ic_user_head, shadowOf(head).getCreatedFromResId());
    }
}
