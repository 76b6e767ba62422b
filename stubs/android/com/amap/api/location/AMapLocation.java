// Stand-in for the AMap location SDK (a device service): see stubs/ in the README.
// A fix of Android's own LocationManager; its extras may carry "citycode" and "errorCode".
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {

    private final String cityCode;
    private final AMapLocException exception;

    public AMapLocation(Location location) {
        super(location);
        Bundle extras = location.getExtras();
        cityCode = extras == null ? "" : extras.getString("citycode", "");
        exception = new AMapLocException(extras == null ? 0 : extras.getInt("errorCode", 0));
    }

    public String getCityCode() {
        return cityCode;
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
