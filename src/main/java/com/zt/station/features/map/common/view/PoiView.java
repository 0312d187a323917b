/*
 * Base view contract for map screens that can display a selected POI.
 */
package com.zt.station.features.map.common.view;

import com.amap.api.maps.model.Poi;
import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

public interface PoiView extends BaseView {
    void showPoi(Poi poi);
}
