/*
 * Callback interface with a single no-argument notification for a loaded native ad.
 */
package com.telrania.menhairstyles.presenter;

/**
 * Told when a native ad has loaded into the screen that asked for it.
 */
public interface NativeListener {

    void onNativeAdLoaded();
}
