/*
 * Request body for a driver arriving at a station during a trip.
 */
package com.example.mylibrary.domain.model.request.driverPullIn;

/**
 * 司机进站
 */
public class DriverPullInRequest {
    public String token;
    public int appType;
    public int carOwnerTripId;
    public int stationID;
}
