/*
 * Gson target for the passenger publish-trip reply, with the created trip's details under data.
 */
package com.example.mylibrary.domain.model.response.passPublishTrip;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 乘客端：发布行程
 */
public class PassPublishEntity extends BaseResponseEntity {
    @SerializedName("data")
    public PassPublishResultEntity data;
}
