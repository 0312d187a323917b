/*
 * Extends the location map screen with drive-route drawing and a car animation, using a
 * DriveRoutePresenter as its presenter. Route overlays passed to addRoute are kept in routes in
 * order, and selectRoute highlights one by index while resetting the others' color. searchRoute
 * plans a drive between two random points near a location and animates a car marker along the
 * first returned path. Each such marker is kept in routeMarkers until clearMarkers removes it.
 * selectedRoute and selectedIndex are public state that addRoute and selectRoute change.
 */
package com.zt.station.features.map.common;

import android.util.Pair;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.zt.station.R;
import com.zt.station.features.map.common.presenter.DriveRoutePresenter;
import com.zt.station.features.map.common.presenter.MapBasePresenter;
import com.zt.station.features.map.common.view.LocationMapView;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.features.setEndStation.overlay.DriveRouteOverlay;

import java.util.ArrayList;
import java.util.List;

public class LocationAndLineAndMapActivity extends LocationAndMapActivity implements LocationMapView {
    /**
     * Overlays in the order addRoute added them; selectRoute and removeUnselectedRoutes address
     * them by this index.
     */
    private ArrayList<DriveRouteOverlay> routes = new ArrayList<>();
    /**
     * Car markers created by moveMarkerAlongRoute, one per animated search result; clearMarkers
     * takes them off the map.
     */
    private ArrayList<Marker> routeMarkers = new ArrayList<>();
    public DriveRouteOverlay selectedRoute;
    /**
     * Starts at 0 and changes only in selectRoute, so after addRoute alone it points at the first
     * route, which addRoute also makes selectedRoute.
     */
    public int selectedIndex = 0;

    /**
     * Animates a car marker along the path over totalDuration. drivePath must be non-empty, and
     * it is modified in place.
     */
    private void moveMarkerAlongRoute(List<LatLng> drivePath, long totalDuration) {
        SmoothMoveMarker carMarker = new SmoothMoveMarker(map);
        carMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));
        // The start is the path's own first point; the nearest-point lookup gives the index where
        // the animated sublist begins, and that entry is overwritten with the start.
        LatLng currentLatLng = drivePath.get(0);
        Pair<Integer, LatLng> nearest = SpatialRelationUtil.calShortestDistancePoint(drivePath, currentLatLng);
        drivePath.set(nearest.first, currentLatLng);
        carMarker.setPoints(drivePath.subList(nearest.first, drivePath.size()));
        carMarker.setTotalDuration((int) totalDuration);
        carMarker.getMarker().setClickable(false);
        // Only the underlying marker is kept, so clearMarkers can remove it later.
        routeMarkers.add(carMarker.getMarker());
        carMarker.startSmoothMove();
    }

    // 在给定位置附近随机偏移生成一个站点
    private StationInfo makeNearbyStation(LatLng latLng) {
        StationInfo station = new StationInfo();
        // Math.random()/1000 is in [0, 0.001) and is doubled with a random sign, so each
        // coordinate moves by less than 0.002 degrees; for example 0.4/1000*2 = 0.0008.
        station.lat = latLng.latitude + ((Math.random() / 1000) * (Math.random() > 0.5 ? 2 : -2));
        station.lon = latLng.longitude + ((Math.random() / 1000) * (Math.random() > 0.5 ? 2 : -2));
        return station;
    }

    @Override
    public MapBasePresenter createMapPresenter() {
        return new DriveRoutePresenter();
    }

    public void selectRoute(int index) {
        // Indices at or above the list size are ignored; a negative index reaches routes.get and
        // throws.
        if (index < routes.size()) {
            selectedIndex = index;
            selectedRoute = routes.get(index);
            for (int i = 0; i < routes.size(); i++) {
                if (i == index) {
                    routes.get(i).removeFromMap();
                    // The chosen overlay is taken off the map and recolored here, then added back
                    // after the loop.
                    routes.get(i).setRouteColor(R.color.bluea);
                } else {
                    // Other routes already at color -1 are left untouched; any other color is
                    // reset to -1 and the route is drawn again.
                    if (routes.get(i).getRouteColor() != -1) {
                        routes.get(i).removeFromMap();
                        routes.get(i).setRouteColor(-1);
                        routes.get(i).addToMap();
                    }
                }
            }
            // The chosen route is added back only after the loop has handled all the others, and
            // the camera is then fitted to it.
            routes.get(index).addToMap();
            routes.get(index).zoomToSpan();
        }
    }

    /**
     * Both end points are new random offsets from latLng, so repeated calls plan different drives;
     * the value 11 is passed through to planDriveRoute as it is.
     */
    public void searchRoute(LatLng latLng) {
        ((DriveRoutePresenter) getPresenter()).planDriveRoute(this,
                makeNearbyStation(latLng), makeNearbyStation(latLng), 11, new RouteSearch.OnRouteSearchListener() {
                    @Override
                    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

                    }

                    @Override
                    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                        ArrayList<LatLng> drivePath = new ArrayList<>();
                        // With no result (a failed search) or no paths, nothing is animated and no marker is added.
                        if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                            // Only the first returned path is animated; the polylines of its steps
                            // are joined in order into one point list.
                            DrivePath path = driveRouteResult.getPaths().get(0);
                            for (DriveStep driveStep : path.getSteps()) {
                                for (LatLonPoint point : driveStep.getPolyline()) {
                                    drivePath.add(new LatLng(point.getLatitude(), point.getLongitude()));
                                }
                            }
                            // An empty point list here would make moveMarkerAlongRoute fail on
                            // drivePath.get(0).
                            moveMarkerAlongRoute(drivePath, path.getDuration());
                        }
                    }

                    @Override
                    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

                    }

                    @Override
                    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

                    }
                });
    }

    public void searchRouteTimes(LatLng latLng, int times) {
        // Each iteration starts its own search, so each of the times results adds its own car
        // marker; zero or negative times starts none.
        for (int i = 0; i < times; i++) {
            searchRoute(latLng);
        }
    }

    public void addRoute(DrivePath drivePath, LatLonPoint startPoint, LatLonPoint endPoint) {
        // The overlay is drawn and the camera zoomed to it right away, so the route added last
        // decides the view.
        DriveRouteOverlay routeOverlay = new DriveRouteOverlay(this, mMapView.getMap(), drivePath, startPoint, endPoint, null);
        routeOverlay.setNodeIconVisible(false);
        routeOverlay.setColorfulLine(true);
        routeOverlay.addToMap();
        routeOverlay.zoomToSpan();
        routes.add(routeOverlay);
        // Only the first route added becomes selectedRoute here.
        if (selectedRoute == null) {
            selectedRoute = routeOverlay;
        }
    }

    @Override
    public Presenter createPresenter() {
        // getPresenter therefore returns a DriveRoutePresenter, which is what searchRoute casts
        // to.
        return createMapPresenter();
    }

    public void clearMarkers() {
        for (Marker marker : routeMarkers) {
            marker.remove();
        }
        routeMarkers.clear();
    }

    public void removeUnselectedRoutes() {
        for (int i = 0; i < routes.size(); i++) {
            // Unselected overlays leave the map but stay in routes, so their indices stay valid
            // for selectRoute.
            if (i != selectedIndex) {
                routes.get(i).removeFromMap();
            }
        }
    }

    public void clearRoutes() {
        for (int i = 0; i < routes.size(); i++) {
            routes.get(i).removeFromMap();
        }
        // selectedRoute and selectedIndex are not reset here.
        routes.clear();
    }
}
