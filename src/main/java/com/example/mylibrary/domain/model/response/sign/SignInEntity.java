/*
 * Gson target for the login reply, with the token and the role flag nested under data.
 */
package com.example.mylibrary.domain.model.response.sign;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 登录返回对象
 */
public class SignInEntity extends BaseResponseEntity {
    @SerializedName("data")
    public SignInResultEntity data;

}
