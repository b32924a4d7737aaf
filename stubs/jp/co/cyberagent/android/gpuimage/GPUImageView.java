/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageView (gpuimage-library 1.x): the real view
 * renders its filter with OpenGL ES 2.0, which this host has not, so this one keeps the filter it is
 * given, shows the image as set and captures it unfiltered.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {

    private Bitmap mBitmap;
    private GPUImageFilter mFilter = new GPUImageFilter();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
        requestRender();
    }

    public void requestRender() {
        postInvalidate();
    }

    /** The image at the given size. */
    public Bitmap capture(int width, int height) throws InterruptedException {
        // Scales the image without its filter, where the real view captures the filtered frame at
        // that size.
        return Bitmap.createScaledBitmap(mBitmap, width, height, true);
    }
}
