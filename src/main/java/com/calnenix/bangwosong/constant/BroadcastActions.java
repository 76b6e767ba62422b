/*
 * Action strings for in-app broadcasts sent through LocalBroadcastManager; AutoLocationService
 * registers for LOCATION_ON_UPDATE to report each new position.
 */
package com.calnenix.bangwosong.constant;

/**
 * 本地广播的action
 */
public class BroadcastActions {
    // 推送广播, 由RunnerJPReceiver发出
    public static final String ACTION_PUSH = "BROADCAST_BWS_PUSH";
    public static final String LOCATION_ON_UPDATE = "LOCATION_ON_UPDATE";
    public static final String CUSTOM_LOCATION_ON_UPDATE = "CUSTOM_LOCATION_ON_UPDATE";
    public static final String BROADCAST_LOCATION_CITY_CODE = "BROADCAST_LOCATION_CITY_CODE";
}
