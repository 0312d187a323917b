// Stand-in for AMap search SDK's BusStationItem (AMap is not served on Maven Central): a bus stop and its lines. The
// app runs no bus station search, so no item is ever filled; only the getters its adapter reads are here.
package com.amap.api.services.busline;

import java.util.List;

public class BusStationItem {
    private String busStationName;
    private List<BusLineItem> busLineItems;

    public String getBusStationName() {
        return busStationName;
    }

    public List<BusLineItem> getBusLineItems() {
        return busLineItems;
    }
}
