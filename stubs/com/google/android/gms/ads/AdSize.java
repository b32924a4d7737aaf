/*
 * Stand-in for com.google.android.gms.ads.AdSize (play-services-ads, not served): an ad service
 * is not rebuilt here; the standard banner size is the one the code names.
 */
package com.google.android.gms.ads;

public class AdSize {

    /**
     * This BANNER carries no dimensions, unlike the SDK's BANNER, which is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
