/*
 * One history row holding the time, plate number, origin, the passenger start and end stations
 * with their int ids, the pre-order status, match id, a button flag, the distance as a string and
 * a nested UserModeEntity.
 */
package com.example.mylibrary.domain.model.response.driverPublishTrip;

import com.example.mylibrary.domain.model.response.userInfo.UserModeEntity;
import com.google.gson.annotations.SerializedName;

public class DriverHistoryEntity {

    @SerializedName("time")
    public String time;
    /**
     * If the key is missing, Gson leaves this int id at 0, and that cannot be told apart from a
     * real 0.
     */
    @SerializedName("preOrderId")
    public int preOrderId;
    @SerializedName("licensePlateNumber")
    public String licensePlateNumber;
    @SerializedName("originName")
    public String originName;
    @SerializedName("passengerStartStationName")
    public String passengerStartStationName;
    @SerializedName("passengerStartStationId")
    public int passengerStartStationId;
    @SerializedName("passengerEndStationName")
    public String passengerEndStationName;
    @SerializedName("passengerEndStationId")
    public int passengerEndStationId;
    @SerializedName("preOrderStatus")
    public int preOrderStatus;
    @SerializedName("matchId")
    public int matchId;
    /**
     * This flag is an int rather than a boolean, so it is read as a numeric code.
     */
    @SerializedName("showPreOrderButton")
    public int showPreOrderButton;
    @SerializedName("distance")
    public String distance;
    @SerializedName("userModel")
    public UserModeEntity userModel;


}
