/*
 * Trip-route response. parseLatLngList turns its points text into map coordinates.
 */
package com.zt.station.features.setEndStation.bean.response;

public class TripRouteResponse {
    /**
     * points 为路线点的 JSON 文本：[{"lat":"…","lon":"…"}]
     */
    public static class RouteDTO {
        public String points;
    }

    public RouteDTO data;
}
