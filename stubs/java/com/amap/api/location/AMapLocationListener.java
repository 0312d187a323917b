// Stand-in for AMap location SDK's AMapLocationListener (AMap is not served on Maven Central).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
