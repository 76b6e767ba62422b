// Stand-in for the AMap location SDK (a device service): see stubs/ in the README.
// It hands on the fixes of Android's own LocationManager (GPS and network providers).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    private final LocationManager locationManager;
    private final Map<AMapLocationListener, Forwarder> forwarders = new HashMap<>();

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * minTime -1 asks for one fix only.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        Forwarder forwarder = new Forwarder(this, listener, minTime < 0);
        forwarders.put(listener, forwarder);
        try {
            // The provider argument is ignored and both GPS and network fixes are forwarded,
            // whereas AMap locates with the provider it is given.
            for (String name : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                locationManager.requestLocationUpdates(name, Math.max(0, minTime), minDistance, forwarder, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // 没有定位权限或定位服务时不回调
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Forwarder forwarder = forwarders.remove(listener);
        if (forwarder != null) {
            locationManager.removeUpdates(forwarder);
        }
    }

    public void destroy() {
        for (Forwarder forwarder : forwarders.values()) {
            locationManager.removeUpdates(forwarder);
        }
        forwarders.clear();
    }

    static class Forwarder implements LocationListener {

        final LocationManagerProxy proxy;
        final AMapLocationListener listener;
        final boolean once;

        Forwarder(LocationManagerProxy proxy, AMapLocationListener listener, boolean once) {
            this.proxy = proxy;
            this.listener = listener;
            this.once = once;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (once) {
                proxy.removeUpdates(listener);
            }
            listener.onLocationChanged(new AMapLocation(location));
        }
    }
}
