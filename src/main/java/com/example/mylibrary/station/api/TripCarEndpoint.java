/*
 * Trip and car endpoints for pass-through points, the polling update, the route and the car
 * location; only the polling update requires authentication.
 */
package com.example.mylibrary.station.api;

public enum TripCarEndpoint implements ApiEndpoint {
    TRIP_THROUGH("", "station/app/v1/trip/car/point/through", 0, false),
    /** 轮询接口 */
    TRIP_UPDATE("", "station/app/v1/trip/car/update", 0, true),
    /** 获取行程路线 */
    TRIP_ROUTE("", "/station/app/v1/trip/car/route", 0, false),
    /** 获取车辆位置 */
    CAR_POSITION("", "/station/app/v1/trip/car/location", 0, false),
    ;


    /**
     * TRIP_ROUTE and CAR_POSITION paths start with a slash, unlike the others; getPath returns
     * each path exactly as stored.
     */
    final String prefix;
    final String path;
    final int type;
    final boolean authRequired;

    TripCarEndpoint(String prefix, String path, int type, boolean isAuthRequired) {
        this.prefix = prefix;
        this.path = path;
        this.type = type;
        this.authRequired = isAuthRequired;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public boolean isAuthRequired() {
        return this.authRequired;
    }
}
