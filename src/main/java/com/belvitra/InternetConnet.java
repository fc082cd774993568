package com.belvitra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check. Callers use both InternetConnection (imported) and
 * InternetConnet.InternetConnection, so the check is a nested class.
 */
public class InternetConnet {

    public static class InternetConnection {

        /** True when the device has a connected network. */
        public static boolean checkConnection(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
