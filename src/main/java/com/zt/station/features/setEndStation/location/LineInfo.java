/*
 * Holds a latitude and longitude pair as strings, built from doubles by string concatenation.
 */
package com.zt.station.features.setEndStation.location;

import java.io.Serializable;

public class LineInfo implements Serializable {
    /**
     * 经纬度
     */
    public String lat;
    public String lon;

    public LineInfo(double lat, double lon) {
        this.lat = lat+"";
        this.lon = lon+"";
    }
}
