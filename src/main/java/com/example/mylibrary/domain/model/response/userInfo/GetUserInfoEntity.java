/*
 * Gson response model whose data field holds the user profile as a UserModeEntity, next to the
 * inherited base response fields.
 */
package com.example.mylibrary.domain.model.response.userInfo;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 获取用户信息实体
 */
public class GetUserInfoEntity extends BaseResponseEntity {

    @SerializedName("data")
    public UserModeEntity data;
}
