/*
 * Counts resumed activities through lifecycle callbacks installed by register, and isForeground
 * reports whether the count is above zero. It also holds two static helpers unrelated to that
 * count, one for dp conversion and one for page counts.
 */
package com.calnenix.bangwosong.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * 记录应用是否在前台(有界面处于resumed状态), 由Application注册
 */
public class AppForegroundChecker implements Application.ActivityLifecycleCallbacks {

    /**
     * Replaced on each register call; before the first call, isForeground returns false.
     */
    private static AppForegroundChecker current;
    private int resumedCount;

    public static void register(Application application) {
        current = new AppForegroundChecker();
        application.registerActivityLifecycleCallbacks(current);
    }

    public static boolean isForeground(Context context) {
        return current != null && current.resumedCount > 0;
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating so the result rounds: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 总页数
     */
    public static int calculatePages(int totalCount, int pageSize) {
        // Rounds up: 25 items in pages of 10 give (25 + 9) / 10 = 3. A page size of 0 or less
        // gives 0 instead of dividing by zero.
        return pageSize <= 0 ? 0 : (totalCount + pageSize - 1) / pageSize;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume and pause come in pairs, so the count drops to 0 between one activity pausing and
        // the next one resuming.
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
