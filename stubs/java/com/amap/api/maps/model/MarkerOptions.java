// Stand-in for AMap map SDK's MarkerOptions (AMap is not served on Maven Central): what AMap.addMarker places.
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** The icon is not kept: nothing is drawn. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
