/*
 * One file record with an int id, a name and a data string, which FileResultEntity wraps.
 */
package com.example.mylibrary.domain.model.response.file;

import com.google.gson.annotations.SerializedName;

public class FileModelEntity {

    @SerializedName("data")
    public String data;
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;

}
