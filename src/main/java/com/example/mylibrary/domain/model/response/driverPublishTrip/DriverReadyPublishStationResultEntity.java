/*
 * One entry listed by DriverReadyPublishTripEntity, made of a string uuid, a route string and an
 * int strategy code.
 */
package com.example.mylibrary.domain.model.response.driverPublishTrip;

import com.google.gson.annotations.SerializedName;

public class DriverReadyPublishStationResultEntity {

    @SerializedName("uuid")
    public String uuid;
    @SerializedName("route")
    public String route;
    @SerializedName("strategy")
    public int strategy;


}
