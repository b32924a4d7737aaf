/*
 * Replaces com.yalantis.ucrop.task.BitmapCropCallback (uCrop is not served): how PixelCropView
 * reports a crop written to its output Uri, or the failure.
 */
package com.yalantis.ucrop.task;

import android.net.Uri;

public interface BitmapCropCallback {

    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY);

    void onCropFailure(Throwable t);
}
