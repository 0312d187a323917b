/*
 * Base map presenter for a PoiView. It holds the lastLocateTime stamp that subclasses compare
 * against, and passes a chosen POI straight to the attached view.
 */
package com.zt.station.features.map.common.presenter;

import com.amap.api.maps.model.Poi;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.zt.station.features.map.common.view.PoiView;

public class MapBasePresenter extends BasePresenter<PoiView> {
    protected long lastLocateTime;

    public void setLastLocateTime(long time) {
        lastLocateTime = time;
    }

    public void showPoi(Poi poi) {
        getView().showPoi(poi);
    }
}
