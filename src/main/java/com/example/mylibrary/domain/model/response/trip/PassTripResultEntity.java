/*
 * One page of the passenger's trip list: the trip rows plus the page position and totals.
 */
package com.example.mylibrary.domain.model.response.trip;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassTripResultEntity extends BaseResponseEntity {
    @SerializedName("dataList")
    public List<PassengerTripModelEntity> dataList;

    @SerializedName("pageIndex")
    public int pageIndex;
    @SerializedName("pageSize")
    public int pageSize;
    /**
     * The totals are strings here, while the history page carries them as ints.
     */
    @SerializedName("objectotalNumber")
    public String objectotalNumber;
    @SerializedName("objectotalPage")
    public String objectotalPage;
}
