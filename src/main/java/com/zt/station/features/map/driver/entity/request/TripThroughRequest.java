/*
 * Request naming a driver trip by id; appType defaults to 2.
 */
package com.zt.station.features.map.driver.entity.request;

public class TripThroughRequest {
    public String token;
    public int carOwnerTripId;
    public int appType = 2;
}
