/*
 * Car-position response. The presenter parses the string coordinates into doubles.
 */
package com.zt.station.features.setEndStation.bean.response;

public class CarPositionResponse {
    /**
     * 车辆当前位置，经纬度为字符串
     */
    public static class LocationDTO {
        public String latitude;
        public String longitude;
    }

    public LocationDTO data;
}
