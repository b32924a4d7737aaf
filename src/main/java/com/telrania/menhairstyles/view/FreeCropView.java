/*
 * Displays a bitmap fitted and centred in the view, and turns a finger-traced outline into a
 * cut-out bitmap. Touch points are mapped into bitmap pixels through the inverse of the fit
 * matrix, so the path survives refits. Rotations and flips apply one matrix to both the bitmap and
 * the path. crop renders the path as an alpha mask and keeps only the bitmap pixels under it, and
 * onDraw shows either that cut-out or the bitmap with its red outline. The listener must be set
 * before any touch or crop click arrives, because both use it without a check.
 */
package com.telrania.menhairstyles.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.activities.EraseCropActivity;

/**
 * Shows the image to cut out and lets the user trace a free-hand shape over it. When the finger
 * lifts, the shape closes and the image is cut to it, its edge blurred by the blur level. Rotate
 * and flip turn the image and the shape together; reset brings back the image as given. Crop
 * hands the cut-out on to EraseCropActivity.
 */
public class FreeCropView extends View {

    /**
     * What the screen hosting the view hears of it.
     */
    public interface ImageTouchListener {
        void onImageTouch();

        void onCompleted();

        int getVisibilityOfImageInstruction();
    }

    private ImageTouchListener mListener;
    /**
     * mOriginalBitmap stays as given, for reset; mBitmap is the rotated or flipped working copy;
     * mCroppedBitmap is the latest cut-out, the same size as mBitmap.
     */
    private Bitmap mOriginalBitmap, mBitmap, mCroppedBitmap;
    /** The shape in bitmap pixels. */
    private final Path mPath = new Path();
    private final Matrix mMatrix = new Matrix();
    /**
     * Inverse of the fit matrix, mapping view touches to bitmap pixels; it is recomputed on every
     * fit.
     */
    private final Matrix mInverse = new Matrix();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBlur;
    /**
     * Chooses whether onDraw shows the cut-out or the outline, and gates onCropClick.
     */
    private boolean mIsImageCropped;

    public FreeCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(4);
        mLinePaint.setColor(Color.RED);
    }

    public void setListener(ImageTouchListener listener) {
        mListener = listener;
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        mOriginalBitmap = bitmap;
        onResetClick();
    }

    public boolean isImageCropped() {
        return mIsImageCropped;
    }

    /**
     * Cuts the shape again with its edge blurred over the given radius in pixels.
     */
    public void setBlur(int blur) {
        mBlur = blur;
        crop();
    }

    public void onResetClick() {
        mBitmap = mOriginalBitmap;
        mPath.reset();
        mIsImageCropped = false;
        fit();
    }

    /** Turns the image and the shape a quarter clockwise. */
    public void onRotateClick() {
        Matrix m = new Matrix();
        m.setRotate(90);
        // Rotating (x, y) by 90 degrees gives (-y, x), and shifting by the height brings it back
        // as (h - y, x). For a 200 x 100 bitmap the top-left corner lands at (100, 0), the
        // top-right of the 100-wide result.
        m.postTranslate(mBitmap.getHeight(), 0);
        transform(m);
    }

    /** Mirrors the image and the shape left to right. */
    public void onFlipClick() {
        Matrix m = new Matrix();
        m.setScale(-1, 1);
        // (x, y) becomes (w - x, y), so the mirrored path stays inside the mirrored bitmap.
        m.postTranslate(mBitmap.getWidth(), 0);
        transform(m);
    }

    /**
     * Hands the cut-out on as a free crop, which is no sticker, and tells the screen it is done.
     */
    public void onCropClick() {
        if (!mIsImageCropped) {
            Toast.makeText(getContext(), R.string.please_crop, Toast.LENGTH_SHORT).show();
            return;
        }
        EraseCropActivity.sStickerMode = false;
        EraseCropActivity.bitmapinformation(mCroppedBitmap);
        mListener.onCompleted();
    }

    private void transform(Matrix m) {
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, true);
        // The path gets the same matrix as the pixels, so the shape stays over the same part of
        // the image.
        mPath.transform(m);
        if (mIsImageCropped) {
            // A finished cut is redone on the turned bitmap so the shown cut-out follows it.
            crop();
        }
        // The turned bitmap may have swapped width and height, so it is fitted again.
        fit();
    }

    /** Keeps the image inside the shape only, with the shape's edge blurred by mBlur. */
    private void crop() {
        mCroppedBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mCroppedBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mBlur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(mBlur, BlurMaskFilter.Blur.NORMAL));
        }
        // The shape is drawn first as the mask; a blurred mask fades out at its edge.
        canvas.drawPath(mPath, paint);
        paint.setMaskFilter(null);
        // SRC_IN keeps bitmap pixels only where the mask has alpha, weighted by it, which turns
        // the blurred mask into a soft edge.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        mIsImageCropped = true;
        invalidate();
    }

    private void fit() {
        if (mBitmap != null) {
            mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            // Recomputed together so that touch mapping always matches what is drawn.
            mMatrix.invert(mInverse);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) return;
        canvas.drawBitmap(mIsImageCropped ? mCroppedBitmap : mBitmap, mMatrix, null);
        if (!mIsImageCropped) {
            Path shape = new Path();
            // The path is in bitmap pixels, so it is mapped into view coordinates for drawing.
            mPath.transform(mMatrix, shape);
            canvas.drawPath(shape, mLinePaint);
        }
    }

    /**
     * A touch starts a new shape; the first one also takes the instruction away.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener.getVisibilityOfImageInstruction() == View.VISIBLE) {
            mListener.onImageTouch();
        }
        float[] p = {event.getX(), event.getY()};
        mInverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the previous cut, so the outline shows again.
                mIsImageCropped = false;
                mPath.reset();
                mPath.moveTo(p[0], p[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(p[0], p[1]);
                break;
            case MotionEvent.ACTION_UP:
                // A tap without movement leaves only a moveTo, which counts as empty, so nothing
                // is cut.
                if (!mPath.isEmpty()) {
                    mPath.close();
                    crop();
                }
                break;
        }
        invalidate();
        return true;
    }
}
