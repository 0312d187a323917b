/*
 * Request body for a driver publishing a trip: origin and destination with their names, route
 * details and two POI ids for each end.
 */
package com.example.mylibrary.domain.model.request.driverPublishTrip;

/**
 * 司机发布行程
 */
public class DriverPublishTripRequest {
    public String token;
    public int appType;
    public String origin;
    public String originName;
    public String destination;
    public String destinationName;
    public String distance;
    public String route;
    public String strategy;
    public String startPoiId1;
    public String startPoiId2;
    public String endPoiId1;
    public String endPoiId2;
    /**
     * Unset int counts stay at 0.
     */
    public int stepSize;
    public int trafficLightSize;
}
