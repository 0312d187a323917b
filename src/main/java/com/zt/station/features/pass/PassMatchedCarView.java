/*
 * Receives the HTML status message for the matched-car screen from its presenter.
 */
package com.zt.station.features.pass;

import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

public interface PassMatchedCarView extends BaseView{

    void showMatchState(String message);
}
