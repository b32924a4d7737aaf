/*
 * Returns the pick action the image picker library uses for each instance: ACTION_PICK when
 * fromGallery is set, and otherwise whatever the library's own components return.
 * InstaCollageActivity installs it just before launching the picker.
 */
package com.telrania.menhairstyles;

import android.content.Context;
import android.content.Intent;

import com.esafirm.imagepicker.features.ImagePickerComponents;

/**
 * The image picker's components for this app: with fromGallery, images are picked from the
 * gallery (ACTION_PICK) rather than through Android's document chooser.
 */
public class CustomImagePickerComponents extends ImagePickerComponents {
    private final boolean fromGallery;

    public CustomImagePickerComponents(Context context, boolean fromGallery) {
        super(context);
        this.fromGallery = fromGallery;
    }

    @Override
    public String getPickAction() {
        return fromGallery ? Intent.ACTION_PICK : super.getPickAction();
    }
}
