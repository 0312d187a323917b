/*
 * Response wrapper whose only added field is a DriverPublishTripResultEntity payload read from the
 * data key.
 */
package com.example.mylibrary.domain.model.response.driverPublishTrip;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class DriverPublishTripEntity extends BaseResponseEntity {

    @SerializedName("data")
    public DriverPublishTripResultEntity data;

}
