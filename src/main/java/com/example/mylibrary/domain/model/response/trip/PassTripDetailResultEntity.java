/*
 * Gson target for a passenger trip detail reply, with the passenger order model under data.
 */
package com.example.mylibrary.domain.model.response.trip;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class PassTripDetailResultEntity extends BaseResponseEntity {

    @SerializedName("data")
    public PassOwnerTripOrderModelEntity data;
}
