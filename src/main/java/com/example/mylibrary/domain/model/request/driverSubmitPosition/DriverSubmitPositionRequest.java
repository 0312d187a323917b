/*
 * Request body reporting the car's current position during a driver trip.
 */
package com.example.mylibrary.domain.model.request.driverSubmitPosition;

/**
 * 提交汽车位置，location 为 "经度,纬度"
 */
public class DriverSubmitPositionRequest {
    public String token;
    public int appType;
    public int carOwnerTripId;
    public String location;
}
