/*
 * The driver-side order for one trip: order number, amounts, passenger count, route names,
 * creation time and the passengers' user models. The last-trip, trip-list and trip-detail replies
 * all share it.
 */
package com.example.mylibrary.domain.model.response.trip;

import com.example.mylibrary.domain.model.response.userInfo.UserModeEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverOwnerTripOrderModelEntity {
    @SerializedName("carOwnerTripId")
    public int carOwnerTripId;
    @SerializedName("orderNumber")
    public String orderNumber;
    /**
     * The amounts are ints, so a fractional number in the JSON makes Gson fail to parse it.
     */
    @SerializedName("payAmount")
    public int payAmount;
    @SerializedName("tripTime")
    public int tripTime;
    @SerializedName("originName")
    public String originName;
    @SerializedName("passengerNumber")
    public int passengerNumber;
    @SerializedName("destinationName")
    public String destinationName;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("earnAmount")
    public int earnAmount;
    @SerializedName("serviceAmount")
    public int serviceAmount;
    @SerializedName("passengers")
    public List<UserModeEntity> passengers ;
}
