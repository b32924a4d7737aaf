/*
 * Attaches to an image view, switches it to matrix scaling and takes all its touch events. The
 * shown matrix is baseMatrix, recomputed on each layout change to fit the drawable centred in the
 * view, followed by suppMatrix, which pinch, double tap and drag change. After every change,
 * update corrects suppMatrix and applies the result. On an axis where the image is smaller than
 * the view it stays centred, and where it is larger it covers the view.
 */
package com.telrania.menhairstyles.imageedit.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and pan for an image view, through its image matrix: the image first fits the view; a pinch
 * scales it between 1x and the maximum scale, a double tap steps it to the medium scale, then the
 * maximum, then back to 1x, and a drag moves it, never leaving a gap where it is larger than the view.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    private static final float MINIMUM_SCALE = 1f;

    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /** Fits the image in the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The zoom and pan on top of the fit. */
    private final Matrix suppMatrix = new Matrix();
    private float mediumScale = 1.75f;
    private float maximumScale = 3f;
    /**
     * The current zoom, kept in step with suppMatrix's scale so that setScale can scale by the
     * ratio of the new value to the old one.
     */
    private float scale = MINIMUM_SCALE;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales by the gesture's step factor about the fingers' focus; once clamped at a
                // limit the ratio is 1.
                setScale(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With the default scales, 1x goes to 1.75x, 1.75x goes to 3x, and 3x goes back to
                // 1x.
                setScale(scale < mediumScale ? mediumScale : scale < maximumScale ? maximumScale : MINIMUM_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the last position minus the current one, so negating them
                // moves the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                update();
                return true;
            }
        });
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
    }

    public void setMediumScale(float mediumScale) {
        this.mediumScale = mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    /** Scales about the view's centre. */
    public void setScale(float scale) {
        setScale(scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
    }

    private void setScale(float scale, float focusX, float focusY) {
        // Clamped first, so a pinch past 3x or below 1x stops at the limit. Going from 1.75 to 3
        // posts a factor of 3 / 1.75, about 1.71, about the focus.
        scale = Math.max(MINIMUM_SCALE, Math.min(maximumScale, scale));
        suppMatrix.postScale(scale / this.scale, scale / this.scale, focusX, focusY);
        this.scale = scale;
        update();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consumes every event, so the view keeps receiving the whole gesture from its first down
        // event.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, right - left, bottom - top), Matrix.ScaleToFit.CENTER);
            update();
        }
    }

    /** Moves the image back over the view where the zoom or pan left a gap, and shows it. */
    private void update() {
        // Built fresh each time from the fit followed by the zoom and pan, so a layout change that
        // resets baseMatrix keeps the user's zoom.
        Matrix drawMatrix = new Matrix(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = shift(rect.left, rect.right, imageView.getWidth());
            float dy = shift(rect.top, rect.bottom, imageView.getHeight());
            // The correction also goes into suppMatrix, so the next gesture starts from where the
            // image is actually shown.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    /** How far a side from start to end must move to fill the length, or to be centred in it when shorter. */
    private static float shift(float start, float end, int length) {
        if (end - start <= length) {
            // The image is no longer than the view, so it is centred. With length 1000, a side at
            // 50 to 850 moves by 100, to 100 to 900.
            return (length - (end - start)) / 2 - start;
        }
        if (start > 0) {
            // The image is longer than the view with a gap at the start: 200 to 1700 in 1000 moves
            // by -200.
            return -start;
        }
        // A gap at the end: -600 to 900 moves by 100, so it ends at 1000. Otherwise the image
        // already covers the view.
        return end < length ? length - end : 0;
    }
}
