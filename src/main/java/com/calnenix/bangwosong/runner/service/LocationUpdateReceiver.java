/*
 * AutoLocationService registers this for LOCATION_ON_UPDATE on the local broadcast manager; each
 * broadcast triggers one reportLocation, which reads the coordinates LocationHelper stored.
 */
package com.calnenix.bangwosong.runner.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * LocationHelper每得到一次定位就发出LOCATION_ON_UPDATE, 此时位置已保存
 */
class LocationUpdateReceiver extends BroadcastReceiver {

    final AutoLocationService service;

    LocationUpdateReceiver(AutoLocationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.reportLocation();
    }
}
