/*
 * Keeps the latest fix in currentLatLng and moves a MyLocationView to it when the interval check
 * against the base class's lastLocateTime passes.
 */
package com.zt.station.features.map.common.presenter;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.zt.station.features.map.common.view.MyLocationView;

public class LocationPresenter extends MapBasePresenter {
    public LatLng currentLatLng;

    public void updateLocation(Location location) {
        MyLocationView view = (MyLocationView) getView();
        // A null fix or a detached view leaves currentLatLng unchanged.
        if (location == null || view == null) return;

        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The view is only moved once 10 s have passed since lastLocateTime
        if (System.currentTimeMillis() - lastLocateTime >= 10000) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            view.showLocation(latLng);
        }
    }
}
