/*
 * Verification and vehicle record holding the real name, id number, two licence file ids, owner
 * name, plate number, brand, model, color name and code, and a token string.
 */
package com.example.mylibrary.domain.model.response.driverUploadCatInfo;

import com.google.gson.annotations.SerializedName;

public class DriverCarModelEntity {

    @SerializedName("realName")
    public String realName;
    @SerializedName("idNumber")
    public String idNumber;
    /**
     * Both licence file ids are ints, like FileModelEntity.id, and a missing key leaves them at 0.
     */
    @SerializedName("drivingLicenseFileId")
    public int drivingLicenseFileId;
    @SerializedName("driversLicenceFileId")
    public int driversLicenceFileId;
    @SerializedName("vehicleOwnerName")
    public String vehicleOwnerName;
    @SerializedName("licensePlateNumber")
    public String licensePlateNumber;
    @SerializedName("brand")
    public String brand;
    @SerializedName("model")
    public String model;
    @SerializedName("colorName")
    public String colorName;
    @SerializedName("colorCode")
    public String colorCode;


    @SerializedName("token")
    public String token;


}
