/*
 * Response holding stations, each with a name, string coordinates, an id and an index field; data
 * stays null until it is filled.
 */
package com.zt.station.features.map.driver.entity.response;

import java.util.ArrayList;

public class TripUpdateResponse {
    public class Station {
        public String name;
        public String latitude;
        public String longitude;
        public int stationId;
        public int indexField;
    }

    public class StationList {
        public ArrayList<Station> stationModelList = new ArrayList<>();
    }

    public StationList data;
}
