/*
 * Response wrapper whose data key carries a DriverCarModelEntity built from the nested JSON
 * object.
 */
package com.example.mylibrary.domain.model.response.driverUploadCatInfo;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class DriverSaveVerifyInfoEntity extends BaseResponseEntity {

    @SerializedName("data")
    public DriverCarModelEntity data;

}
