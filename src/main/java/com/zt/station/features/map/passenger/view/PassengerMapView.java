/*
 * Screen side of the passenger map: the presenter pushes each step of a trip here, from the found
 * start stop, the published trip, matched-car poll replies and payment results through to arrival
 * near the destination, on top of the location map view's own callbacks.
 */
package com.zt.station.features.map.passenger.view;

import com.amap.api.services.core.PoiItem;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPayEntity;
import com.example.mylibrary.domain.model.response.passMatchedCar.PassMatchedCarResultEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassPublishEntity;
import com.zt.station.features.map.common.view.LocationMapView;

public interface PassengerMapView extends LocationMapView {
    void showPoi(PoiItem poi);

    void showPay(PassPayEntity payEntity);

    void showMatchedCar(PassMatchedCarResultEntity carEntity);

    void showPublishResult(PassPublishEntity publishEntity);

    void showMessage(String msg);

    void showStatus(int position);

    void hideLoading();

    void showPayChannelDialog();

    void showArrival();
}
