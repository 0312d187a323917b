/*
 * Request body that pairs the user token with a driver trip ID.
 */
package com.zt.station.features.setEndStation.bean.request;

/**
 * 车辆位置、车辆路线请求：tripId 为车主行程 ID
 */
public class CarPositionRequest {
    public String token;
    public int tripId;
}
