/*
 * Replaces com.whatsmyproduct.pixelcrop.DegreeSeekBar (the pixelcrop library is not served): a
 * ruler of degrees from -45 to 45; dragging across it moves the degrees and reports the start, each
 * whole degree and the end of the drag to its ScrollingListener.
 */
package com.whatsmyproduct.pixelcrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DegreeSeekBar extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int value);

        void onScrollEnd();
    }

    private static final int MAX_DEGREES = 45;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pixelsPerDegree;
    private ScrollingListener scrollingListener;
    private float degrees;
    private float lastX;

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pixelsPerDegree = 6 * density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    public void setCurrentDegrees(int degrees) {
        this.degrees = Math.max(-MAX_DEGREES, Math.min(MAX_DEGREES, degrees));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (scrollingListener != null) {
                    scrollingListener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int before = Math.round(degrees);
                degrees = Math.max(-MAX_DEGREES, Math.min(MAX_DEGREES, degrees + (event.getX() - lastX) / pixelsPerDegree));
                lastX = event.getX();
                if (Math.round(degrees) != before && scrollingListener != null) {
                    scrollingListener.onScroll(Math.round(degrees));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        float bottom = getHeight();
        paint.setColor(Color.GRAY);
        for (int d = -MAX_DEGREES; d <= MAX_DEGREES; d += 5) {
            float x = center + (d - degrees) * pixelsPerDegree;
            canvas.drawLine(x, bottom * (d % 15 == 0 ? 0.5f : 0.7f), x, bottom, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawLine(center, bottom * 0.4f, center, bottom, paint);
        canvas.drawText(Math.round(degrees) + "°", center, bottom * 0.35f, paint);
    }
}
