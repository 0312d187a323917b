/*
 * Payment request payload holding an int payAmount, the order number, a token, the pay type and a
 * nested ChargeEntity.
 */
package com.example.mylibrary.domain.model.response.passApplyPay;

import com.google.gson.annotations.SerializedName;

public class ApplyPayEntity {

    @SerializedName("payAmount")
    public int payAmount;
    @SerializedName("orderNumber")
    public String orderNumber;
    @SerializedName("token")
    public String token;
    @SerializedName("payType")
    public String payType;
    @SerializedName("charge")
    public ChargeEntity charge;


}
