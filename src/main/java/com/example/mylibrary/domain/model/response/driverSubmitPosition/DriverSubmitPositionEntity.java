/*
 * Response wrapper for a position submission whose data payload is a plain string, not a nested
 * object.
 */
package com.example.mylibrary.domain.model.response.driverSubmitPosition;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class DriverSubmitPositionEntity extends BaseResponseEntity {

    @SerializedName("data")
    public String data;

}
