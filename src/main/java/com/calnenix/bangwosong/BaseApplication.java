/*
 * Sets up process-wide state once at startup, before any activity runs. It creates a Handler on
 * the main thread, then initializes location, notification-id storage and foreground tracking in
 * that order.
 */
package com.calnenix.bangwosong;

import android.app.Application;
import android.os.Handler;

import com.calnenix.bangwosong.location.LocationHelper;
import com.calnenix.bangwosong.location.NotificationIdStore;
import com.calnenix.bangwosong.util.AppForegroundChecker;

/**
 * 应用的Application基类
 */
public class BaseApplication extends Application {

    public static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        LocationHelper.init(this);
        NotificationIdStore.init(this);
        AppForegroundChecker.register(this);
    }
}
