/*
 * Decodes an image file into a bitmap sized to a container width and applies the EXIF rotation. It
 * also offers separate scaling helpers, saving a bitmap as a PNG on external storage, and reading
 * an EXIF angle from a Uri. getBitmap runs three steps in a fixed order that share fields:
 * getImageOrientation fills orientation, getAspectRatio fills imageWidth and imageHeight, and
 * getResizedOriginalBitmap reads all three. The context is used for toasts, for reading content
 * Uris, and for finishing the host activity when loading fails.
 */
package com.telrania.menhairstyles.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResizeImage {
    /**
     * Set only by the one-argument constructor; the methods that show a toast, open a content Uri
     * or finish an activity need that constructor.
     */
    private Context context;

    // variables for rotate Image
    private float orientation;

    // variables for aspect ratio calculations
    private int imageWidth, imageHeight;

    // Default constructor
    public ResizeImage() {}

    public ResizeImage(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the file cannot be decoded or read. For any other exception it also
     * finishes the context, which it casts to an Activity.
     */
    public Bitmap getBitmap(String path, int containerWidth) {

        try {
            //get the image orientation
            orientation = getImageOrientation(path);

            //Get image aspect ratio
            getAspectRatio(path, containerWidth);

            //resize the original Bitmap
            Bitmap bitmap = getResizedOriginalBitmap(path, imageWidth, imageHeight);
            return bitmap;
        } catch (Exception e) {
            ((Activity) context).finish();
            return null;
        }
    }

    //Get image aspect ratio
    private void getAspectRatio(String path, int containerWidth) {
        //compute aspect ratio
        BitmapFactory.Options dimensions = new BitmapFactory.Options();
        dimensions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, dimensions);
        // The longer side is set to containerWidth. For example, 4000x3000 gives a ratio of 1.333,
        // so with 1080 the result is 1080x810; 3000x4000 gives 810x1080. A square image takes the
        // else branch, and both sides equal containerWidth. The bounds are read before rotation.
        float aspectRatio = (float) dimensions.outWidth / dimensions.outHeight;

        // scale width and height to fit screen width
        float _imageWidth, _imageHeight;
        if (aspectRatio > 1) {
            _imageWidth = containerWidth;
            _imageHeight = containerWidth / aspectRatio;
        } else {
            _imageHeight = containerWidth;
            _imageWidth = containerWidth * aspectRatio;
        }

        imageWidth = (int) _imageWidth;
        imageHeight = (int) _imageHeight;
    }

    //resize the original bitmap
    private Bitmap getResizedOriginalBitmap(String path, int newWidth, int newHeight) {
        try {

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            InputStream in = new FileInputStream(path);
            BitmapFactory.decodeStream(in, null, opt);
            in.close();

            int o_width = opt.outWidth;
            int o_height = opt.outHeight;
            int sampleSize = 1;
            // Picks a power-of-two sample size while half the width still exceeds the target. For
            // 4000 wide and a target of 1080: 2000 > 1080 gives sample 2, then 1000 stops the
            // loop. The remaining scale is 1080/2000 = 0.54 for the width and 810/1500 = 0.54 for
            // the height.
            while (o_width / 2 > newWidth) {
                o_width /= 2;
                o_height /= 2;
                sampleSize *= 2;
            }
            float scaleWidth;
            float scaleHeight;
            scaleWidth = newWidth / (float) o_width;
            scaleHeight = newHeight / (float) o_height;

            opt.inJustDecodeBounds = false;
            opt.inDither = false;
            opt.inSampleSize = sampleSize;
            opt.inScaled = false;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            in = new FileInputStream(path);
            Bitmap b = BitmapFactory.decodeStream(in, null, opt);
            in.close();
            // decodeStream gives null for data it cannot decode.
            if (b == null) return null;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // Scaling comes before rotation, so a 90 or 270 degree turn swaps the sides: 1080x810
            // becomes 810x1080.
            matrix.postRotate(orientation);

            return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        } catch (IOException e) {
            Toast.makeText(context, "Image format not supported...please choose other image...", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    // code for rotate Image
    private float getImageOrientation(String path) {
        // Only the three plain rotations are recognized. Flipped or transposed orientations, a
        // missing tag and read errors all give 0.
        float degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {degree = 90; return degree;}
            else if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {degree = 180; return degree;}
            else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {degree = 270; return degree;}
            else return degree;

        } catch(IOException e) {
            e.printStackTrace();
            return degree;
        }
    }

    // scale the bitmap to fit container width
    public Bitmap scaleToFitWidth(Bitmap b, int containerWidth) {
        // The width becomes exactly containerWidth and the height keeps the ratio, truncated. For
        // example, 2000x1500 with 1080 gives a factor of 0.54, so 1080x810.
        float factor = containerWidth / (float) b.getWidth();
        return Bitmap.createScaledBitmap(b,containerWidth,(int) (b.getHeight() * factor), true);
    }

    // resize the final image
    public Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        // A zero or negative bound returns the image unchanged. A box wider than the image's ratio
        // keeps maxHeight and derives the width from the image ratio; otherwise maxWidth is kept.
        // Example: a 600x800 image in an 800x600 box becomes 450x600.
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float)maxHeight * ratioBitmap);
            } else {
                // Example of this branch: an 800x600 image in a 600x600 box keeps width 600, and
                // the height is 600/1.333, so 450.
                finalHeight = (int) ((float)maxWidth / ratioBitmap);
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }

    //code to store bitmap in folder and return the sdcard location of the image
    public String StoreByteImage(String filename, int quality, Bitmap bmp) {

        // The computed path is returned whether or not the write worked; file errors are only
        // logged.
        String file_path = Environment.getExternalStorageDirectory().toString() + "/BLUR/temp";
        String filelocation = file_path+filename + ".png";

        //Create a new folder in SDCARD
        File dir = new File(file_path);

        if (!dir.exists())
        {
            dir.mkdirs();
        }
        File mFit;
        FileOutputStream fos;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inSampleSize = 5;

            mFit = new File(filelocation);

            // An existing file is deleted and created again, so the new image replaces it.
            if (!mFit.exists()) {
                try {
                    mFit.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                mFit.delete();
                try {
                    mFit.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            fos = new FileOutputStream(mFit);
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            try
            {
                // PNG is lossless, so compress ignores the quality value for this format.
                bmp.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();
            } catch (NullPointerException e)
            {
            }

            bos.close();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return filelocation;
    }

    /**
     * @return -1 for unknown or flipped orientations.
     */
    public float getExifAngle(Uri imageUri) {

        try {
            ExifInterface exifInterface = getExifInterface(imageUri);

            if (exifInterface == null) {
                return -1;
            }

            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:              return 0;
                case ExifInterface.ORIENTATION_ROTATE_90:           return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:          return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:          return 270;
                default:                                            return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * Get ExifInterface
     */
    private ExifInterface getExifInterface(Uri uri) {

        try {

            String uriPath = uri.toString();

            if (uriPath.startsWith("file://")) {
                String filePath = uri.getPath();
                return new ExifInterface(filePath);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && uriPath.startsWith("content://")) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    return new ExifInterface(in);
                }
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
