/*
 * Erases pixels from the given bitmap in place, through a Canvas bound to it, while showing the
 * bitmap fitted and centred. Each touch moves a pointer that sits the offset distance above the
 * finger. In erase mode the pointer's position, mapped into bitmap pixels, extends a CLEAR stroke.
 * On release the stroke's outline is kept, so undo and redo rebuild the bitmap by restoring an
 * untouched copy and clearing every kept outline again. The pointer starts centred once the view
 * is sized and keeps its last spot between touches.
 */
package com.telrania.menhairstyles.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows a bitmap fitted in the view and, in erase mode, clears the bitmap itself under the erase
 * pointer, a circle of the brush size that rides the offset distance above the finger. Each
 * stroke can be undone and redone. The pointer shows while the erase controls are shown.
 */
public class ScaleImageView extends View {
    /**
     * The caller's bitmap itself is shown and erased, so it must be mutable for the Canvas drawing
     * into it.
     */
    private final Bitmap mBitmap;
    /** The bitmap as it was given; undo and redo replay the kept strokes over it. */
    private final Bitmap mOriginal;
    private final Canvas mCanvas;
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();
    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Strokes as the outlines they cleared, in bitmap pixels. */
    private final ArrayList<Path> mStrokes = new ArrayList<>();
    private final ArrayList<Path> mRedoStrokes = new ArrayList<>();
    private Path mPath;
    private boolean mErase, mShowPointer;
    /**
     * Brush diameter and offset are in view pixels; the pointer radius is half the brush, so the
     * circle shows the stroke width.
     */
    private float mBrushSize = 50, mOffset = 90, mPointRadius = 25;
    /**
     * mX and mY are the finger; mPointY is where the pointer sits and where erasing happens.
     */
    private float mX, mY, mPointY;

    public ScaleImageView(Context context, Bitmap bitmap) {
        super(context);
        mBitmap = bitmap;
        // A separate copy, so later erasing never reaches it.
        mOriginal = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        mCanvas = bitmap == null ? null : new Canvas(bitmap);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mPointerPaint.setStyle(Paint.Style.STROKE);
        mPointerPaint.setStrokeWidth(3);
        mPointerPaint.setColor(Color.RED);
    }

    public void setbooleanflag_erase(boolean erase) {
        mErase = erase;
    }

    public void showErasebutton() {
        mShowPointer = true;
        invalidate();
    }

    public void hideErasebutton() {
        mShowPointer = false;
        invalidate();
    }

    public void setBrushSize(int size) {
        mBrushSize = size;
        resizePontCircle_OffsetCircle();
    }

    public void setOffsetDistanceSize(int distance) {
        mOffset = distance;
        ResizeDustanceOffset();
    }

    /** Sizes the pointer circle to the brush. */
    public void resizePontCircle_OffsetCircle() {
        mPointRadius = mBrushSize / 2;
        invalidate();
    }

    /** Puts the pointer the offset distance above the finger. */
    public void ResizeDustanceOffset() {
        // Depends on mY, so it runs on every touch as well as when the offset changes.
        mPointY = mY - mOffset;
        invalidate();
    }

    public void reDrawUndo() {
        if (mStrokes.isEmpty()) return;
        mRedoStrokes.add(mStrokes.remove(mStrokes.size() - 1));
        reDraw();
    }

    public void reDrawRedo() {
        if (mRedoStrokes.isEmpty()) return;
        mStrokes.add(mRedoStrokes.remove(mRedoStrokes.size() - 1));
        reDraw();
    }

    private void reDraw() {
        Paint paint = new Paint();
        // SRC overwrites every pixel, including ones already cleared, so the bitmap is fully
        // restored before the clearing is replayed.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mCanvas.drawBitmap(mOriginal, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // This paint fills by default, so it clears the inside of each kept outline, the same area
        // the stroke cleared.
        for (Path stroke : mStrokes) {
            mCanvas.drawPath(stroke, paint);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first touch the pointer rests at the view centre.
        mX = w / 2f;
        mY = h / 2f;
        ResizeDustanceOffset();
        if (mBitmap != null) {
            mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            mMatrix.invert(mInverse);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, null);
        }
        if (mShowPointer) {
            canvas.drawCircle(mX, mPointY, mPointRadius, mPointerPaint);
            canvas.drawLine(mX, mY, mX, mPointY, mPointerPaint);
        }
    }

    /**
     * Touches move the pointer; in erase mode they also clear the bitmap under it, with a stroke
     * as wide as the pointer circle shows.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mX = event.getX();
        mY = event.getY();
        ResizeDustanceOffset();
        // Outside erase mode, or without a bitmap, a touch only moves the pointer.
        if (!mErase || mCanvas == null) return true;
        float[] p = {mX, mPointY};
        mInverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath = new Path();
                mPath.moveTo(p[0], p[1]);
                // mapRadius(1) is view pixels per bitmap pixel. A 1000-pixel-wide bitmap in a
                // 500-pixel view gives 0.5, so a brush of 50 erases 100 bitmap pixels, which is 50
                // on screen.
                mErasePaint.setStrokeWidth(mBrushSize / mMatrix.mapRadius(1));
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(p[0], p[1]);
                // Redrawing the whole path on each move does no harm, because clearing an already
                // cleared pixel changes nothing.
                mCanvas.drawPath(mPath, mErasePaint);
                break;
            case MotionEvent.ACTION_UP:
                // A tap with no move holds only a moveTo, which counts as empty and is not kept.
                if (!mPath.isEmpty()) {
                    Path outline = new Path();
                    // getFillPath turns the stroke into its outline at the current width, so the
                    // replay needs no width of its own.
                    mErasePaint.getFillPath(mPath, outline);
                    mStrokes.add(outline);
                    mRedoStrokes.clear();
                }
                break;
        }
        return true;
    }
}
