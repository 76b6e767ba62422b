/*
 * Application start-up that resets the saved latitude and longitude to 0.0 on every process start,
 * then registers the JPush tag set. setJPushTags is also called from TagSetCallback, so a tag
 * registration can be repeated on the same application instance.
 */
package com.calnenix.bangwosong.runner;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.bangwosong.BaseApplication;
import com.calnenix.bangwosong.location.LocationHelper;

import java.util.HashSet;
import java.util.Set;

public class RunnerApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // 启动时先把保存的经纬度清0
        LocationHelper.getInstance().saveLatitude(0.0);
        LocationHelper.getInstance().saveLongitude(0.0);
        setJPushTags();
    }

    /**
     * Bound to the main looper when the class loads, so anything posted to it runs on the UI
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each call builds a fresh one-element tag set and a new TagSetCallback that can call back
     * into this method.
     */
    final void setJPushTags() {
        Set<String> tagSet = new HashSet<>();
        tagSet.add("3");
        JPushInterface.setTags(this, tagSet, new TagSetCallback(this));
    }
}
