/*
 * Stand-in for the zoom icon's event of the com.TextSticker module, which no registry serves
 * (../shared/BUILD.md): dragging the icon scales and turns the current sticker about its centre.
 */
package com.TextSticker;

import android.view.MotionEvent;

public class ZoomIconEvent implements BitmapStickerIcon.IconEvent {
    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.zoomFinished();
    }
}
