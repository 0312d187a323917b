/*
 * Response wrapper whose only added field is a DriverPullInResultEntity payload read from the data
 * key.
 */
package com.example.mylibrary.domain.model.response.driverPullIn;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class DriverPullInEntity extends BaseResponseEntity {

    @SerializedName("data")
    public DriverPullInResultEntity data;


}
