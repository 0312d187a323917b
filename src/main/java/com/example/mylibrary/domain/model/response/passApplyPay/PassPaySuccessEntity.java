/*
 * Response wrapper for a payment result whose data payload is a plain string.
 */
package com.example.mylibrary.domain.model.response.passApplyPay;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class PassPaySuccessEntity extends BaseResponseEntity {

    @SerializedName("data")
    public String data;

}
