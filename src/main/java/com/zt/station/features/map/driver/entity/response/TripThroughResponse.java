/*
 * Response holding latitude/longitude points kept as strings; the list starts out empty rather
 * than null.
 */
package com.zt.station.features.map.driver.entity.response;

import java.util.ArrayList;

public class TripThroughResponse {
    public class LocationDTO {
        public String latitude;
        public String longitude;
    }

    public ArrayList<LocationDTO> dataList = new ArrayList<>();
}
