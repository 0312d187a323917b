/*
 * Receives the geofence broadcast, tells the passenger map view that the fence was left, and logs
 * the event.
 */
package com.zt.station.features.setEndStation.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zt.station.features.setEndStation.PassMapNewActivity;
import com.zt.station.features.setEndStation.view.PassMapView;

public class LocationBroadcastReceiver extends BroadcastReceiver {
    private PassMapView mIPassMapView;
    /**
     * Action the incoming intent must carry; any other action is ignored.
     */
    public static String GEOFENCE_BROADCAST_ACTION = "com.zt.station.geofence.broadcast";
    private PassMapNewActivity mPassMapNewActivity;
    public LocationBroadcastReceiver(PassMapView iPassMapView) {
        mIPassMapView=iPassMapView;
        // This cast means the view passed in must also be a PassMapNewActivity. Any other
        // PassMapView implementation throws ClassCastException here.
        mPassMapNewActivity=(PassMapNewActivity)iPassMapView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(GEOFENCE_BROADCAST_ACTION)){
            if (null!=mIPassMapView){
                mIPassMapView.onGeofenceBroken();
            }
            Log.d("电子围栏", "跑出电子围栏");
        }
    }

}
