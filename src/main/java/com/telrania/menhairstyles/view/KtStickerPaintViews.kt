/*
 * Paints coloured strokes over a sticker bitmap, in a view that measures itself to the sticker's
 * proportions. Touches are mapped into sticker pixels through the inverse fit matrix, so each
 * stroke stays on the same sticker pixels whatever the view size. onDraw draws the sticker and all
 * strokes into one offscreen layer, then draws the brush circle at the last touch point. A
 * finished stroke goes on the undo stack; undo moves strokes to the redo stack, and a new stroke
 * empties it.
 */
package com.telrania.menhairstyles.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.telrania.menhairstyles.R

/**
 * Shows a sticker fitted in the view and paints colour with a round brush over the sticker's
 * opaque pixels only. In single colour mode every stroke shows the brush's current colour; in
 * multi colour mode each stroke keeps the colour it was painted with. Strokes can be undone and
 * redone.
 */
class KtStickerPaintViews(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** A stroke in sticker pixels, with the width and colour it was painted with. */
    private class Stroke(val path: Path, val width: Float, val color: Int)

    private var mBitmap: Bitmap? = null
    private val mMatrix = Matrix()
    private val mInverse = Matrix()
    private val mStrokes = ArrayList<Stroke>()
    private val mRedoStrokes = ArrayList<Stroke>()
    /**
     * The stroke under the finger, drawn live but added to the stack only on release.
     */
    private var mStroke: Stroke? = null
    // The colour list opens with its first swatch, brown, marked as chosen.
    private var mBrushColor = ContextCompat.getColor(context, R.color.colorBrown)
    /**
     * Brush diameter in view pixels; it is turned into sticker pixels when a stroke starts.
     */
    private var mStrokeWidth = 40f
    private var mMultiColorMode = false
    private var mBrushVisible = true
    /**
     * Last touch in view coordinates; -1 means no touch yet, and the brush circle is hidden until
     * then.
     */
    private var mBrushX = -1f
    private var mBrushY = -1f
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        // Paints only where the sticker under it is opaque.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    private val mBrushPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.RED
    }

    fun setBitmap(bitmap: Bitmap) {
        mBitmap = bitmap
        // Old strokes are in the previous sticker's pixels, so both stacks are dropped.
        mStrokes.clear()
        mRedoStrokes.clear()
        fit()
        // The measured size depends on the sticker's proportions, so layout runs again.
        requestLayout()
        invalidate()
    }

    fun setStrokeWidth(width: Int) {
        // Applies to the next stroke and the brush circle, not to strokes already drawn.
        mStrokeWidth = width.toFloat()
    }

    fun setBrushColor(color: Int) {
        mBrushColor = color
        invalidate()
    }

    fun setMultiColorMode(multiColorMode: Boolean) {
        mMultiColorMode = multiColorMode
        invalidate()
    }

    fun setBrushVisibility(visible: Boolean) {
        mBrushVisible = visible
        invalidate()
    }

    fun onUndoClick() {
        if (mStrokes.isEmpty()) return
        mRedoStrokes.add(mStrokes.removeAt(mStrokes.size - 1))
        invalidate()
    }

    fun onRedoClick() {
        if (mRedoStrokes.isEmpty()) return
        mStrokes.add(mRedoStrokes.removeAt(mRedoStrokes.size - 1))
        invalidate()
    }

    /** Takes the sticker's proportions, fitted into the space given, so it holds the sticker edge to edge. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val bitmap = mBitmap ?: return
        // For a 400 x 200 sticker given 300 x 300, scale is min(0.75, 1.5) = 0.75, so the view
        // measures 300 x 150.
        val scale = minOf(measuredWidth.toFloat() / bitmap.width, measuredHeight.toFloat() / bitmap.height)
        setMeasuredDimension(Math.round(bitmap.width * scale), Math.round(bitmap.height * scale))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fit()
    }

    private fun fit() {
        val bitmap = mBitmap ?: return
        mMatrix.setRectToRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        mMatrix.invert(mInverse)
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = mBitmap ?: return
        // The strokes are drawn in a layer of their own with the sticker, so that SRC_ATOP
        // measures them against the sticker alone.
        val count = canvas.saveLayer(null, null)
        canvas.concat(mMatrix)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        for (stroke in mStrokes) drawStroke(canvas, stroke)
        mStroke?.let { drawStroke(canvas, it) }
        canvas.restoreToCount(count)
        if (mBrushVisible && mBrushX >= 0) {
            // Drawn after the layer is restored and in view coordinates, so the circle is neither
            // limited to the sticker nor moved by the matrix.
            canvas.drawCircle(mBrushX, mBrushY, mStrokeWidth / 2, mBrushPaint)
        }
    }

    private fun drawStroke(canvas: Canvas, stroke: Stroke) {
        mPaint.strokeWidth = stroke.width
        // In single colour mode the stroke's stored colour is ignored, so changing the brush
        // colour recolours every stroke at once.
        mPaint.color = if (mMultiColorMode) stroke.color else mBrushColor
        canvas.drawPath(stroke.path, mPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        mBrushX = event.x
        mBrushY = event.y
        val p = floatArrayOf(event.x, event.y)
        mInverse.mapPoints(p)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> mStroke = Stroke(Path().apply { moveTo(p[0], p[1]) },
                    mStrokeWidth / mMatrix.mapRadius(1f), mBrushColor)
            MotionEvent.ACTION_MOVE -> mStroke?.path?.lineTo(p[0], p[1])
            MotionEvent.ACTION_UP -> mStroke?.let {
                mStrokes.add(it)
                // A new stroke starts a new history, so undone strokes can no longer be redone.
                mRedoStrokes.clear()
                mStroke = null
            }
        }
        invalidate()
        return true
    }
}
