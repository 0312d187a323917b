/*
 * Balance figures parsed as ints: the balance, the incentive pool and the amount being withdrawn.
 */
package com.example.mylibrary.domain.model.response.userInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 余额信息实体
 * incentiveBalance 激励池
 * withdrawBalance 提现中
 */
public class UserAccountBalanceInfo {

    /**
     * A missing key parses as 0, so zero cannot tell an absent value from a real zero.
     */
    @SerializedName("incentiveBalance")
    public int incentiveBalance;
    @SerializedName("withdrawBalance")
    public int withdrawBalance;
    @SerializedName("balance")
    public int balance;
}
