/*
 * One page of passenger trip history: the page position and totals, plus the rows in dataList.
 */
package com.example.mylibrary.domain.model.response.passPublishTrip;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassHistroyResultEntity extends BaseResponseEntity {
    @SerializedName("pageIndex")
    public int pageIndex;
    @SerializedName("pageSize")
    public int pageSize;
    /**
     * The JSON key must match exactly, so the spelling objectotalNumber has to stay as it is.
     */
    @SerializedName("objectotalNumber")
    public int objectotalNumber;
    @SerializedName("objectotalPage")
    public int objectotalPage;
    @SerializedName("dataList")
    public List<PassHistroyEntity> dataList;
}
