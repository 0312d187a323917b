/*
 * The driver's most recent trip, decoded by Gson: route names, times, status and the nested order
 * model.
 */
package com.example.mylibrary.domain.model.response.trip;

import com.google.gson.annotations.SerializedName;

public class DriverLastOwnerTripModelEntity {
    @SerializedName("destinationName")
    public String destinationName;
    @SerializedName("originName")
    public String originName;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("carOwnerTripId")
    public int carOwnerTripId;
    /**
     * tripTime is an int here, while the start and end times are strings.
     */
    @SerializedName("tripTime")
    public int tripTime;
    @SerializedName("endTime")
    public String endTime;
    /**
     * This is null when the reply has no carOwnerTripOrder key.
     */
    @SerializedName("carOwnerTripOrder")
    public DriverOwnerTripOrderModelEntity carOwnerTripOrder;
    @SerializedName("status")
    public String status;
}
