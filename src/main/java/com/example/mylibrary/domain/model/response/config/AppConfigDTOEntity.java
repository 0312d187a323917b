/*
 * One string key and string value pair, built by Gson for each ConfigEntity.dataList element.
 */
package com.example.mylibrary.domain.model.response.config;

import com.google.gson.annotations.SerializedName;

public class AppConfigDTOEntity {

    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public String value;
}
