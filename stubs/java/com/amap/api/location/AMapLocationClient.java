// Stand-in for AMap location SDK's AMapLocationClient (AMap is not served on Maven Central; a device): reports the
// newest position Android's LocationManager holds (gps, network or passive provider) to its listener on the main
// looper, first soon after startLocation and then at the option's interval, until stopLocation/onDestroy. Nothing is
// reported while no provider holds a position. The place name, address and city code are those of the nearest place in
// amap-stations.txt within 3 km, as the SDK's reverse geocoding server would give them.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StationData;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    private static final float PLACE_RADIUS_METRES = 3000;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // Scheduled before the listener runs, so a listener that stops location also cancels the next report.
            handler.postDelayed(this, option.interval);
            AMapLocation location = currentLocation();
            if (location != null && listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation currentLocation() {
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // No location permission: no position to report.
                return null;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        // Without a position this stub calls no listener, whereas the AMap SDK still reports a
        // location that carries a nonzero error code.
        if (newest == null) {
            return null;
        }
        AMapLocation location = new AMapLocation(newest);
        StationData.Station place = StationData.nearest(newest.getLatitude(), newest.getLongitude(), PLACE_RADIUS_METRES);
        if (place != null) {
            location.poiName = place.name;
            location.address = place.address;
            location.cityCode = place.cityCode;
        }
        return location;
    }
}
