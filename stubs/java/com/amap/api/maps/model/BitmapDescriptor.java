// Stand-in for AMap map SDK's BitmapDescriptor (AMap is not served on Maven Central): a marker image; the stand-in
// map draws nothing, so it holds nothing.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
