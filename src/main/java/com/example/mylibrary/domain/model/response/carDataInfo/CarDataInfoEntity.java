/*
 * Gson target for a paged response: it extends BaseResponseEntity and adds a page index and size,
 * a dataList of CarModelDataEntity rows and the objectotalNumber and objectotalPage counters. An
 * absent key leaves an int at 0 and the list null.
 */
package com.example.mylibrary.domain.model.response.carDataInfo;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarDataInfoEntity extends BaseResponseEntity {

    @SerializedName("pageIndex")
    public int pageIndex;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("dataList")
    public List<CarModelDataEntity> dataList;
    @SerializedName("objectotalNumber")
    public int objectotalNumber;
    @SerializedName("objectotalPage")
    public int objectotalPage;
}
