/*
 * One row of the funds-flow list. Amount, type and creation time are all kept as strings, so no
 * numeric or date parsing happens here.
 */
package com.example.mylibrary.domain.model.response.userInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 资金流水明细信息实体
 */
public class UserAccountBalanceDetail {

    @SerializedName("amountDisplay")
    public String amountDisplay;
    @SerializedName("typeDisplay")
    public String typeDisplay;
    @SerializedName("createTime")
    public String createTime;

}
