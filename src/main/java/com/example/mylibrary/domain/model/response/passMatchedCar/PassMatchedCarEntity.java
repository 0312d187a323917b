/*
 * Gson target for the passenger's view of the matched car, with the result object nested under
 * data.
 */
package com.example.mylibrary.domain.model.response.passMatchedCar;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 乘客端 ：乘客查看，车主信息
 */

public class PassMatchedCarEntity extends BaseResponseEntity {
    @SerializedName("data")
    public PassMatchedCarResultEntity data;
}
