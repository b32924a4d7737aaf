/*
 * Stand-in for the flip icon's event of the com.TextSticker module, which no registry serves
 * (../shared/BUILD.md): lifting the finger on the icon mirrors the current sticker top to bottom.
 */
package com.TextSticker;

import android.view.MotionEvent;

public class FlipVerticallyEvent implements BitmapStickerIcon.IconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker(false);
    }
}
