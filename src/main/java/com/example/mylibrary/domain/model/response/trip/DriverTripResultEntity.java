/*
 * One page of the driver's trip list, with the rows in dataList beside the paging fields.
 */
package com.example.mylibrary.domain.model.response.trip;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverTripResultEntity extends BaseResponseEntity {
    @SerializedName("dataList")
    public List<DriverTripModelEntity> dataList;

    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("pageIndex")
    public int pageIndex;
    /**
     * Unlike the paging ints above, both totals decode as strings.
     */
    @SerializedName("objectotalNumber")
    public String objectotalNumber;
    @SerializedName("objectotalPage")
    public String objectotalPage;
}
