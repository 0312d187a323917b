/*
 * View contract that adds a location callback to the POI display of PoiView.
 */
package com.zt.station.features.map.common.view;

import com.amap.api.maps.model.LatLng;

public interface MyLocationView extends PoiView {
    void showLocation(LatLng latLng);
}
