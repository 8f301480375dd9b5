/*
 * Reports whether the device has an active network that uses a known transport. initialize must be
 * called with a Context before isNetworkConnected, because the check reads the connectivity
 * service through that stored context.
 */
package com.welnerex.data.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkUtils {
    private static Context context;

    public static void initialize(Context mContext) {
        context = mContext;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = cm.getActiveNetwork();
        if(activeNetwork==null) return false;
        NetworkCapabilities actNw =cm.getNetworkCapabilities(activeNetwork);
        // True only when capabilities exist and include Wi-Fi, cellular, Ethernet or Bluetooth;
        // any other transport counts as disconnected.
        return actNw != null &&
                (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
    }
}
