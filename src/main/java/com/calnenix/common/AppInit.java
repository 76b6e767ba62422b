/*
 * Passes the application context to LocationHelper.init, so the helper is never handed the
 * activity itself.
 */
package com.calnenix.common;

import android.content.Context;

import com.calnenix.bangwosong.location.LocationHelper;

/**
 * 骑士登录后主页的初始化
 */
public class AppInit {

    /**
     * 主页、订单列表和位置上报服务都用LocationHelper, 这里确保它已就绪;
     * Application已创建时不做任何事. 用Application的context, 不持有Activity.
     */
    public static void init(Context context) {
        LocationHelper.init(context.getApplicationContext());
    }
}
