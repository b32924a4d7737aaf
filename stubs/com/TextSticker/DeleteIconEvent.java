/*
 * Stand-in for the delete icon's event of the com.TextSticker module, which no registry serves
 * (../shared/BUILD.md): lifting the finger on the icon removes the current sticker.
 */
package com.TextSticker;

import android.view.MotionEvent;

public class DeleteIconEvent implements BitmapStickerIcon.IconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
