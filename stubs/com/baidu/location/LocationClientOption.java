// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location, not served by the registry).
// Plain stand-in: it takes the settings a location helper gives a LocationClient; no location is computed, so
// nothing reads them.
package com.baidu.location;

public class LocationClientOption {

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setCoorType(String coorType) {
    }
}
