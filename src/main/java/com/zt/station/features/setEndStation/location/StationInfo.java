/*
 * Serializable station record with an id, two POI ids, a display title and its coordinates as
 * doubles.
 */
package com.zt.station.features.setEndStation.location;

import java.io.Serializable;

public class StationInfo implements Serializable {
    public String stationId;
    public String poiId1;
    public String poiId2;
    public String title;
    /**
     * 经纬度
     */
    public double lat;
    public double lon;
}
