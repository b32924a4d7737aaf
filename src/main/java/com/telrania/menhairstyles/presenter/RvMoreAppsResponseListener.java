/*
 * Callback interface that passes a tapped grid item's link to its listener.
 */
package com.telrania.menhairstyles.presenter;

/**
 * Told when an item of the more-apps grid is tapped, with that item's link.
 */
public interface RvMoreAppsResponseListener {

    void onRvMoreAppsItemClick(String url);
}
