/*
 * Requests a driving route between two stations from the AMap route search service and hands the
 * answer to the caller's listener. Each call builds its own RouteSearch, so calls share no state,
 * and the result arrives later through callback instead of as a return value.
 */
package com.zt.station.features.map.common.presenter;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.zt.station.features.setEndStation.location.StationInfo;

public class DriveRoutePresenter extends LocationPresenter {
    public void planDriveRoute(Context context, StationInfo startStation, StationInfo endStation, int strategy, RouteSearch.OnRouteSearchListener callback) {
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(callback);

        LatLonPoint startPoint = new LatLonPoint(startStation.lat, startStation.lon);
        LatLonPoint endPoint = new LatLonPoint(endStation.lat, endStation.lon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        // The query has no waypoints, no avoid areas and an empty avoided-road name, so only
        // strategy shapes the route.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, strategy, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }
}
