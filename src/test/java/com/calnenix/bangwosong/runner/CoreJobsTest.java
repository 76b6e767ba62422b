/*
 * Checks what application start-up does by itself: latitude and longitude saved in LocationHelper
 * before onCreate read back as 0.0 afterwards, and the push tags then contain "3".
 */
package com.calnenix.bangwosong.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.bangwosong.location.LocationHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CoreJobsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartResetsCoordinatesAndSetsPushTag() {
        LocationHelper.getInstance().saveLatitude(30.5);
        LocationHelper.getInstance().saveLongitude(120.5);

        // Called by hand after the saves, so the reset it performs is what the asserts below
        // observe.
        app.onCreate();

        assertEquals(0.0, LocationHelper.getInstance().getLatitude(), 0);
        assertEquals(0.0, LocationHelper.getInstance().getLongitude(), 0);
        assertTrue(JPushInterface.getTags().contains("3"));
    }
}
