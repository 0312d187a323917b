/*
 * Gson target for a driver's trip detail reply, which reuses the driver order model under data.
 */
package com.example.mylibrary.domain.model.response.trip;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class DriverTripDetailResultEntity extends BaseResponseEntity {
    @SerializedName("data")
    public DriverOwnerTripOrderModelEntity data;
}
