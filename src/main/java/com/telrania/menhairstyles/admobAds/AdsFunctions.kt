/*
 * Keeps loaded interstitials in a process-wide map keyed by ad unit id. loadInterstitial adds an
 * ad once it has loaded, and showInterstitial takes it out and shows it. Each loaded ad is
 * therefore shown at most once, and the next show needs a new load.
 */
package com.telrania.menhairstyles.admobAds

import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

/** Interstitials that have loaded and are not shown yet, by ad unit id. */
private val loadedInterstitials = HashMap<String, InterstitialAd>()

/**
 * Loads an interstitial for [adUnitId] to be shown later by [showInterstitial]; [callback] gets
 * whether one loaded.
 */
fun loadInterstitial(activity: Activity, adUnitId: String, callback: (Boolean) -> Unit) {
    val interstitialAd = InterstitialAd(activity)
    interstitialAd.setAdUnitId(adUnitId)
    interstitialAd.setAdListener(object : AdListener() {
        override fun onAdLoaded() {
            // A later successful load for the same id replaces the earlier ad; a failed load
            // leaves any earlier one in the map.
            loadedInterstitials[adUnitId] = interstitialAd
            callback(true)
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            callback(false)
        }
    })
    interstitialAd.loadAd(AdRequest.Builder().build())
}

/**
 * Shows the interstitial loaded for [adUnitId] and calls [callback] with true once it closes; with
 * none loaded, calls it at once with false. Callers move on to their next screen inside [callback].
 */
fun showInterstitial(activity: Activity, adUnitId: String, callback: (Boolean) -> Unit) {
    // The ad is removed before it is shown, so a second call for the same id falls through to
    // callback(false).
    val interstitialAd = loadedInterstitials.remove(adUnitId)
    if (interstitialAd == null || !interstitialAd.isLoaded()) {
        callback(false)
        return
    }
    interstitialAd.setAdListener(object : AdListener() {
        override fun onAdClosed() {
            callback(true)
        }
    })
    interstitialAd.show()
}
