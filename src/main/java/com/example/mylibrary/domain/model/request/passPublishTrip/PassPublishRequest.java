/*
 * Request body for a passenger publishing a trip: origin and destination, start station and
 * destination names, current location, and two POI ids for each end.
 */
package com.example.mylibrary.domain.model.request.passPublishTrip;

/**
 * 乘客发布行程
 */
public class PassPublishRequest {
    public String token;
    public int appType;
    public String origin;
    public String destination;
    public String startStationName;
    public String destinationName;
    public String location;
    public String startPoiId1;
    public String startPoiId2;
    public String endPoiId1;
    public String endPoiId2;
}
