// Stand-in for AMap location SDK's AMapLocation (AMap is not served on Maven Central): a device fix with the place
// name, address and city code that AMapLocationClient finds for it (empty when none is known).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String poiName = "";
    String address = "";
    String cityCode = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }
}
