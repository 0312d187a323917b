/*
 * Paged response with the same paging fields as CarDataInfoEntity, except that its dataList holds
 * AppConfigDTOEntity key/value pairs.
 */
package com.example.mylibrary.domain.model.response.config;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigEntity extends BaseResponseEntity {

    @SerializedName("pageIndex")
    public int pageIndex;
    @SerializedName("pageSize")
    public int pageSize;
    /**
     * Null rather than empty when the JSON has no dataList key, so callers must check it before
     * iterating.
     */
    @SerializedName("dataList")
    public List<AppConfigDTOEntity> dataList;
    @SerializedName("objectotalNumber")
    public int objectotalNumber;
    @SerializedName("objectotalPage")
    public int objectotalPage;

}
