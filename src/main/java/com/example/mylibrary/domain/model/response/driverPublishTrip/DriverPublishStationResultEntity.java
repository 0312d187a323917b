/*
 * One station along a driver's published trip, with its id, order and arrival flags as the server
 * sends them.
 */
package com.example.mylibrary.domain.model.response.driverPublishTrip;

import com.google.gson.annotations.SerializedName;

/**
 * 司机行程途经的站台；latitude/longitude 为字符串
 */
public class DriverPublishStationResultEntity {

    @SerializedName("name")
    public String name;
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("stationID")
    public int stationID;
    @SerializedName("indexField")
    public int indexField;
    /**
     * Gson fills this class through its default constructor, so the initializer runs and this
     * stays -1 when the JSON has no needStation key.
     */
    @SerializedName("needStation")
    public int needStation = -1;
    @SerializedName("hasInStation")
    public boolean hasInStation;
    @SerializedName("hasRemindInStation")
    public boolean hasRemindInStation;
}
