/*
 * Stand-in for com.google.android.gms.ads.AdListener (play-services-ads, not served): the events
 * of an interstitial that the project's AdsFunctions listens to.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
