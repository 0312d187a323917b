// Stand-in for AMap map SDK's SmoothMoveMarker (AMap is not served on Maven Central; a renderer): a marker on the map
// at the first of its points; startSmoothMove puts it at the last point at once, as nothing is drawn to animate.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap map;
    private final List<LatLng> points = new ArrayList<>();
    private Marker marker;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(points.get(0)));
        } else {
            marker.setPosition(points.get(0));
        }
    }

    /** Seconds; not used, as the move is not animated. */
    public void setTotalDuration(int seconds) {
    }

    /**
     * The icon is ignored here, while AMap draws the moving marker with it.
     */
    public void setDescriptor(BitmapDescriptor descriptor) {
    }

    public Marker getMarker() {
        return marker;
    }

    public void startSmoothMove() {
        marker.setPosition(points.get(points.size() - 1));
    }
}
