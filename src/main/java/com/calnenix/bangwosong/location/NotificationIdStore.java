/*
 * Keeps a notification id and a first-launch flag in a private SharedPreferences file named after
 * the class. A single instance holds them, and init must create it before any other call.
 */
package com.calnenix.bangwosong.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存最后一个通知的id, 以及是否第一次启动
 */
public class NotificationIdStore {

    private static NotificationIdStore instance;
    private final SharedPreferences preferences;

    private NotificationIdStore(Context context) {
        preferences = context.getSharedPreferences("NotificationIdStore", Context.MODE_PRIVATE);
    }

    /**
     * Each call replaces the instance, but the values live in the preferences file, so nothing
     * stored is lost.
     */
    public static void init(Context context) {
        instance = new NotificationIdStore(context.getApplicationContext());
    }

    public static NotificationIdStore getInstance() {
        return instance;
    }

    public static int get() {
        // Returns 0 until set has stored an id, and throws NullPointerException if init has not
        // run.
        return instance.preferences.getInt("notificationId", 0);
    }

    public static void set(int notificationId) {
        // commit writes synchronously, so a get right after this sees the new id.
        instance.preferences.edit().putInt("notificationId", notificationId).commit();
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstLaunch(false).
        return preferences.getBoolean("firstLaunch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        preferences.edit().putBoolean("firstLaunch", firstLaunch).commit();
    }
}
