/*
 * Sticky service that repeats a locate cycle every 30 seconds and reports each fix. locate
 * restarts LocationHelper and posts LocateRunnable on the main looper, which calls locate again.
 * When LocationHelper broadcasts LOCATION_ON_UPDATE, LocationUpdateReceiver calls reportLocation,
 * which sends the stored coordinates through ApiClient.runnerRefresh. The loop ends when the
 * session is gone or the service is destroyed.
 */
package com.calnenix.bangwosong.runner.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.api.AppPreferences;
import com.calnenix.bangwosong.constant.BroadcastActions;
import com.calnenix.bangwosong.location.LocationHelper;

/**
 * 骑士位置上报: 每隔一段时间通过LocationHelper定位一次, 每次得到新位置都上报给服务器,
 * 服务器按它计算订单的距离
 */
public class AutoLocationService extends Service {

    // 两次定位的间隔, 毫秒. 每次请求只回调一次定位, 页面在onStop时也会停止定位
    static final long LOCATE_INTERVAL = 30000L;

    /**
     * Main-looper handler, so scheduled locate calls run on the same thread as the service's
     * lifecycle callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocateRunnable locateRunnable = new LocateRunnable(this);
    private LocationUpdateReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new LocationUpdateReceiver(this);
        // Registered in onCreate, which runs before the first onStartCommand, so the broadcast
        // from the first fix is not missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter(BroadcastActions.LOCATION_ON_UPDATE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locate();
        // START_STICKY has the system recreate the service after it is killed; onStartCommand then
        // runs again and restarts the loop.
        return START_STICKY;
    }

    /**
     * 重新请求一次定位, 并安排下一次
     */
    void locate() {
        // Removing the pending runnable first keeps a single loop, even when onStartCommand calls
        // locate again between scheduled runs.
        handler.removeCallbacks(locateRunnable);
        LocationHelper.getInstance().stopLocating();
        LocationHelper.getInstance().startLocating();
        handler.postDelayed(locateRunnable, LOCATE_INTERVAL);
    }

    /**
     * 上报LocationHelper保存的经纬度; 已退出登录时结束服务
     */
    void reportLocation() {
        // No session means the runner has logged out; stopSelf leads to onDestroy, which cancels
        // the loop and unregisters the receiver.
        if (!AppPreferences.getInstance(this).hasSession()) {
            stopSelf();
            return;
        }
        double latitude = LocationHelper.getInstance().getLatitude();
        double longitude = LocationHelper.getInstance().getLongitude();
        ApiClient.getInstance(this).runnerRefresh(latitude, longitude, new LocationReportCallback());
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(locateRunnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
