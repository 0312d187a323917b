// Stand-in for AMap map SDK's BitmapDescriptorFactory (AMap is not served on Maven Central).
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    /**
     * The resource is never read or checked here, unlike AMap, which decodes it into a bitmap.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
