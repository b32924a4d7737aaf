/*
 * Holds one bitmap sticker whose position, scale and rotation live in a single matrix, set up the
 * first time the view has a size. Drawing applies the matrix to the bitmap and maps the bitmap's
 * corners through it for the border. Each move is compared with the previous finger position,
 * distance and angle, and these bases are reset whenever a finger joins or leaves so the sticker
 * does not jump. Double taps come from a GestureDetector fed every accepted event. The listener is
 * optional and hears which sticker was touched or double-tapped.
 */
package com.telrania.menhairstyles.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrania.menhairstyles.R;

/**
 * A bitmap sticker on an editor's sticker frame. It fills the frame and draws its bitmap through
 * a matrix, with an alpha and, while selected, a border. One finger moves it, two scale and
 * rotate it; it takes only touches that start on its bitmap, so the stickers below stay
 * reachable.
 */
public class NewStickerView extends View {

    public interface StickerActionListener {
        void onTouch(NewStickerView stickerView);

        void onDoubleTap(NewStickerView stickerView);
    }

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    /**
     * Carries the sticker's alpha, and filters the bitmap smoothly when the matrix scales or
     * rotates it.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mBorderVisible = true;
    /**
     * False until the first draw with a size sets the starting matrix; later bitmaps keep whatever
     * matrix is current.
     */
    private boolean mPlaced;
    private String mKeyValue;
    private StickerActionListener mListener;
    private final GestureDetector mGestureDetector;
    /**
     * Previous one-finger position, and previous two-finger distance and angle in degrees.
     */
    private float mLastX, mLastY, mLastDistance, mLastAngle;

    public NewStickerView(Context context) {
        super(context);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, converted to screen pixels.
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mBorderPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleTap(NewStickerView.this);
                }
                return true;
            }
        });
    }

    public void setListener(StickerActionListener listener) {
        mListener = listener;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * A new bitmap of another size (an erased or painted copy) keeps the old one's centre.
     */
    public void setBitmap(Bitmap bitmap) {
        if (mBitmap != null) {
            // Pre-translating works in bitmap pixels, before scale and rotation. Going from 200 x
            // 100 to 180 x 80 shifts by (10, 10), so the new centre (90, 40) lands on the old
            // centre (100, 50).
            mMatrix.preTranslate((mBitmap.getWidth() - bitmap.getWidth()) / 2f, (mBitmap.getHeight() - bitmap.getHeight()) / 2f);
        }
        mBitmap = bitmap;
        invalidate();
    }

    public void flipBitmap() {
        Matrix flip = new Matrix();
        flip.setScale(-1, 1);
        // Mirroring keeps width and height, so the matrix and centre still fit the new bitmap.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), flip, true);
    }

    public int getBitmapAlpha() {
        return mPaint.getAlpha();
    }

    public void setBitmapAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidate();
    }

    public void setBorderVisibility(boolean visible) {
        mBorderVisible = visible;
        invalidate();
    }

    public String getKeyValue() {
        return mKeyValue;
    }

    public void setKeyValue(String keyValue) {
        mKeyValue = keyValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        if (!mPlaced && getWidth() > 0 && getHeight() > 0) {
            // centred, and shrunk to fit if it is larger than the frame
            float scale = Math.min(1f, Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight()));
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f, (getHeight() - mBitmap.getHeight() * scale) / 2f);
            mPlaced = true;
        }
        canvas.save();
        canvas.concat(mMatrix);
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        canvas.restore();
        if (mBorderVisible) {
            float w = mBitmap.getWidth(), h = mBitmap.getHeight();
            float[] c = {0, 0, w, 0, w, h, 0, h};
            // The corners follow rotation and scale, so the border traces the sticker's real
            // outline rather than an upright box.
            mMatrix.mapPoints(c);
            // drawLines takes pairs of points, so each corner is listed twice to join the four
            // edges.
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[4], c[5],
                    c[4], c[5], c[6], c[7], c[6], c[7], c[0], c[1]}, mBorderPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isOnBitmap(event.getX(), event.getY())) {
                    // Returning false declines the whole gesture, so it goes on to the views
                    // behind this one.
                    return false;
                }
                if (mListener != null) {
                    mListener.onTouch(this);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Bases for the next two-finger move; only pointers 0 and 1 are used.
                mLastDistance = distance(event);
                mLastAngle = angle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // With two fingers down, the finger that stays has the other index, and its
                // position becomes the base for one-finger moves.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(left);
                mLastY = event.getY(left);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float distance = distance(event), angle = angle(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    if (mLastDistance > 0) {
                        // Scale and rotation both pivot on the fingers' midpoint, so the point
                        // between the fingers stays put.
                        mMatrix.postScale(distance / mLastDistance, distance / mLastDistance, midX, midY);
                    }
                    mMatrix.postRotate(angle - mLastAngle, midX, midY);
                    mLastDistance = distance;
                    mLastAngle = angle;
                } else {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                invalidate();
                break;
        }
        // Fed on every accepted event, so it sees both taps of a double tap.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean isOnBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        float[] p = {x, y};
        // The touch is mapped back into bitmap pixels, so the hit test follows the rotated and
        // scaled shape, edges included.
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Angle of the line from pointer 0 to pointer 1. A jump from 180 to -180 gives a -360
        // step, which is a full turn and draws the same.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
