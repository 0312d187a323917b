/*
 * Gson target for the passenger's last-trip reply, with one passenger trip model nested under
 * data.
 */
package com.example.mylibrary.domain.model.response.trip;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class PassLastTripResultEntity extends BaseResponseEntity {
    @SerializedName("data")
    public PassengerTripModelEntity data;
}
