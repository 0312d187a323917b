/*
 * Presenter typed to PassBaseView that adds only an empty init to its BasePresenter base.
 */
package com.zt.station.features.setEndStation.presenter;

import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.zt.station.features.setEndStation.view.PassBaseView;

public class EndStationStubPresenter extends BasePresenter<PassBaseView> {

    /**
     * The body is empty, so calling init changes no state.
     */
    public void init() {

    }
}
