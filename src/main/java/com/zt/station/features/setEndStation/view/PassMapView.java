/*
 * Contract for the passenger map screen. The results of publish, pay and cancel calls, the matched
 * cars, a route polyline and the current location reach the view through these methods, along with
 * message, toast and progress hooks.
 */
package com.zt.station.features.setEndStation.view;

import com.amap.api.maps.model.LatLng;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPayEntity;
import com.example.mylibrary.domain.model.response.passCancel.PassCancelEntity;
import com.example.mylibrary.domain.model.response.passMatchedCar.CarEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassPublishEntity;
import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface PassMapView extends BaseView {
    /**
     * 显示操作失败信息
     */
    void showError(String msg);

    /**
     * 显示操作成功信息
     */
    void showPublish(PassPublishEntity entity);

    /**
     * 显示乘客的支付结果
     */
    void showPay(PassPayEntity entity);

    /**
     * 显示订单取消情况
     */
    void showCancel(PassCancelEntity entity, boolean closePage);

    /**
     * 乘客用户显示与该用户匹配的司机信息
     */
    void showMatchedCars(List<CarEntity> carEntities);

    /**
     * 乘客地图上显示线路
     */
    void showPolyline(ArrayList<LatLng> polyline);

    /**
     * 清除地图上的线路
     */
    void clearRoute();

    /**
     * 显示定位位置
     */
    void showLocation(LatLng location);

    void showMessage(String msg);

    void showToast(String msg) ;
    void hideProgress();
    /**
     * LocationBroadcastReceiver calls this when the geofence broadcast arrives. An implementation
     * used with that receiver must also be a PassMapNewActivity.
     */
    void onGeofenceBroken();
}
