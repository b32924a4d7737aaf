/*
 * Declares one callback, onDelete, which receives the sticker's id as an int.
 */
package com.telrania.menhairstyles.view;

/**
 * Told when the sticker with this id is deleted.
 */
public interface StickerDeleteListener {
    void onDelete(int id);
}
