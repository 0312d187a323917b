/*
 * Request that updates a driver trip's origin, destination and route, with a token.
 */
package com.zt.station.features.map.driver.entity.request;

public class TripUpdateRequest {
    public String token;
    public int carOwnerTripId;
    public String origin;
    public String destination;
    public String route;
}
