/*
 * Stand-in for com.google.android.gms.ads.MobileAds (play-services-ads, not served): an ad
 * service is not rebuilt here, so initializing it does nothing and no ad is ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Empty here, unlike the real call, which starts the ads SDK.
     */
    public static void initialize(Context context) {
    }
}
