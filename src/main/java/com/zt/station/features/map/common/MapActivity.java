/*
 * Base map screen: hosts a MapView, passes activity lifecycle events to it, and lets subclasses
 * add an overlay layout and a map presenter. initializeViewsAndData sets up the toolbar, then
 * calls initMap to create the map and wire its POI, info-window and touch listeners to the
 * presenter, then calls inflateContent to add the subclass layout. map stays null until initMap
 * runs, so subclass code that uses it must run later. Map touches and camera moves both record the
 * current time on the presenter as its last locate time.
 */
package com.zt.station.features.map.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.zt.station.R;
import com.zt.station.base.BaseMvpActivity;
import com.zt.station.features.map.common.presenter.MapBasePresenter;
import com.zt.station.features.map.common.view.PoiView;

public class MapActivity extends BaseMvpActivity implements PoiView {
    @Bind(R.id.mv_map)
    MapView mMapView;
    protected AMap map;
    @Bind(R.id.rl_content)
    RelativeLayout mContentRl;

    protected void inflateContent() {
        // -1 means no content layout; a subclass returns a real layout id to have it inflated into
        // mContentRl.
        if (getContentLayoutId() != -1) {
            mContentRl.addView(LayoutInflater.from(this).inflate(getContentLayoutId(), null, false));
        }
    }

    protected int getContentLayoutId() {
        return -1;
    }

    public MapBasePresenter createMapPresenter() {
        return new MapBasePresenter();
    }

    protected void initMap(Bundle savedInstanceState) {
        // MapView.onCreate runs before getMap, as the map view requires.
        mMapView.onCreate(savedInstanceState);
        map = mMapView.getMap();
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        // The casts to MapBasePresenter hold because createMapPresenter is declared to return that
        // type and createPresenter delegates to it.
        map.setOnPOIClickListener(new AMap.OnPOIClickListener() {
            @Override
            public void onPOIClick(Poi poi) {
                ((MapBasePresenter) getPresenter()).showPoi(poi);
            }
        });
        map.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (marker != null) {
                    marker.hideInfoWindow();
                }
            }
        });
        // Any touch counts as user activity and stamps the presenter's last locate time, as
        // moveCameraTo does.
        map.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                ((MapBasePresenter) getPresenter()).setLastLocateTime(System.currentTimeMillis());
            }
        });
    }

    @Override
    public void showPoi(Poi poi) {

    }

    protected void moveCameraTo(LatLng latLng) {
        // For example (0, 116.4) and (39.9, 0) are both skipped, leaving the camera where it is.
        if (latLng != null && latLng.latitude != 0 && latLng.longitude != 0) {
            // Zoom level 17, with no tilt and no bearing.
            CameraPosition cameraPosition = new CameraPosition(latLng, 17, 0, 0);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            map.moveCamera(cameraUpdate);
            ((MapBasePresenter) getPresenter()).setLastLocateTime(System.currentTimeMillis());
        }
    }

    @Override
    public Presenter createPresenter() {
        return createMapPresenter();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.map_layout;
    }

    @Override
    protected void dealClickAction(View v) {

    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        provideToolbar();
        getToolbarHelper().setLeftBackButton(this);
        // The map exists before the subclass content layout is inflated over it.
        initMap(savedInstanceState);
        inflateContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each lifecycle callback reaches the MapView after the activity's own handling.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
