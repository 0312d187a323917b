/*
 * Gson target for the driver's last-trip reply; data is null when the key is absent.
 */
package com.example.mylibrary.domain.model.response.trip;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class DriverLastTripResultEntity extends BaseResponseEntity {
    @SerializedName("data")
    public DriverLastOwnerTripModelEntity data;
}
