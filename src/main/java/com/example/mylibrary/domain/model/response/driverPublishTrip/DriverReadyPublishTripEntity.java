/*
 * Response wrapper whose dataList holds DriverReadyPublishStationResultEntity entries. It has no
 * paging fields, and the list stays null when the key is absent.
 */
package com.example.mylibrary.domain.model.response.driverPublishTrip;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverReadyPublishTripEntity extends BaseResponseEntity {

    @SerializedName("dataList")
    public List<DriverReadyPublishStationResultEntity> dataList;


}
