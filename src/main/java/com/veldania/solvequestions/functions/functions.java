/*
 * Static helpers that take a Context: isNetworkAvailable checks the active network, and
 * getDeviceID returns the device's Settings.Secure ANDROID_ID.
 */
package com.veldania.solvequestions.functions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class functions {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // Returns false when there is no active network at all, not only when the active network
        // is disconnected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
