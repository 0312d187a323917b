/*
 * Callbacks through which TripPresenter hands trip lists and details to a screen, which sorts the
 * lists itself and draws each detail into the View passed back with it.
 */
package com.zt.station.features.trip;

import android.view.View;

import com.example.mylibrary.domain.model.response.trip.DriverTripDetailResultEntity;
import com.example.mylibrary.domain.model.response.trip.DriverTripModelEntity;
import com.example.mylibrary.domain.model.response.trip.PassTripDetailResultEntity;
import com.example.mylibrary.domain.model.response.trip.PassengerTripModelEntity;
import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

import java.util.List;

/**
 * 我的行程：TripPresenter 的回调，详情回调带回发起请求的行
 */
public interface ITripView extends BaseView {

    /**
     * The receiver sorts this list through the presenter and keeps it as the data its adapter
     * reads.
     */
    void getPassTripListSuccess(List<PassengerTripModelEntity> dataList);

    //乘客、司机的列表和详情失败都走这里
    void getPassTripListFail(String message);

    //dataList 可能为 null
    void getDriverTripListSuccess(List<DriverTripModelEntity> dataList);

    /**
     * view is handed through unchanged from the detail request, so the receiver can write the
     * detail into that exact row.
     */
    void getPassTripDetailSuccess(PassTripDetailResultEntity result, View view);

    void getDriverTripDetailSuccess(DriverTripDetailResultEntity result, View view);
}
