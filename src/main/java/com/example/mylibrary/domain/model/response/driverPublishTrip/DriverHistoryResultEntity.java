/*
 * Paged list response with the same paging fields as ConfigEntity. Each dataList element is a
 * PassHistroyEntity, because that is the type Gson uses to build every row.
 */
package com.example.mylibrary.domain.model.response.driverPublishTrip;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassHistroyEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverHistoryResultEntity extends BaseResponseEntity {

    @SerializedName("pageIndex")
    public int pageIndex;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("dataList")
    public List<PassHistroyEntity> dataList;
    @SerializedName("objectotalNumber")
    public int objectotalNumber;
    @SerializedName("objectotalPage")
    public int objectotalPage;


}
