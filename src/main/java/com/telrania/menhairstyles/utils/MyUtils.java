/*
 * Wraps a Context so a screen can ask whether the device has a connected network.
 */
package com.telrania.menhairstyles.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers that need the screen's context.
 */
public class MyUtils {

    /**
     * The context is held for the whole life of this object.
     */
    private final Context context;

    public MyUtils(Context context) {
        this.context = context;
    }

    /**
     * False when there is no active, connected network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
