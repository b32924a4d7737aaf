/*
 * Decodes bitmaps from file paths and writes bitmaps as JPEG files in the app's cache. Both return
 * null instead of throwing when a file can't be read or written.
 */
package com.telrania.menhairstyles.imageedit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telrania.menhairstyles.application.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /** The image in the file at path, or null when there is none. */
    public static Bitmap getBitmap(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            // BitmapFactory also returns null when the bytes are not an image it can decode.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as name.jpg in the app's cache and returns its path, or null when it cannot
     * be written.
     */
    public static String saveClip(Bitmap bitmap, String name) {
        // The same name always maps to the same file, so saving again overwrites the earlier
        // image.
        File file = new File(MyApplication.Companion.getInstance().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
