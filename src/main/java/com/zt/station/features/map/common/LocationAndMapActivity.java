/*
 * Adds device location to the base map screen: a styled my-location layer, location requests, and
 * camera moves to a shown position. Location fixes are handed to the presenter, and its runtime
 * type decides which update method receives them. This class supplies a LocationPresenter, while
 * subclasses can return another presenter from createMapPresenter. enableMyLocation needs map,
 * which initMap sets, and onLocation is a hook that subclasses override to react to a stored fix.
 */
package com.zt.station.features.map.common;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.zt.station.R;
import com.zt.station.features.map.common.presenter.LocationPresenter;
import com.zt.station.features.map.common.presenter.MapBasePresenter;
import com.zt.station.features.map.common.view.MyLocationView;
import com.zt.station.features.map.driver.route.DriverRoutePresenter;

public class LocationAndMapActivity extends MapActivity implements MyLocationView {

    /**
     * A single instance per activity, returned by createMapPresenter unless a subclass overrides
     * that method.
     */
    private LocationPresenter presenter = new LocationPresenter();

    @Override
    public MapBasePresenter createMapPresenter() {
        return presenter;
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
    }

    @Override
    public void showLocation(LatLng latLng) {
        // moveCameraTo ignores a null position or one with a zero coordinate.
        moveCameraTo(latLng);
    }

    @Override
    public Presenter createPresenter() {
        // Delegates so that a subclass overriding only createMapPresenter also changes what
        // getPresenter returns.
        return createMapPresenter();
    }

    /**
     * Accuracy circle colors: the stroke has alpha 180 of 255 and the fill alpha 10, so the fill
     * is nearly transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    public void enableMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_in_map_small));

        myLocationStyle.strokeColor(STROKE_COLOR);// 设置圆形的边框颜色

        myLocationStyle.radiusFillColor(FILL_COLOR);// 设置圆形的填充颜色

        myLocationStyle.myLocationType(5);// 设置定位蓝点的展示模式

        myLocationStyle.interval(1000); //设置连续定位模式下的定位间隔，单位为毫秒。

        myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点

        map.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点

        map.setMyLocationStyle(myLocationStyle);

        // Each fix goes to the presenter according to its runtime type, checking
        // DriverRoutePresenter before LocationPresenter; any other presenter type drops the fix.
        map.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (getPresenter() instanceof DriverRoutePresenter) {
                    ((DriverRoutePresenter) getPresenter()).updateLocation(location);
                } else if (getPresenter() instanceof LocationPresenter) {
                    ((LocationPresenter) getPresenter()).updateLocation(location);
                }
            }
        });
    }

    protected void disableMyLocation() {
        MyLocationStyle style = map.getMyLocationStyle();
        if (style != null) {
            style.showMyLocation(false);
            map.setMyLocationEnabled(false);
        }
    }

    /**
     * Empty hook, called by requestLocation only for fixes with a non-empty POI name, after the
     * presenter's currentLatLng has been set.
     */
    protected void onLocation(AMapLocation aMapLocation) {

    }

    public void requestLocation() {
        com.zt.station.features.setEndStation.location.Location.getMyLocation(this, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Fixes without a POI name are dropped entirely: the presenter is not updated and
                // onLocation is not called.
                if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {
                    if (getPresenter() instanceof DriverRoutePresenter) {
                        ((DriverRoutePresenter) getPresenter()).currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    } else if (getPresenter() instanceof LocationPresenter) {
                        ((LocationPresenter) getPresenter()).currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                    onLocation(aMapLocation);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, which in MapActivity has already called mMapView.onDestroy.
        disableMyLocation();
    }
}
