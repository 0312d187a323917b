/*
 * Adds no methods to BaseView; it serves only as a separate view type.
 */
package com.zt.station.features.setEndStation.view;

import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

public interface PassBaseView extends BaseView {

}
