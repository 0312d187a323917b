/*
 * Gson target for the nearby-vehicle position reply; the payload arrives under data as one raw
 * string, not as a parsed object.
 */
package com.example.mylibrary.domain.model.response.passPosition;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 返回格式乘客端：获取附近车辆位置
 */
public class PassPositionEntity extends BaseResponseEntity {
    @SerializedName("data")
    public String data;
}
