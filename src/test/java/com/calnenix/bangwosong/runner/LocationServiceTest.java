/*
 * Drives the location path end to end. The main screen starts AutoLocationService, and each
 * position fed through simulateFix is sent to the server, stored (city code in Settings.sp) and
 * broadcast locally. The service keeps locating after 30 seconds of clock until logout makes it
 * stop itself. The second test feeds LocationHelper failed results: the last good place survives,
 * errorCode 33 broadcasts LOCATION_FAIL, and other codes show a toast. listen() records local
 * broadcasts in arrival order for both tests.
 */
package com.calnenix.bangwosong.runner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.maps.model.LatLng;
import com.calnenix.bangwosong.constant.BroadcastActions;
import com.calnenix.bangwosong.location.LocationHelper;
import com.calnenix.bangwosong.model.dao.UserDao;
import com.calnenix.bangwosong.runner.activity.MainRunnerActivity;
import com.calnenix.bangwosong.runner.service.AutoLocationService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LocationServiceTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a receiver on the app's LocalBroadcastManager for the given actions and returns
     * the live list it fills. The receiver is never unregistered, so the list grows for the rest
     * of the test and index 0 is the first matching broadcast.
     */
    private List<Intent> listen(String... actions) {
        List<Intent> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        return received;
    }

    @Test
    public void serviceFromMainScreenReportsEachNewPositionUntilLogout() {
        List<Intent> received = listen(BroadcastActions.LOCATION_ON_UPDATE, BroadcastActions.BROADCAST_LOCATION_CITY_CODE);
        loginRunner();
        Robolectric.buildActivity(MainRunnerActivity.class).setup();
        // The main screen's setup must have asked for the service; Robolectric does not create
        // started services itself, so the recorded intent is used to build it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AutoLocationService.class.getName(), started.getComponent().getClassName());
        AutoLocationService service = Robolectric.buildService(AutoLocationService.class, started)
                .create().startCommand(0, 1).get();

        Bundle extras = new Bundle();
        extras.putString("citycode", "021");
        simulateFix(31.23, 121.47, extras);
        // The position reaches the server asynchronously, so the test waits for the latitude
        // before comparing both coordinates.
        await(() -> server.runnerPosition(1)[0] == 31.23);
        assertArrayEquals(new double[] {31.23, 121.47}, server.runnerPosition(1), 1e-9);
        assertEquals("021", app.getSharedPreferences("Settings.sp", Context.MODE_PRIVATE).getString("city_code", null));
        // Index 0 must be the LOCATION_ON_UPDATE broadcast and index 1 the city-code one, so this
        // relies on that sending order.
        assertEquals(31.23, ((LatLng) received.get(0).getParcelableExtra("LatLng")).latitude, 1e-9);
        assertEquals("021", received.get(1).getStringExtra("cityCode"));

        // the service locates again after its interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        simulateFix(31.24, 121.48, null);
        await(() -> server.runnerPosition(1)[0] == 31.24);

        // After logout, the next scheduled location must end with the service stopped by itself
        // rather than reporting again.
        UserDao.getInstance(app).logout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        simulateFix(31.25, 121.49, null);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void failedFixesKeepTheLastPlaceCode33SendsLocationFailOthersAToast() {
        List<Intent> failed = listen("LOCATION_FAIL");
        Bundle extras = new Bundle();
        extras.putString("citycode", "0571");
        LocationHelper.getInstance().startLocating();
        simulateFix(30.28, 120.16, extras);

        extras = new Bundle();
        extras.putInt("errorCode", 33);
        LocationHelper.getInstance().startLocating();
        // Error 33 must broadcast LOCATION_FAIL exactly once and show no toast.
        simulateFix(0, 0, extras);
        assertEquals(1, failed.size());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The same bundle now carries errorCode 21: the failed list stays at 1 and a toast appears
        // instead.
        extras.putInt("errorCode", 21);
        LocationHelper.getInstance().startLocating();
        simulateFix(0, 0, extras);
        assertEquals(1, failed.size());
        assertEquals("“帮我送”定位失败", ShadowToast.getTextOfLatestToast());
        // Neither failure overwrote the place from the first, successful result (30.28, 120.16,
        // city code 0571).
        assertEquals(30.28, LocationHelper.getInstance().getLatitude(), 1e-9);
        assertEquals(120.16, LocationHelper.getInstance().getLongitude(), 1e-9);
        assertEquals("0571", app.getSharedPreferences("Settings.sp", Context.MODE_PRIVATE).getString("city_code", null));

        // a released helper hears no more fixes
        LocationHelper.getInstance().startLocating();
        LocationHelper.release();
        // No assert follows: the test passes as long as delivering a result after release throws
        // nothing.
        simulateFix(30.29, 120.17, null);
    }
}
