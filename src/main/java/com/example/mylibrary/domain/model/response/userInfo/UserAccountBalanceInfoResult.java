/*
 * Gson response wrapper that carries the account balance figures in its data field, next to the
 * base response fields.
 */
package com.example.mylibrary.domain.model.response.userInfo;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 余额信息响应实体
 */
public class UserAccountBalanceInfoResult extends BaseResponseEntity {
    @SerializedName("data")
    public UserAccountBalanceInfo data;
}
