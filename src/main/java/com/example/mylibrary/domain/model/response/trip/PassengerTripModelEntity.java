/*
 * One passenger trip, used both as a list row and as the last-trip payload: trip id, station
 * names, start, end and creation time text, status and trip time.
 */
package com.example.mylibrary.domain.model.response.trip;

import com.google.gson.annotations.SerializedName;

public class PassengerTripModelEntity {


    @SerializedName("passengerTripId")
    public int passengerTripId;
    @SerializedName("destinationStationName")
    public String destinationStationName;
    @SerializedName("originStationName")
    public String originStationName;
    @SerializedName("startTime")
    public String startTime;

    @SerializedName("endTime")
    public String endTime;

    @SerializedName("createTime")
    public String createTime;
    @SerializedName("status")
    public String status;
    @SerializedName("tripTime")
    public int tripTime;
}
