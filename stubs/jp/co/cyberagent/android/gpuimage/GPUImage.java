/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImage (gpuimage-library 1.x): the real class
 * renders filters with OpenGL ES 2.0, which this host has not, so this one keeps the image and the
 * filter it is given, shows the image on the surface view as set and hands it back unfiltered.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;

public class GPUImage {

    public enum ScaleType { CENTER_INSIDE }

    public interface ResponseListener<T> {
        void response(T item);
    }

    private GLSurfaceView mGlSurfaceView;
    private GPUImageFilter mFilter = new GPUImageFilter();
    private Bitmap mBitmap;

    public GPUImage(Context context) {
    }

    public void setGLSurfaceView(GLSurfaceView view) {
        mGlSurfaceView = view;
        requestRender();
    }

    /** The stand-in draws the image stretched over the surface view, whatever the scale type. */
    public void setScaleType(ScaleType scaleType) {
    }

    public void setImage(Bitmap bitmap) {
        mBitmap = bitmap;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
        requestRender();
    }

    public void requestRender() {
        if (mGlSurfaceView != null && mBitmap != null) {
            // Sets the bitmap as the view's background, where the real class asks the GL view to
            // render a frame.
            mGlSurfaceView.setBackground(new BitmapDrawable(mGlSurfaceView.getResources(), mBitmap));
        }
    }

    public Bitmap getBitmapWithFilterApplied() {
        // Ignores mFilter and copies the image as it is, while the real class renders it through
        // its filter.
        return mBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static void getBitmapForFilter(ExecutorService executor, final Bitmap bitmap,
                                          GPUImageFilter filter, final ResponseListener<Bitmap> listener) {
        executor.execute(() -> listener.response(bitmap.copy(Bitmap.Config.ARGB_8888, true)));
    }
}
