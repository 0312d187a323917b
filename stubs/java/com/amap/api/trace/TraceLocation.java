// Stand-in for AMap trace SDK's TraceLocation (AMap is not served on Maven Central): one point of a driven trace.
package com.amap.api.trace;

public class TraceLocation {
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
