/*
 * Names each new JPEG file in a cache subfolder by the current time in milliseconds. The folder is
 * made if it doesn't exist yet, and nothing is written to the file.
 */
package com.telrania.menhairstyles.instacollage.layout.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** A new file, not yet written, in the folder of that name in the app's cache. */
    public static File getNewFile(Context context, String folderName) {
        File folder = new File(context.getCacheDir(), folderName);
        folder.mkdirs();
        return new File(folder, System.currentTimeMillis() + ".jpg");
    }
}
