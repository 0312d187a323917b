/*
 * Request body carrying a driver's identity and vehicle details.
 */
package com.example.mylibrary.domain.model.request.driverUploadCatInfo;

/**
 * 上传车辆信息
 */
public class DriverUploadCarInfoRequest {
    public String token;
    public int appType;
    public String realName;
    public String idNumber;
    public String vehicleOwnerName;
    public String licensePlateNumber;
    public String brand;
    public String model;
    public String colorName;
    public String colorCode;
    /**
     * The two file-id fields are ints, so an unset one stays 0 instead of being absent.
     */
    public int drivingLicenseFileId;
    public int driversLicenceFileId;
}
