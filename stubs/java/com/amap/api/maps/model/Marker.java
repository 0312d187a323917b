// Stand-in for AMap map SDK's Marker (AMap is not served on Maven Central): a point kept in its map's marker list
// until remove(). Nothing is drawn, so clickability and the info window have no effect.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> markers;
    private LatLng position;
    private final String title;

    /** Made by AMap.addMarker, which passes its marker list. */
    public Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        position = options.position;
        title = options.title;
        markers.add(this);
    }

    public void remove() {
        markers.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setClickable(boolean clickable) {
    }

    public void showInfoWindow() {
    }

    public void hideInfoWindow() {
    }
}
