/*
 * Request body fields for ending a driver's trip, identified by carOwnerTripId.
 */
package com.example.mylibrary.domain.model.request.driverFinish;

/**
 * 司机结束行程
 */
public class DriverFinishRequest {
    public String token;
    public int appType;
    public int carOwnerTripId;
}
