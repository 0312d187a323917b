/*
 * Three separate Passengers lists, read from the onPassengers, offPassengers and inPassengers
 * keys. Any list whose key is absent stays null.
 */
package com.example.mylibrary.domain.model.response.driverPullIn;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverPullInResultEntity {
    @SerializedName("onPassengers")
    public List<Passengers> onPassengers;
    @SerializedName("offPassengers")
    public List<Passengers> offPassengers;
    @SerializedName("inPassengers")
    public List<Passengers> inPassengers;

}
