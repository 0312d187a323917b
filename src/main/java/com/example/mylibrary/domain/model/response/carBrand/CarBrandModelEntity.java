/*
 * One entry in the brand list: the brand name and the letter it is grouped under.
 */
package com.example.mylibrary.domain.model.response.carBrand;

import com.google.gson.annotations.SerializedName;

/**
 * 车品牌；indexLetter 为品牌首字母
 */
public class CarBrandModelEntity {

    @SerializedName("brand")
    public String brand;
    @SerializedName("indexLetter")
    public String indexLetter;
}
