/*
 * Stand-in for the corner icon of the com.TextSticker module, which no registry serves
 * (../shared/BUILD.md). BGActivity makes one per corner (0 left top, 1 right top, 2 left bottom,
 * 3 right bottom) with a drawable and an event; StickerView draws it on the selected sticker's corner
 * and hands the touches that land on it to the event.
 */
package com.TextSticker;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

public class BitmapStickerIcon {
    /** What a touch on an icon does to the StickerView's current sticker. */
    public interface IconEvent {
        default void onActionMove(StickerView view, MotionEvent event) {
        }

        void onActionUp(StickerView view, MotionEvent event);
    }

    final Drawable drawable;
    final int position;
    IconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void setIconEvent(IconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }
}
