/*
 * Response wrapper for a car info upload whose data payload is a plain string.
 */
package com.example.mylibrary.domain.model.response.driverUploadCatInfo;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class DriverUploadCarInfoEntity extends BaseResponseEntity {

    @SerializedName("data")
    public String data;

}
