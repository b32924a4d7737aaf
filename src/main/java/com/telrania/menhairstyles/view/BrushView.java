/*
 * The host sets the public fields and the mode and then invalidates the view; nothing here redraws
 * on its own. offset lifts the drawn point above the finger, and the lasso path stores points
 * already lifted by offset, so the path and the brush circle line up; offset must be set before
 * the path is started, since points are shifted as they are added.
 */
package com.telrania.menhairstyles.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay over the image that shows the tool under the finger at (centerx, centery): the brush
 * circle of radius width, drawn offset above the finger where the stroke lands, the lasso line
 * while it is drawn, or the target mark of the magic erase.
 */
public class BrushView extends View {
    /**
     * Finger position, brush radius and upward lift, all in this view's pixels, set by the host
     * before each redraw.
     */
    public float centerx, centery, width, offset;
    public Path lessoLineDrawingPath = new Path();
    /**
     * Starts at 1, so the brush circle shows until another mode is set.
     */
    private int mMode = 1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.RED);
    }

    /**
     * 1 shows the brush circle, 3 the lasso line, 2 and 4 the target mark.
     */
    public void setMode(int mode) {
        // Only stores the mode; the host must invalidate for the change to show.
        mMode = mode;
    }

    public void resetLessoLineDrawingPath(float x, float y) {
        lessoLineDrawingPath.reset();
        // Example: with offset 100, a touch at (200, 500) starts the line at (200, 400).
        lessoLineDrawingPath.moveTo(x, y - offset);
    }

    public void addLineToLessoLineDrawingPath(float x, float y) {
        lessoLineDrawingPath.lineTo(x, y - offset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMode == 1) {
            canvas.drawCircle(centerx, centery - offset, width, mPaint);
            // The line joins the finger to the circle's centre, showing where the stroke lands
            // relative to the touch.
            canvas.drawLine(centerx, centery, centerx, centery - offset, mPaint);
        } else if (mMode == 3) {
            canvas.drawPath(lessoLineDrawingPath, mPaint);
            canvas.drawCircle(centerx, centery - offset, 10, mPaint);
        } else {
            // Any mode other than 1 and 3 draws this mark: a 20-pixel circle crossed by two
            // 60-pixel lines, centred on the finger with no offset.
            canvas.drawCircle(centerx, centery, 20, mPaint);
            canvas.drawLine(centerx - 30, centery, centerx + 30, centery, mPaint);
            canvas.drawLine(centerx, centery - 30, centerx, centery + 30, mPaint);
        }
    }
}
