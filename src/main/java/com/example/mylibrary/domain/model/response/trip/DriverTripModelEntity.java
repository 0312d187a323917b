/*
 * One trip in the driver's trip list: route names, start and end time text, status and the nested
 * order.
 */
package com.example.mylibrary.domain.model.response.trip;

import com.google.gson.annotations.SerializedName;

public class DriverTripModelEntity {

    @SerializedName("destinationName")
    public String  destinationName;
    @SerializedName("originName")
    public String  originName;
    @SerializedName("startTime")
    public String  startTime;
    @SerializedName("carOwnerTripId")
    public int carOwnerTripId;
    @SerializedName("tripTime")
    public int tripTime;
    @SerializedName("endTime")
    public String endTime;
    // canaled:已取消 notStarted:未开始 started:已开始
    @SerializedName("status")
    public String status;

    @SerializedName("carOwnerTripOrder")
    public DriverOwnerTripOrderModelEntity carOwnerTripOrder;
}
