/*
 * Declares the screen operations a driver map presenter can call, on top of the shared location
 * map view. These cover adding a car marker with a given drawable, drawing candidate drive routes,
 * showing tips, errors and messages, and reporting when a trip is published, started, finished,
 * cancelled or refreshed. Several methods pass whole response entities for published trips,
 * published stations and finished trips. showPublishStationAt also passes a level along with the
 * station result and pull-in data. Only the contract is declared here, and each implementer
 * decides how to show these.
 */
package com.zt.station.features.map.driver.view;

import android.support.annotation.DrawableRes;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.route.DriveRouteResult;
import com.example.mylibrary.domain.model.response.driverFinish.DriverFinishEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishStationResultEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishTripEntity;
import com.example.mylibrary.domain.model.response.driverPullIn.DriverPullInEntity;
import com.zt.station.features.map.common.view.LocationMapView;
import com.zt.station.features.setEndStation.location.StationInfo;

import java.util.ArrayList;

public interface DriverMapView extends LocationMapView {

    Marker addCarMarker(LatLng position, String title, @DrawableRes int resId);

    void showTip(String tip);

    void showRoutes(ArrayList<DriveRouteResult> results);

    void showPublishTrip(DriverPublishTripEntity result);

    void onStartTrip();

    void onFinishTrip();

    void onCancelTrip();

    void onRefresh();

    void showStation(StationInfo info);

    void showError(String info);

    void showMessage(String info);

    void showDriverFinish(DriverFinishEntity entity);

    void showPublishStation(DriverPublishStationResultEntity entity, DriverPullInEntity pullInEntity);

    void showPublishStationAt(DriverPublishStationResultEntity entity, DriverPullInEntity pullInEntity,  int level);
}
