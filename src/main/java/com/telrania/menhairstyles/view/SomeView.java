/*
 * Records one traced lasso in two forms, which resetView and every new touch clear together. One
 * is a path in view coordinates that onDraw strokes over the image. The other is a static list of
 * image-pixel points that can be read from outside the view. Each touch is mapped back through the
 * inverse of the ImageView's image matrix.
 */
package com.telrania.menhairstyles.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telrania.menhairstyles.activities.CropActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the image to cut and lets the user trace a lasso over it. The lasso's points are kept in
 * bitmap pixels in points. When the finger lifts, the shape closes on its first point and
 * CropActivity.check is set, so that the crop button goes on.
 */
public class SomeView extends ImageView {
    /**
     * Static, so every instance shares one list; the int cast truncates, so 10.9 becomes 10.
     */
    public static List<Point> points = new ArrayList<>();
    /** The lasso as drawn, in view coordinates. */
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.RED);
    }

    public void resetView() {
        points.clear();
        mPath.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] p = {x, y};
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap pixels to view points, and its inverse takes the touch back
        // into bitmap pixels.
        getImageMatrix().invert(inverse);
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetView();
                CropActivity.check = false;
                mPath.moveTo(x, y);
                points.add(new Point((int) p[0], (int) p[1]));
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                points.add(new Point((int) p[0], (int) p[1]));
                break;
            case MotionEvent.ACTION_UP:
                // A closed area needs at least three points. The first point is appended again at
                // the end, so a three-point trace ends as four points.
                if (points.size() > 2) {
                    mPath.close();
                    points.add(points.get(0));
                    CropActivity.check = true;
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }
}
