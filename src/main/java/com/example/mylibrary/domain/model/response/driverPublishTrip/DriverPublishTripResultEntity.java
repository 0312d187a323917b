/*
 * Publish result holding carOwnerTripId and a list of DriverPublishStationResultEntity entries.
 * Here carOwnerTripId is an int, while DriverFinishResultEntity holds the same key as a String.
 */
package com.example.mylibrary.domain.model.response.driverPublishTrip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverPublishTripResultEntity {

    @SerializedName("carOwnerTripId")
    public int carOwnerTripId;
    @SerializedName("stationModelList")
    public List<DriverPublishStationResultEntity> stationModelList;


}
