// Stand-in for AMap map SDK's UiSettings (AMap is not served on Maven Central): the map's controls and gestures; the
// stand-in map draws no controls, so the settings have no effect.
package com.amap.api.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
