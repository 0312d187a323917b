/*
 * Passenger-side trip order: station names, trip time, amount paid, creation time, a user model,
 * the car model, bonus and token values.
 */
package com.example.mylibrary.domain.model.response.trip;

import com.example.mylibrary.domain.model.response.driverUploadCatInfo.DriverCarModelEntity;
import com.example.mylibrary.domain.model.response.userInfo.UserModeEntity;
import com.google.gson.annotations.SerializedName;

public class PassOwnerTripOrderModelEntity {
    @SerializedName("destinationStationName")
    public String destinationStationName;
    @SerializedName("tripTime")
    public int tripTime;
    @SerializedName("originStationName")
    public String originStationName;
    @SerializedName("payAmount")
    public int payAmount;
    @SerializedName("createTime")
    public String createTime;
    //司机
    @SerializedName("user")
    public UserModeEntity user;
    /**
     * This is null when carInfoModel is absent from the reply.
     */
    @SerializedName("carInfoModel")
    public DriverCarModelEntity carInfoModel;
    @SerializedName("bonus")
    public int bonus;
    /**
     * token is an int here, unlike the string token in the login payload.
     */
    @SerializedName("token")
    public int token;
}
