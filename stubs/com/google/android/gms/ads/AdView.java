/*
 * Stand-in for com.google.android.gms.ads.AdView (play-services-ads, not served): an ad service is
 * not rebuilt here, so the banner is an empty view and a load ends with no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Nothing is loaded and no listener is told; the SDK's AdView reports each load to its
     * AdListener.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
