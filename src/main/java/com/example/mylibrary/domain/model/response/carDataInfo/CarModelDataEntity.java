/*
 * One model and color entry in CarDataInfoEntity.dataList, with Gson filling each string field
 * from the JSON key named in its annotation.
 */
package com.example.mylibrary.domain.model.response.carDataInfo;

import com.google.gson.annotations.SerializedName;

public class CarModelDataEntity {

    @SerializedName("model")
    public String model;
    @SerializedName("colorName")
    public String colorName;
    @SerializedName("colorCode")
    public String colorCode;
}
