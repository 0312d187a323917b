/*
 * Request body asking which car is matched to a passenger trip, with a location and a demo flag.
 */
package com.example.mylibrary.domain.model.request.passMatchedCar;

/**
 * 获取乘客对应的匹配车辆
 */
public class PassMatchedCarRequest {
    public String token;
    public int appType;
    public int passengerTripId;
    public boolean isDemo;
    public String location;
}
