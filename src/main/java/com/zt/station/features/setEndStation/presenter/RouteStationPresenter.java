/*
 * Presenter for a DriverBaseView that holds no state; its initUseCases sets nothing up, so no
 * remote calls are ever prepared.
 */
package com.zt.station.features.setEndStation.presenter;

import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.zt.station.features.setEndStation.view.DriverBaseView;

public class RouteStationPresenter extends BasePresenter<DriverBaseView> {


    public void initUseCases() {

    }
}
