/*
 * Reports whether the device's active network is Wi-Fi; with no active network it answers false.
 */
package com.brarefen.speedtest.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkSpeedUtils {
    public static boolean isWifi(Context context) {
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
