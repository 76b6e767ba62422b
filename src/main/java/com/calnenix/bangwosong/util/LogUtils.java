/*
 * Thin wrapper over android.util.Log.e that logs the message with the throwable's stack trace.
 */
package com.calnenix.bangwosong.util;

import android.util.Log;

public class LogUtils {

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
