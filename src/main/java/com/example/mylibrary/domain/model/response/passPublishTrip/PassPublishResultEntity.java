/*
 * A published passenger trip: station ids and names for origin and destination, plus the new trip
 * id.
 */
package com.example.mylibrary.domain.model.response.passPublishTrip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the fields changes the computed one.
 */
public class PassPublishResultEntity implements Serializable {
    @SerializedName("originStationId")
    public int originStationId;
    @SerializedName("destinationStationId")
    public int destinationStationId;
    @SerializedName("passengerTripId")
    public int passengerTripId;
    @SerializedName("origin")
    public String origin;
    @SerializedName("destination")
    public String destination;
}
