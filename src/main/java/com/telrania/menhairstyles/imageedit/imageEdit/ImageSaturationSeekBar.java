/*
 * Draws a thin horizontal track and a round thumb, moves the thumb on every touch event, and
 * reports the new place to the listener as a whole percentage.
 */
package com.telrania.menhairstyles.imageedit.imageEdit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrania.menhairstyles.R;

/**
 * A slider whose thumb follows the finger along a track and reports its place as a percentage,
 * 0 at the left end to 100 at the right.
 */
public class ImageSaturationSeekBar extends View {

    public interface OnImageSaturationBarMoveListener {
        void onProgress(int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnImageSaturationBarMoveListener listener;
    /**
     * The thumb's centre in view pixels; it stays 0 until intScroll or a touch sets it.
     */
    private float thumbX;

    public ImageSaturationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageSaturationBarMoveListener(OnImageSaturationBarMoveListener listener) {
        this.listener = listener;
    }

    /** Puts the thumb in the middle; the bar must have its size first. */
    public void intScroll() {
        thumbX = getWidth() / 2f;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 4f;
        // The thumb stops one radius from either edge, so the circle stays inside the view.
        thumbX = Math.max(radius, Math.min(getWidth() - radius, event.getX()));
        invalidate();
        if (listener != null) {
            // Measured between those stops. Width 400 and height 40 give a radius of 10, so a
            // finger at 210 reports round(100 * 200 / 380) = 53, and any finger at 10 or less
            // reports 0.
            listener.onProgress(Math.round(100 * (thumbX - radius) / (getWidth() - 2 * radius)));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.lightgrey));
        canvas.drawRect(0, centerY - 2, getWidth(), centerY + 2, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        canvas.drawCircle(thumbX, centerY, getHeight() / 4f, paint);
    }
}
