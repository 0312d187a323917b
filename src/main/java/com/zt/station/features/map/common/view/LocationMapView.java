/*
 * Marker view type that adds nothing to MyLocationView's location and POI callbacks.
 */
package com.zt.station.features.map.common.view;

public interface LocationMapView extends MyLocationView {
}
