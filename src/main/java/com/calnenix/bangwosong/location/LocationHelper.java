/*
 * Keeps one process-wide helper that starts and stops AMap location updates and turns each fix
 * into stored values and local broadcasts. init must run before getInstance returns anything but
 * null, and release tears the instance down again by stopping updates and dropping the context and
 * the static preferences. Each non-null fix saves its coordinates and city code to the
 * "Settings.sp" preferences when it carries no error. It then broadcasts the fix and the city code
 * and reports errors by broadcast or toast. While the instance lives, the getters read the saved
 * coordinates back, so they keep returning the last good fix after updates stop.
 */
package com.calnenix.bangwosong.location;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.model.LatLng;
import com.calnenix.bangwosong.constant.BroadcastActions;
import com.calnenix.bangwosong.util.ToastUtils;

public class LocationHelper implements AMapLocationListener {

    private static LocationHelper instance;
    /**
     * Static and assigned by the constructor; every save and get method dereferences it, so they
     * need init to have run and release not to have run since.
     */
    private static SharedPreferences preferences;

    private LocationManagerProxy locationManager = null;
    /**
     * Gates the saving of coordinates and picks the broadcast action for each fix; in the code
     * here it is only ever set to true.
     */
    private boolean notifyOnUpdate = true;
    private Context context;
    private Handler handler;

    private LocationHelper(Context context) {
        this.handler = new Handler();
        this.context = context;
        LocationHelper.preferences = this.context.getSharedPreferences("Settings.sp", Context.MODE_PRIVATE);
    }

    /**
     * Does nothing when no instance exists; otherwise it stops updates before clearing the
     * references, so the AMap proxy is released first.
     */
    public static void release() {
        if (instance != null) {
            instance.stopLocating();
            instance.context = null;
            LocationHelper.preferences = null;
            instance = null;
        }
    }

    /**
     * Builds a new instance only when none exists or the current one has lost its context;
     * otherwise the given context is ignored and the existing instance is kept.
     */
    public static void init(Context context) {
        if (instance == null || instance.context == null) {
            LocationHelper.release();
            instance = new LocationHelper(context);
        }
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    public void saveLongitude(double longitude) {
        LocationHelper.preferences.edit().putString("locationLongitude", longitude + "").commit();
    }

    public void saveLatitude(double latitude) {
        LocationHelper.preferences.edit().putString("locationLatitude", latitude + "").commit();
    }
    public void saveCityCode(String cityCode) {
        LocationHelper.preferences.edit().putString("city_code", cityCode).commit();
    }
    /**
     * Before any coordinate is saved, the default "0" parses to 0.0; a saved 31.2 is stored as the
     * string "31.2" and parsed back to 31.2.
     */
    public double getLatitude() {
        return Double.parseDouble(LocationHelper.preferences.getString("locationLatitude", "0"));
    }

    public double getLongitude() {
        return Double.parseDouble(LocationHelper.preferences.getString("locationLongitude", "0"));
    }

    /**
     * Each call fetches the AMap proxy again and registers this object as the listener;
     * stopLocating is the only place that removes it.
     */
    public void startLocating() {
        locationManager = LocationManagerProxy.getInstance(context);
        locationManager.requestLocationData("lbs", -1L, 10.0F, this);
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    private AMapLocation lastLocation;
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        if (aLocation != null) {
            lastLocation = aLocation;
            double geoLat = aLocation.getLatitude();
            double geoLng = aLocation.getLongitude();
            String cityCode = aLocation.getCityCode();
            LatLng latLng = new LatLng(geoLat, geoLng);

            // Coordinates are saved only while notifyOnUpdate is true and the fix has no error.
            // Otherwise this fix is skipped once and the flag is restored for the next one. The
            // city code is saved for every fix without an error.
            if ( this.notifyOnUpdate && aLocation.getAMapException().getErrorCode() == 0 ) {
                this.saveLatitude(geoLat);
                this.saveLongitude(geoLng);
            } else {
                this.notifyOnUpdate = true;
            }
            // The city code is saved only for an error-free fix, but it is broadcast below for
            // every non-null fix.
            if ( aLocation.getAMapException().getErrorCode() == 0 ) {
                this.saveCityCode(cityCode);
            }

            // Broadcasting comes after the flag reset above, so the action chosen in
            // broadcastLocation sees the restored value.
            broadcastLocation(aLocation, latLng);
            broadcastCityCode(cityCode);
            // Code 33 gets a local LOCATION_FAIL broadcast instead of a toast; any other non-zero
            // code shows the toast.
            if (aLocation.getAMapException().getErrorCode() == 33) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("LOCATION_FAIL"));
            } else if (aLocation.getAMapException().getErrorCode() != 0) {
                ToastUtils.show(context, "“帮我送”定位失败");
            }


        }
    }




    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * removeUpdates runs before destroy so the listener is detached first; the proxy is then
     * nulled, so a second call skips both steps.
     */
    public void stopLocating() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        if ( !this.notifyOnUpdate ) {
            this.notifyOnUpdate = true;
        }
        locationManager = null;
    }

    private void broadcastCityCode(String cityCode) {
        Intent intent = new Intent(BroadcastActions.BROADCAST_LOCATION_CITY_CODE);
        intent.putExtra("cityCode", cityCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void broadcastLocation(AMapLocation amapLocation, LatLng latLng) {
        // The action is LOCATION_ON_UPDATE while the flag is true and CUSTOM_LOCATION_ON_UPDATE
        // otherwise; the extras carry the raw fix, its LatLng and a fixed zoom of 16.
        String action = this.notifyOnUpdate ? BroadcastActions.LOCATION_ON_UPDATE : BroadcastActions.CUSTOM_LOCATION_ON_UPDATE;
        Intent intent = new Intent(action);
        intent.putExtra("AMapLocation", amapLocation);
        intent.putExtra("LatLng", latLng);
        intent.putExtra("Zoom", 16);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
