/*
 * Response wrapper whose data key carries a single FileModelEntity.
 */
package com.example.mylibrary.domain.model.response.file;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class FileResultEntity extends BaseResponseEntity {

    @SerializedName("data")
    public FileModelEntity data;


}
