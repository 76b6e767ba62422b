// Stand-in for the AMap location SDK (a device service): see stubs/ in the README.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
