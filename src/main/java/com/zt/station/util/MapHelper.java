/*
 * Static helpers for AMap: convert a search-service LatLonPoint to a map LatLng, build bounds
 * spanning two points, and move the camera to fit them.
 */
package com.zt.station.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图辅助类
 */

public class MapHelper {

    /**
     * 把LatLonPoint对象转化为LatLng对象
     */
    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }


    /**
     * 构建边界对象
     */
    public static LatLngBounds buildBounds(LatLng latLng1, LatLng latLng2) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // The bounds are the smallest box holding both points; two equal points give a zero-size
        // box.
        builder.include(latLng1);
        builder.include(latLng2);
        return builder.build();
    }

    /**
     * 使地图根据边界自动缩放
     */
    public static void animateToBounds(AMap mAmap, LatLng latLng1, LatLng latLng2) {
        try {
            // Uses a padding of 50 around the bounds; any Throwable is caught and printed, so a
            // failure never reaches the caller.
            mAmap.animateCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(latLng1, latLng2), 50));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
