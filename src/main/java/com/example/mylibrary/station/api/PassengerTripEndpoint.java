/*
 * Passenger trip endpoints for publishing, pre-ordering, cancelling and following the matched car;
 * every constant requires authentication, and ApiEndpoint exposes only its path and that flag.
 */
package com.example.mylibrary.station.api;

public enum  PassengerTripEndpoint implements ApiEndpoint {

    /** 发布行程 */
    TRIP_PUBLISH("", "station/app/v3/trip/passenger/publish", 0, true),
    PRE_ORDER("", "station/app/v1/preOrder/order", 0, true),
    /** 取消该行程 */
    TRIP_CANCEL("", "station/app/v1/trip/passenger/cancel", 0, true),
    /** 指定的车辆动态 */
    MATCH_THE_CAR("", "station/app/v3/trip/passenger/matched/car", 0, true),

    ;

    /**
     * prefix is empty and type is 0 for every constant, and neither is read in this enum.
     */
    final String prefix;
    final String path;
    final int type;
    final boolean authRequired;


    PassengerTripEndpoint(String prefix, String path, int type, boolean isAuthRequired) {
        this.prefix = prefix;
        this.path = path;
        this.type = type;
        this.authRequired = isAuthRequired;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean isAuthRequired() {
        return authRequired;
    }
}
