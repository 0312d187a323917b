/*
 * Gson response model for a user-info update, where data arrives as a plain string, not an object.
 */
package com.example.mylibrary.domain.model.response.userInfo;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 修改更新用户信息实体
 */
public class SavaUserInfoEntity extends BaseResponseEntity {

    @SerializedName("data")
    public String data;
}
