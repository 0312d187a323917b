/*
 * Lets the presenter hand a loaded TripSummary to the screen for display.
 */
package com.zt.station.features.driverTripFinish;

import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

public interface DriverTripView extends BaseView{
    void showTripSummary(TripSummary summary);
}
