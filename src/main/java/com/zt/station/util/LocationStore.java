/*
 * Process-wide singleton holding location state: the latest AMap fix, the last valid coordinate,
 * track points, tracking and enabled flags, an accuracy threshold and the user token. Setters
 * store values as given, checking only in setCurrentLatLng, and getLocation falls back to a fixed
 * default fix when no location has been set.
 */
package com.zt.station.util;

import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.example.mylibrary.component.utils.Prefs;

import java.util.ArrayList;
import java.util.Date;

/**
 * 记录当前位置数据
 */
public class LocationStore {
    /**
     * Created eagerly when the class initializes, so the token is read from Prefs at that moment;
     * refreshUserToken rereads it later.
     */
    private static final LocationStore instance = new LocationStore();
    private boolean ready = false;
    // 定义点精度范围
    private int accuracyThreshold = 50;
    private boolean tracking = false;
    private boolean enabled = true;
    private String userToken;
    private LatLng currentLatLng;

    private AMapLocation lastLocation;
    private ArrayList<LatLng> trackPoints;

    private LocationStore() {
        this.userToken = Prefs.getString("user_token");
    }

    public static LocationStore getInstance() {
        return instance;
    }

    /**
     * 设置精度阈值（默认50）
     */
    public void setAccuracyThreshold(int accuracy) {
        accuracyThreshold = accuracy;
    }


    /**
     * 设置接收的最新位置信息
     */
    public void setLastLocation(AMapLocation location) {
        lastLocation = location;
    }

    /**
     * 设置接收的当前位置信息
     */
    public void setCurrentLatLng(LatLng latLng) {
        if (latLng == null) {
            return;
        }

        // A zero latitude or longitude is ignored and the previous value kept, e.g. (0, 120.6)
        // leaves currentLatLng unchanged.
        if (latLng.latitude == 0 || latLng.longitude == 0) {
            return;
        }
        currentLatLng = latLng;
    }
    /**
     * 设置公用的token值
     */
    public void setUserToken(String token) {
        this.userToken = token;
    }


    /**
     * 设置轨迹点集合
     */
    public void setTrackPoints(ArrayList<LatLng> points) {
        trackPoints = points;
    }

    /**
     * 设置是否正在跟踪轨迹
     */
    public void setTracking(boolean track) {
        tracking = track;
    }

    /**
     * 设置是否启用
     */
    public void setEnabled(boolean enable) {
        enabled = enable;
    }



    /**
     * 获取是否正在跟踪轨迹
     */
    public boolean isTracking() {
        return tracking;
    }


    /**
     * 获取精度阈值
     */
    public int getAccuracyThreshold() {
        return accuracyThreshold;
    }

    /**
     * 获取是否启用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取高德地图定位信息对象，没有最新位置时返回默认位置
     */
    public AMapLocation getLocation() {
        // The default fix is built on every call, even when lastLocation exists; it has a fixed
        // position, bearing 180, speed 0, accuracy 0.1 and the current time.
        Location location = new Location("gps");
        // 纬度
        location.setLatitude(31.301139);
        // 经度
        location.setLongitude(120.615465);
        // 海拔
        location.setAltitude(30);
        // 方向（度）
        location.setBearing(180);
        location.setSpeed(0);
        location.setAccuracy(0.1f);
        // 本地时间
        location.setTime(new Date().getTime());
        // setElapsedRealtimeNanos exists only from API level 17.
        if (Build.VERSION.SDK_INT >= 17) {
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        }
        if (lastLocation == null) {
            return new AMapLocation(location);
        } else {
            return lastLocation;
        }

    }

    /**
     * 获取轨迹集合
     */
    public ArrayList<LatLng> getTrackPoints() {
        // Returns the same list reference stored by setTrackPoints, or null if none was set, so
        // changes to it are seen by every holder.
        return trackPoints;
    }

    /**
     * 获取是否就绪
     */
    public boolean isReady() {
        return ready;
    }

    public boolean refreshUserToken() {
        userToken = Prefs.getString("user_token");
        // True only when a non-empty token was found.
        return !TextUtils.isEmpty(userToken);
    }
}
