package com.telrania.menhairstyles.imageedit.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom for an image view: a pinch scales it between 1x and the maximum scale, and a double tap
 * steps it to the medium scale, then the maximum, then back to 1x. Other touches reach the view.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MINIMUM_SCALE = 1f;

    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private float mediumScale = 1.75f;
    private float maximumScale = 3f;
    private float scale = MINIMUM_SCALE;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScale(scale < mediumScale ? mediumScale : scale < maximumScale ? maximumScale : MINIMUM_SCALE);
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    public void setMediumScale(float mediumScale) {
        this.mediumScale = mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public void setScale(float scale) {
        this.scale = Math.max(MINIMUM_SCALE, Math.min(maximumScale, scale));
        imageView.setScaleX(this.scale);
        imageView.setScaleY(this.scale);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return scaleDetector.isInProgress();
    }
}
