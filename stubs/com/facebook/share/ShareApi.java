/*
 * Stand-in for com.facebook.share.ShareApi (facebook-share is served but built on the old support
 * library, and is a sign-in service's client, which is not rebuilt): with no one logged in, a
 * share sends nothing and reports nothing.
 */
package com.facebook.share;

import com.facebook.share.model.SharePhotoContent;

public final class ShareApi {

    /** callback: the result listener; the app passes none. */
    public static void share(SharePhotoContent content, Object callback) {
    }
}
