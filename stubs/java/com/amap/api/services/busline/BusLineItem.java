// Stand-in for AMap search SDK's BusLineItem (AMap is not served on Maven Central): a bus line. The app runs no bus
// line search, so no item is ever filled; only the getter its adapter reads is here.
package com.amap.api.services.busline;

public class BusLineItem {
    private String busLineName;

    public String getBusLineName() {
        return busLineName;
    }
}
