/*
 * Brand list response that extends BaseResponseEntity, so filterWebService applies; dataList stays
 * null if the JSON lacks it.
 */
package com.example.mylibrary.domain.model.response.carBrand;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 车品牌列表
 */
public class CarBrandEntity extends BaseResponseEntity {

    @SerializedName("dataList")
    public List<CarBrandModelEntity> dataList;
}
