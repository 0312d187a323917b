/*
 * Runs one-shot AMap positioning through one static client shared by all callers. getMyLocation
 * creates the client and a high-accuracy option if they are absent, installs a listener, and
 * starts locating. Each fix is stored in LocationStore, handed to the optional caller listener,
 * and then stopLocation halts further updates. destroy releases the client and clears both fields,
 * so the next getMyLocation call builds them again.
 */
package com.zt.station.features.setEndStation.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zt.station.util.LocationStore;

public class Location {
    private static AMapLocationClient mLocationClient = null;
    private static AMapLocationClientOption mLocationOption = null;

    public static void destroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();//销毁定位客户端。
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    public static void getMyLocation(Context context) {
        getMyLocation(context, null);
    }

    public static void getMyLocation(Context context, final AMapLocationListener aMapLocationListener) {

        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context);
        }
        // The option is created and applied only together with a fresh client, because destroy
        // always clears both fields at the same time.
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);//设置定位模式为高精度模式
        }


        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LocationStore.getInstance().setLastLocation(aMapLocation);
                if (aMapLocationListener != null) {
                    aMapLocationListener.onLocationChanged(aMapLocation);
                }
                // Stopping inside the first callback turns each getMyLocation call into a single
                // fix. A later call starts locating again on the same client.
                stopLocation();
            }
        });


        mLocationClient.startLocation();//启动定位
    }

    public static void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
        }
    }


}
