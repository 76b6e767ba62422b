// Stand-in for the AMap location SDK (a device service): see stubs/ in the README.
package com.amap.api.location;

public class AMapLocException {

    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
