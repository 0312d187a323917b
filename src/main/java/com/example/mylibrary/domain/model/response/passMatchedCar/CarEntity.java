/*
 * The car matched to a passenger. It carries vehicle details, distance and arrival text as plain
 * strings, an arrival flag and the owner's user record. It is Serializable, and each field is
 * mapped from the JSON key of the same name.
 */
package com.example.mylibrary.domain.model.response.passMatchedCar;

import com.example.mylibrary.domain.model.response.userInfo.UserModeEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 匹配到的车辆；carCurrentLocation 为 "经度,纬度"
 */
public class CarEntity implements Serializable {

    @SerializedName("carOwnerTripId")
    public int carOwnerTripId;
    @SerializedName("brand")
    public String brand;
    @SerializedName("model")
    public String model;
    @SerializedName("colorName")
    public String colorName;
    @SerializedName("colorCode")
    public String colorCode;
    @SerializedName("licensePlateNumber")
    public String licensePlateNumber;
    @SerializedName("distance")
    public String distance;
    @SerializedName("arrivalTime")
    public String arrivalTime;
    @SerializedName("tipMessage")
    public String tipMessage;
    @SerializedName("carCurrentLocation")
    public String carCurrentLocation;
    @SerializedName("isInComing")
    public boolean isInComing;
    //车主
    @SerializedName("user")
    public UserModeEntity user;
}
