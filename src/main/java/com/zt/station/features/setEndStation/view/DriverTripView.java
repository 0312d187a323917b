/*
 * Callbacks for pushing driver trip results to the screen: an error message, a published trip, a
 * list of route results, a published station with its pull-in data and an int type, and a finish
 * result.
 */
package com.zt.station.features.setEndStation.view;

import com.amap.api.services.route.DriveRouteResult;
import com.example.mylibrary.domain.model.response.driverFinish.DriverFinishEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishStationResultEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishTripEntity;
import com.example.mylibrary.domain.model.response.driverPullIn.DriverPullInEntity;
import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

import java.util.ArrayList;

public interface DriverTripView extends BaseView {
    void showError(String msg);
    void showPublishTrip(DriverPublishTripEntity entity);
    void showRoutes(ArrayList<DriveRouteResult> driveRouteResultList);
    /**
     * This interface places no limits on the values of type; their meaning is set by the caller
     * and the implementation.
     */
    void showPublishStation(DriverPublishStationResultEntity driverPublishStation,DriverPullInEntity driverPullInEntity,int type);
    void showFinish(DriverFinishEntity driverFinishEntity);
}
