/*
 * Replaces com.flask.colorpicker.ColorPickerView (the colour picker library is not served): a
 * wheel of colour dots, "density" rings from white at the centre to full colour at the rim; a tap
 * selects the nearest dot.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    /**
     * Only CIRCLE is declared here, while the library's WHEEL_TYPE also has FLOWER, which it draws
     * as a different layout.
     */
    public enum WHEEL_TYPE {
        CIRCLE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<PointF> dots = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private float dotRadius;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        dots.clear();
        colors.clear();
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** Every colour the wheel offers. */
    public Integer[] getAllColors() {
        layoutDots();
        return colors.toArray(new Integer[0]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = (int) (300 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        dots.clear();
        colors.clear();
    }

    /** Ring i of density - 1 has saturation i / (density - 1), from the centre out. */
    private void layoutDots() {
        if (!dots.isEmpty()) {
            return;
        }
        float size = Math.max(1, Math.min(getWidth(), getHeight()));
        dotRadius = size / (4f * density);
        float center = size / 2f;
        float wheelRadius = center - dotRadius;
        for (int ring = 0; ring < density; ring++) {
            float fraction = ring / (float) (density - 1);
            int count = Math.max(1, ring * 6);
            for (int i = 0; i < count; i++) {
                float hue = 360f * i / count;
                double angle = Math.toRadians(hue);
                colors.add(Color.HSVToColor(new float[]{hue, fraction, 1f}));
                dots.add(new PointF(center + (float) (Math.cos(angle) * fraction * wheelRadius),
                        center + (float) (Math.sin(angle) * fraction * wheelRadius)));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutDots();
        for (int i = 0; i < dots.size(); i++) {
            PointF dot = dots.get(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.get(i));
            canvas.drawCircle(dot.x, dot.y, dotRadius, paint);
            if (colors.get(i) == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dotRadius / 3f);
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(dot.x, dot.y, dotRadius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        layoutDots();
        float best = Float.MAX_VALUE;
        for (int i = 0; i < dots.size(); i++) {
            float dx = dots.get(i).x - event.getX();
            float dy = dots.get(i).y - event.getY();
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                selectedColor = colors.get(i);
            }
        }
        invalidate();
        return true;
    }
}
