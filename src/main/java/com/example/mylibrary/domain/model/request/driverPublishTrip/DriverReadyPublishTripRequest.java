package com.example.mylibrary.domain.model.request.driverPublishTrip;

/**
 * 司机准备发布行程
 */
public class DriverReadyPublishTripRequest {
}
