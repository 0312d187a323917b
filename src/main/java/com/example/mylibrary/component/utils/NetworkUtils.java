/*
 * Reports whether the device has an active, connected network, using the system connectivity
 * service.
 */
package com.example.mylibrary.component.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Activity activity) {
        return isNetworkConnected(activity.getApplicationContext());
    }
}
