/*
 * Tracks the device location with the AMap location client and tells the view whether the user is
 * at the trip's start station. startLocating configures high-accuracy updates. On each fix it
 * measures the straight-line distance to the station and passes near or not-near to
 * notifyMatchState, which picks an HTML status message. destroy stops and releases the client;
 * init separately prepares the match use case and request.
 */
package com.zt.station.features.pass;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.example.mylibrary.domain.interactor.passmatchedcar.PassMatchedCarUseCase;
import com.example.mylibrary.domain.model.request.passMatchedCar.PassMatchedCarRequest;
import com.example.mylibrary.domain.model.response.StationEntity;
import com.example.mylibrary.remote.passmatched.PassMatchedCarRemoteDataSource;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.socks.library.KLog;
import com.zt.station.util.CommonUtils;

public class PassMatchedCarPresenter extends BasePresenter<PassMatchedCarView> {

    private PassMatchedCarRequest matchRequest;
    private PassMatchedCarUseCase matchCarUseCase;
    /**
     * Both are created by startLocating and cleared by releaseLocationClient, so null means no
     * client is active.
     */
    AMapLocationClientOption locationOption = null;
    AMapLocationClient locationClient = null;

    public void init() {
        matchCarUseCase = new PassMatchedCarUseCase(new PassMatchedCarRemoteDataSource());
        matchRequest =  new PassMatchedCarRequest();
    }

    void startLocating(Context pApplicationContext, final StationEntity pStation) {
        locationClient = new AMapLocationClient(pApplicationContext);

        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The interval is in milliseconds, so a new fix is requested about every 10 seconds.
        locationOption.setInterval(10000);

        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation pAMapLocation) {
                if (pAMapLocation != null) {
                    KLog.e("----------------");
                    // Both points are written in longitude,latitude order so the helper parses
                    // them the same way.
                    LatLng currentCoor = CommonUtils.parseLatLng("" + pAMapLocation.getLongitude() + "," + pAMapLocation.getLatitude());
                    LatLng stationCoor = CommonUtils.parseLatLng("" + pStation.busStationLongitude + "," + pStation.busStationLatitude);
                    // The distance is in meters. Example: a fix 15 m from the station gives about
                    // 15.0, which is within 20 and shows the at-station message with the station
                    // name; at 35 m the not-yet-arrived message is shown instead.
                    float distance = AMapUtils.calculateLineDistance(currentCoor, stationCoor);
                    if (distance <= 20.0f) {
                        // The listener passes false for the only-near flag, so the full near or
                        // not-near message is chosen, with an empty string as the duration.
                        notifyMatchState(true, false, pStation.busStationName, "");
                    } else {
                        notifyMatchState(false, false, "", "");
                    }
                }
            }
        });
        //启动定位
        locationClient.startLocation();
    }

    void notifyMatchState(boolean pIsNearStation, boolean pOnlyNotifyWhenNearStation, String pNearStationName, String pEstimateDuration) {
        // When this flag is set, the short station-name message is shown whatever pIsNearStation
        // is. Otherwise pIsNearStation chooses between the matching message, which inserts
        // pEstimateDuration before 分钟, and the go-to-station message.
        if (pOnlyNotifyWhenNearStation) {
            getView().showMatchState("您在站台<font color='#58C309'><strong>「" + pNearStationName + "」</strong></font>");
        } else {
            if (pIsNearStation) {
                getView().showMatchState("您在站台<font color='#58C309'><strong>「" + pNearStationName + "」</strong></font><br/> 正在为您匹配车辆，请稍后<br/><font color='#9B9B9B'>预计匹配时间" + pEstimateDuration +"分钟</font>");
            } else {
                getView().showMatchState("行程已发布，您尚未到达站台<br/>您需要前往<font color='#FF8E0A'><strong>站台等候</strong></font><br/><font color='#9B9B9B'>正在为您的行程匹配车辆</font>");
            }
        }
    }

    void stopLocating() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    void releaseLocationClient() {
        if (null != locationClient) {
            // onDestroy frees the client; nulling both fields makes later calls to this method or
            // stopLocating skip the client.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void destroy() {
        // After the base presenter's own teardown, the client is stopped before it is released.
        super.destroy();
        stopLocating();
        releaseLocationClient();
    }
}
