/*
 * Writes a bitmap as a PNG into shared Pictures storage, in a folder named after the app's name
 * string, while a non-cancelable progress dialog is shown. Below Android 10 it writes a
 * timestamp-named file itself and then registers it with MediaStore. From Android 10 it inserts a
 * MediaStore record with a relative path and a UUID name, then streams the bytes into it. The
 * result is the file path before Android 10 or the content URI string from Android 10 on. Failures
 * return null after dismissing the dialog themselves, and onPostExecute hands only non-null
 * results to the listener.
 */
package com.telrania.menhairstyles.backgroundtasks;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.telrania.menhairstyles.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.Date;
import java.util.UUID;

public class SaveFinalBitmapTask extends AsyncTask<Bitmap, Void, String> {

    /**
     * The weak reference supplies resources on the older path and the dialog's context. The strong
     * context field serves the MediaStore path.
     */
    private final WeakReference<Context> mWeakReference;
    private final ISavingFinishedListener mISavingFinishedListener;
    private final ProgressDialog mProgressDialog;

    private Context context;
    public SaveFinalBitmapTask(Context context,
                               final ISavingFinishedListener mISavingFinishedListener) {
        this.context = context;
        this.mWeakReference = new WeakReference<>(context);
        this.mISavingFinishedListener = mISavingFinishedListener;
        // The dialog is built here so it already exists when onPreExecute shows it.
        this.mProgressDialog = new ProgressDialog(mWeakReference.get());
        mProgressDialog.setMessage("Saving image...");
        mProgressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A task cancelled before it starts never shows the dialog.
        if (!isCancelled()) {
            mProgressDialog.show();
        }
    }

    @Override
    protected String doInBackground(final Bitmap... bitmaps) {
        if (!isCancelled()) {

            // Q is API 29, the first level where RELATIVE_PATH can place a file without direct
            // storage access.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                // Only the first bitmap of the varargs is saved, and the same holds on the other
                // branch.
                return saveImage(bitmaps[0]);

            } else {

                String displayName = generateName();
                // Resolves to Pictures, the separator, then the app name string.
                String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + context.getResources().getString(R.string.app_name);

                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);


                Bitmap bitmap = bitmaps[0];

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] bitmapdata = bos.toByteArray();


                String s = null;
                try {
                    s = writePictureToFile(contentValues, bitmapdata).toString();
                } catch (IOException e) {
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                }
                // s stays null when the write failed, so the listener is not called.
                return s;
            }


        }
        // Reached only when the task was cancelled before the work began.
        return null;
    }

    @Override
    protected void onPostExecute(final String string) {
        super.onPostExecute(string);
        // A null result skips the listener. The failure paths already dismiss the dialog, in
        // saveImage before 10 and in doInBackground from 10.
        if (string != null) {
            if (!isCancelled()) {
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mISavingFinishedListener != null) {
                    mISavingFinishedListener.onSavingFinished(string);
                }
            }
        }
    }

    /**
     * Scales the watermark to a third of the photo's width, keeps its aspect ratio, and draws it
     * over a copy of the photo. For example, a photo 1000 wide with a 600 by 200 watermark gives a
     * ratio of 3.0. The width is 1000/3 = 333 by integer division, and the height is (int)(333 /
     * 3.0) = 111.
     */
    private Bitmap getBitmapWithWaterMark(Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The overlay matches the source size and config, so the photo is drawn unscaled at the
        // origin.
        Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
            bitmap.getConfig());
        Bitmap watermark = BitmapFactory.decodeResource(mWeakReference.get().getResources(),
            R.drawable.watermarkfront);

        float aspectRatio =
            watermark.getWidth() / (float) watermark.getHeight();

        int width = bitmap.getWidth() / 3;
        int height = (int) (bitmap.getWidth() / 3 / aspectRatio);

        Bitmap watermarkScaled =
            Bitmap.createScaledBitmap(watermark, width, height, false);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Watermark goes in the bottom-right corner
        canvas.drawBitmap(watermarkScaled, bitmap.getWidth() - watermarkScaled.getWidth(),
            bitmap.getHeight() - watermarkScaled.getHeight(), paint);
        return bmOverlay;
    }

    private String saveImage(Bitmap bitmap) {

        final String root = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).toString();
        File imageRoot = new File(root, mWeakReference.get()
            .getResources()
            .getString(R.string.app_name));
        boolean dirExists;
        if (!imageRoot.exists()) {
            // mkdir creates only this last folder, so the shared Pictures directory must already
            // exist.
            dirExists = imageRoot.mkdir();
        } else {
            dirExists = true;
        }

        if (dirExists) {
            final String path = imageRoot.getAbsolutePath();
            final File imageFile = new File(
                path + File.separator + new Timestamp(new Date().getTime()).toString() + ".png");
            try {


                // createNewFile returns false when a file with this exact timestamp name already
                // exists, and the save then yields null.
                if (imageFile.createNewFile()) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    byte[] bitmapdata = bos.toByteArray();
                    try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                        fos.write(bitmapdata);
                    }
                    // The gallery entry is added only after the bytes are fully written and the
                    // stream closed.
                    insertImageIntoGallery(imageFile.getAbsolutePath());
                    return imageFile.getAbsolutePath();
                } else {
                    mProgressDialog.dismiss();
                    return null;
                }
            } catch (IOException e) {

                e.printStackTrace();
                mProgressDialog.dismiss();
                return null;
            }
        } else {
            mProgressDialog.dismiss();
            return null;
        }
    }

    /**
     * A random UUID makes each display name unique, and the method is protected so subclasses can
     * replace the naming.
     */
    protected String generateName() {

        UUID uuid = UUID.randomUUID();
        return uuid + ".png";

    }

    /**
     * Creates the MediaStore row first, then opens a stream to it and writes the bytes. Any
     * IOException deletes the row so no empty entry is left, and is then rethrown to the caller.
     */
    private Uri writePictureToFile(ContentValues contentValues, byte[] bitmapdata)
        throws IOException {

        final ContentResolver resolver = context.getContentResolver();
        final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = null;

        try {
            uri = resolver.insert(imageUri, contentValues);

            // insert returns null when the provider cannot create the row.
            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }

            OutputStream stream = resolver.openOutputStream(uri);
            if (stream == null) {
                throw new IOException("Failed to get output stream.");
            }
            stream.write(bitmapdata);
            stream.close();
            return uri;

        } catch (IOException e) {
            // Remove the incomplete MediaStore entry
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            throw e;
        }
    }

    /**
     * Points a new image record at the already written file through the DATA column and stamps it
     * with the current time in milliseconds.
     */
    private void insertImageIntoGallery(final String path) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.MediaColumns.DATA, path);
        mWeakReference.get()
            .getApplicationContext()
            .getContentResolver()
            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * outputPath is a file path or a content URI string, depending on the Android version that
     * saved it.
     */
    public interface ISavingFinishedListener {

        void onSavingFinished(String outputPath);
    }
}
