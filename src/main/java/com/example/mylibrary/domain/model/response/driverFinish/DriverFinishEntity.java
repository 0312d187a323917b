/*
 * Response wrapper whose only added field is a DriverFinishResultEntity payload read from the data
 * key.
 */
package com.example.mylibrary.domain.model.response.driverFinish;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class DriverFinishEntity extends BaseResponseEntity {

    @SerializedName("data")
    public DriverFinishResultEntity data;



}
