/*
 * Matched-car payload: a status string and a list of car models.
 */
package com.example.mylibrary.domain.model.response.passMatchedCar;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PassMatchedCarResultEntity implements Serializable {
    /**
     * This field has no annotation, so Gson binds it by its field name, status.
     */
    public String status;
    @SerializedName("carModelList")
    public List<CarEntity> carModelList;
}
