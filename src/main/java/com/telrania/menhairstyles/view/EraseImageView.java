/*
 * Displays an image through one matrix that the user pans and pinch-zooms, starting from a centred
 * fit. setImageBitmap and onSizeChanged both refit through resetZoom, so a new image or a new view
 * size discards any zoom. onTouchEvent moves the matrix by the change in the fingers' centroid and
 * spread since the previous event. The two getters read the matrix back so callers can map view
 * points to image pixels.
 */
package com.telrania.menhairstyles.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView whose image can be zoomed with two fingers and panned. The image's place is one
 * matrix: a view point (x, y) shows the image pixel ((x - trans.x) / zoom, (y - trans.y) / zoom),
 * with zoom from getCurrentZoom and trans from getTransForm.
 */
public class EraseImageView extends ImageView {
    private final Matrix mMatrix = new Matrix();
    /**
     * Scratch buffer shared by both getters; each call refills it from the matrix before reading.
     */
    private final float[] mValues = new float[9];
    /**
     * Centroid and spread of the previous event, which the current event is compared against to
     * get each step.
     */
    private float mPrevX, mPrevY, mPrevSpan;

    public EraseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Fits the whole image in the view, centred. Without an image or a size yet it only clears the
     * zoom; setting an image and sizing the view fit it again.
     */
    public void resetZoom() {
        mMatrix.reset();
        Drawable d = getDrawable();
        if (d != null && getWidth() > 0 && getHeight() > 0) {
            mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(mMatrix);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    public float getCurrentZoom() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public PointF getTransForm() {
        mMatrix.getValues(mValues);
        return new PointF(mValues[Matrix.MTRANS_X], mValues[Matrix.MTRANS_Y]);
    }

    /**
     * The image follows the middle of the fingers, and two fingers zoom it by their spread.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // On a finger lift the lifted pointer is still in the event, so it is left out; otherwise
        // the centroid would jump toward it on the next move.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int n = 0;
        float x = 0, y = 0, span = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            x += event.getX(i);
            y += event.getY(i);
            n++;
        }
        x /= n;
        y /= n;
        for (int i = 0; i < event.getPointerCount(); i++) {
            // Spread is the sum of each finger's distance from the centroid; two fingers 100 px
            // apart give 50 + 50 = 100.
            if (i != skip) span += Math.hypot(event.getX(i) - x, event.getY(i) - y);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            mMatrix.postTranslate(x - mPrevX, y - mPrevY);
            if (n > 1 && mPrevSpan > 0) {
                // Fingers spreading from 100 to 150 scale the image by 1.5 about the centroid,
                // applied after the pan.
                mMatrix.postScale(span / mPrevSpan, span / mPrevSpan, x, y);
            }
            setImageMatrix(mMatrix);
        }
        mPrevX = x;
        mPrevY = y;
        // A single finger stores zero spread, which turns scaling off until a second finger sets a
        // new base.
        mPrevSpan = n > 1 ? span : 0;
        return true;
    }
}
