/*
 * Static helpers: the same connectivity check as MyUtils without holding a context, and a plain
 * text replacement on URLs.
 */
package com.telrania.menhairstyles.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check and content-server URL rewrite shared by the screens.
 */
public class PictilesUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Moves an image base URL from the old file host to the current one, as the other loaders do
     * with their own hosts.
     */
    public static String ChangeParseUrl(String url) {
        // String.replace swaps every occurrence, not only the host part, and returns the URL
        // unchanged when the old host text does not appear.
        return url.replace("old-files.example", "files.example");
    }
}
