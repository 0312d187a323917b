/*
 * Places the markers of a driving route on an AMap map and can fit the camera to the route. The
 * constructor converts the start and end points to LatLng once. addToMap adds start, end,
 * through-point and per-step markers and keeps each one in a list, and removeFromMap takes exactly
 * those markers off the map again. zoomToSpan frames the start, the end and every step point.
 */
package com.zt.station.features.setEndStation.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.zt.station.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起点、终点、途经点和各路段节点的标记，以及路线的颜色。
 */
public class DriveRouteOverlay {
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPoints;
    /**
     * Holds every marker addToMap created, so removeFromMap removes exactly those. Calling
     * addToMap twice without removing in between adds a second set to the list.
     */
    private final List<Marker> markers = new ArrayList<Marker>();
    private boolean nodeIconVisible = true;
    /** -1: 默认颜色，否则为颜色资源 id */
    private int routeColor = -1;

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> through) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPoints = through;
    }

    /**
     * Adds markers in the order start, end, through points, then one per step. A null through list
     * is skipped. drivePath must be non-null whenever node icons are on.
     */
    public void addToMap() {
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_start))));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_end))));
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tag))));
            }
        }
        // setNodeIconVisible affects only calls made after it. Each step marker sits on the first
        // point of that step's polyline, so each step's polyline must hold at least one point.
        if (nodeIconVisible) {
            for (DriveStep step : drivePath.getSteps()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(step.getPolyline().get(0)))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_stop_green_map))));
            }
        }
    }

    /**
     * Clearing the list after removing lets addToMap run again without the same markers being
     * removed twice.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * The bounds cover the start, the end and every step point, but not the through points, with a
     * padding of 50 on the camera update.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                builder.include(toLatLng(point));
            }
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    public void setNodeIconVisible(boolean visible) {
        nodeIconVisible = visible;
    }

    /** 按路况分色显示：地图不画线，无效果。 */
    public void setColorfulLine(boolean colorful) {
    }

    public void setRouteColor(int color) {
        routeColor = color;
    }

    public int getRouteColor() {
        return routeColor;
    }

    /**
     * Copies latitude and longitude as they are, with no coordinate conversion. point must be
     * non-null.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
