/*
 * Response wrapper whose data key carries an ApplyPayEntity with the nested charge.
 */
package com.example.mylibrary.domain.model.response.passApplyPay;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class PassPayEntity extends BaseResponseEntity {

    @SerializedName("data")
    public ApplyPayEntity data;


}
