// Part of the AMap search stand-in (AMap is not served on Maven Central): the place data its search server would hold,
// read from amap-stations.txt on the class path (name,latitude,longitude,poiId,cityCode,address a line).
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StationData {
    private static List<Station> stations;

    public static final class Station {
        public final String name;
        public final double lat;
        public final double lon;
        public final String poiId;
        public final String cityCode;
        public final String address;

        Station(String[] parts) {
            name = parts[0];
            lat = Double.parseDouble(parts[1]);
            lon = Double.parseDouble(parts[2]);
            poiId = parts[3];
            cityCode = parts[4];
            address = parts[5];
        }

        /** Metres to the given point. */
        public float distanceTo(double latitude, double longitude) {
            return AMapUtils.calculateLineDistance(new LatLng(lat, lon), new LatLng(latitude, longitude));
        }
    }

    public static synchronized List<Station> all() {
        if (stations == null) {
            List<Station> list = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    StationData.class.getClassLoader().getResourceAsStream("amap-stations.txt"), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        list.add(new Station(line.split(",")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("amap-stations.txt", e);
            }
            stations = Collections.unmodifiableList(list);
        }
        return stations;
    }

    /** The station nearest to the point, or null if none lies within maxMetres. */
    public static Station nearest(double lat, double lon, float maxMetres) {
        Station best = null;
        float bestDistance = maxMetres;
        for (Station station : all()) {
            float distance = station.distanceTo(lat, lon);
            if (distance <= bestDistance) {
                best = station;
                bestDistance = distance;
            }
        }
        return best;
    }
}
