/*
 * One station on a route, with its position in the route, start and end flags, coordinates and POI
 * ids; Serializable so it can go into an Intent or Bundle.
 */
package com.example.mylibrary.domain.model.response;

import java.io.Serializable;

/**
 * 站台：起点、终点或途经站，经纬度为 double
 */
public class StationEntity implements Serializable {

    public String busStationName;
    public int busStationRouteIndex;
    public boolean busStartStation;
    public boolean busEndStation;
    public double busStationLatitude;
    public double busStationLongitude;
    public String poiId1;
    public String poiId2;
}
