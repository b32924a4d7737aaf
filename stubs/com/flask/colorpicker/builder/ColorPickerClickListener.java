/*
 * Replaces com.flask.colorpicker.builder.ColorPickerClickListener (the colour picker library is
 * not served): the positive button's listener, handed the chosen colour and all the wheel offers.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
