/*
 * Stand-in for org.wysaid.view.ImageGLSurfaceView: the real view renders filter configs with
 * OpenGL ES through native code, which this host has not, so this one shows the bitmap it is given
 * unfiltered, keeps the config, and calls its surface-created callback once it is on a window.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageGLSurfaceView extends ImageView {

    public enum DisplayMode { DISPLAY_ASPECT_FILL }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    private OnSurfaceCreatedCallback mSurfaceCreatedCallback;
    private String mFilterConfig;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayMode(DisplayMode mode) {
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        mSurfaceCreatedCallback = callback;
        if (callback != null && isAttachedToWindow()) {
            callback.surfaceCreated();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSurfaceCreatedCallback != null) {
            mSurfaceCreatedCallback.surfaceCreated();
        }
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    /** Hands back the image as shown; this stand-in draws it unfiltered. */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null);
    }

    public void setFilterWithConfig(String config) {
        // Kept only here; the real view parses this config and renders with it.
        mFilterConfig = config;
    }
}
