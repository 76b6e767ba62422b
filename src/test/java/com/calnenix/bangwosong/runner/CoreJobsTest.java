package com.calnenix.bangwosong.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.model.LatLng;
import com.calnenix.bangwosong.api.AppPreferences;
import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.constant.BroadcastActions;
import com.calnenix.bangwosong.location.LocationHelper;
import com.calnenix.bangwosong.model.Runner;
import com.calnenix.bangwosong.model.dao.UserDao;
import com.calnenix.bangwosong.util.EncryptUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CoreJobsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private RecordingCallback<RequestResult<Runner>> login(String password) {
        RecordingCallback<RequestResult<Runner>> callback = new RecordingCallback<>();
        UserDao.getInstance(app).login(PHONE, password, callback);
        await(() -> callback.result != null || callback.error != null);
        return callback;
    }

    @Test
    public void loginSavesRunnerAccountSessionAndBindsAlias() {
        RecordingCallback<RequestResult<Runner>> callback = login(PASSWORD);

        assertEquals(0, callback.result.code);
        assertTrue(UserDao.getInstance(app).isLoggedIn());
        assertEquals(1, UserDao.getInstance(app).getRunner().id);
        assertEquals(PHONE, AppPreferences.getInstance(app).getPhone());
        assertTrue(AppPreferences.getInstance(app).hasSession());
        assertEquals(1, server.sessionCount());
        assertEquals(EncryptUtils.encrypt("1"), JPushInterface.getAlias());
    }

    @Test
    public void wrongPasswordSavesNothingAndPassesTheServersMessage() {
        RecordingCallback<RequestResult<Runner>> callback = login("wrong");

        assertEquals("手机号或密码错误", callback.result.message);
        assertFalse(UserDao.getInstance(app).isLoggedIn());
        assertEquals("", AppPreferences.getInstance(app).getPhone());
        assertFalse(AppPreferences.getInstance(app).hasSession());
    }

    @Test
    public void logoutDeletesRunnerAndSessionAndClearsAlias() {
        login(PASSWORD);

        UserDao.getInstance(app).logout();

        assertNull(UserDao.getInstance(app).getRunner());
        assertFalse(UserDao.getInstance(app).isLoggedIn());
        assertFalse(AppPreferences.getInstance(app).hasSession());
        assertEquals("", JPushInterface.getAlias());
    }

    @Test
    public void appStartResetsCoordinatesAndSetsPushTag() {
        LocationHelper.getInstance().saveLatitude(30.5);
        LocationHelper.getInstance().saveLongitude(120.5);

        app.onCreate();

        assertEquals(0.0, LocationHelper.getInstance().getLatitude(), 0);
        assertEquals(0.0, LocationHelper.getInstance().getLongitude(), 0);
        assertTrue(JPushInterface.getTags().contains("3"));
    }

    @Test
    public void locationFixIsSavedAndBroadcast() {
        List<Intent> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter(BroadcastActions.LOCATION_ON_UPDATE);
        filter.addAction(BroadcastActions.BROADCAST_LOCATION_CITY_CODE);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);

        LocationHelper.getInstance().startLocating();
        Bundle extras = new Bundle();
        extras.putString("citycode", "0571");
        simulateFix(30.28, 120.16, extras);
        await(() -> received.size() == 2);

        assertEquals(30.28, LocationHelper.getInstance().getLatitude(), 1e-9);
        assertEquals(120.16, LocationHelper.getInstance().getLongitude(), 1e-9);
        assertEquals("0571", app.getSharedPreferences("Settings.sp", Context.MODE_PRIVATE).getString("city_code", null));
        assertEquals(30.28, ((LatLng) received.get(0).getParcelableExtra("LatLng")).latitude, 1e-9);
        assertEquals("0571", received.get(1).getStringExtra("cityCode"));
    }
}
