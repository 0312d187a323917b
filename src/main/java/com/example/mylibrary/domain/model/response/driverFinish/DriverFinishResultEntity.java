/*
 * Trip settlement summary holding the order number, trip id, trip time, passenger count and the
 * pay, service and earn amounts, followed by the list of Passengers that the pull-in responses
 * also use.
 */
package com.example.mylibrary.domain.model.response.driverFinish;

import com.example.mylibrary.domain.model.response.driverPullIn.Passengers;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverFinishResultEntity {

    @SerializedName("orderNumber")
    public String orderNumber;
    @SerializedName("carOwnerTripId")
    public String carOwnerTripId;
    @SerializedName("tripTime")
    public String tripTime;
    @SerializedName("passengerNumber")
    public String passengerNumber;
    /**
     * Every amount in this class is a String, so any arithmetic on the amounts must parse them
     * first.
     */
    @SerializedName("payAmount")
    public String payAmount;
    @SerializedName("serviceAmount")
    public String serviceAmount;
    @SerializedName("earnAmount")
    public String earnAmount;
    @SerializedName("passengers")
    public List<Passengers> passengers;


}
