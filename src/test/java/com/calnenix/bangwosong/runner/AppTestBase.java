/*
 * Base class for Robolectric tests. A static block points the api.base.url property at a free
 * local port, and each test starts an ApiServer there and stops it afterwards. The after-step also
 * nulls the static singleton fields of the listed app and library classes, so the next test builds
 * them anew for its own Application. Helpers log the seed runner in through UserDao, feed a GPS
 * fix through the shadow LocationManager and run the main looper until a condition holds.
 */
package com.calnenix.bangwosong.runner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.model.Runner;
import com.calnenix.bangwosong.model.dao.UserDao;

import com.calnenix.bangwosong.location.LocationHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.api.ApiServer;

/**
 * Runs each test against a fresh server stand-in with its seed data, and clears the app's
 * singletons afterwards, since they outlive the Application that Robolectric makes per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";

    /** A free port of this machine for the server stand-in; the app's address setting points at it. */
    private static final int PORT = freePort();

    static {
        // Set at class load, before any test method runs.
        System.setProperty("api.base.url", "http://localhost:" + PORT);
    }

    protected ApiServer server;

    private static int freePort() {
        // Port 0 asks the system for any free port; the socket closes on leaving try, which frees
        // the port for ApiServer.start.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startServer() {
        server = ApiServer.start(PORT);
    }

    @After
    public void stopServerAndReset() throws Exception {
        server.stop();
        LocationHelper.release();
        String[] singletons = {"com.calnenix.bangwosong.model.dao.UserDao", "com.calnenix.bangwosong.api.AppPreferences",
                "com.calnenix.bangwosong.api.ApiClient", "com.calnenix.bangwosong.model.dao.ImageConfigDao",
                "com.calnenix.bangwosong.util.NotificationHelper", "de.greenrobot.event.EventBus",
                "android.support.v4.content.LocalBroadcastManager"};
        for (String name : singletons) {
            // Nulls every static field whose type is the class itself, which is how ImageConfigDao
            // and NotificationHelper hold their instance, so their next getInstance builds a new
            // one.
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (field.getType().getName().equals(name) && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        // alias is a static field of the push library that outlives each test; it is set back to
        // an empty string.
        alias.set(null, "");
    }

    /** Logs the seed runner in through the app's own data layer. */
    protected static void loginRunner() {
        RecordingCallback<RequestResult<Runner>> callback = new RecordingCallback<>();
        UserDao.getInstance(RuntimeEnvironment.getApplication()).login(PHONE, PASSWORD, callback);
        // Waits for either outcome, so a failed login returns too, without failing the test here.
        await(() -> callback.result != null || callback.error != null);
    }

    /** The device reports a position, as Android's LocationManager hands it on. */
    protected static void simulateFix(double latitude, double longitude, Bundle extras) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setExtras(extras);
        Application app = RuntimeEnvironment.getApplication();
        // The shadow LocationManager passes the fix to registered listeners; idling the looper
        // then runs anything they posted.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: server answers arrive on other threads. */
    protected static void await(BooleanSupplier condition) {
        // Ten-second wall-clock limit: server replies come from threads running in real time, so
        // real time is measured rather than looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check runs callbacks that the server's replies have already
            // queued.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                // A short real sleep lets the server threads make progress between looper idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
