/*
 * Moves and zooms itself by changing its own translation and scale properties rather than an image
 * matrix. A ScaleGestureDetector sees every event and multiplies the uniform scale by each step's
 * factor. One-finger moves add the raw screen delta to the translation.
 */
package com.telrania.menhairstyles.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image layer that the user moves with one finger and zooms with two.
 */
@SuppressLint("AppCompatCustomView")
public class TouchImageView extends ImageView {
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX, mLastY;
    // the first finger's raw position jumps when a second finger comes or goes
    private boolean mRestart;

    public TouchImageView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale builds up by multiplication: two steps of 1.1 give 1.21 times the starting
                // scale, applied equally on both axes.
                float scale = getScaleX() * detector.getScaleFactor();
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift with
                // its translation and scale.
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                mRestart = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                mRestart = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // The first one-finger move after a finger change only records a new base and
                    // does not move the view.
                    if (!mRestart) {
                        setTranslationX(getTranslationX() + event.getRawX() - mLastX);
                        setTranslationY(getTranslationY() + event.getRawY() - mLastY);
                    }
                    mRestart = false;
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                }
                break;
        }
        return true;
    }
}
