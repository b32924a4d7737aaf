/*
 * Each stroke is built as a Path while the finger is down and drawn live over an offscreen layer
 * bitmap; when the finger lifts, the path is painted into that layer with the paint as it is at
 * that moment and then cleared. All strokes share one Paint, so a pattern, alpha or erase change
 * made mid-stroke applies to the whole live stroke, while strokes already in the layer keep their
 * look. The layer is replaced whenever the view's size changes, which discards everything painted
 * before.
 */
package com.telrania.menhairstyles.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger-paint layer of the beauty screen. Strokes are filled with the pattern bitmap (a make-up
 * or hair colour swatch, tiled) at the alpha last set, and stay on the layer once the finger
 * lifts. In erase mode the strokes paint the untouched photo back instead.
 */
public class DrawView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path path = new Path();
    private Bitmap layer;
    private Canvas layerCanvas;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 20 dp converted to pixels, so the stroke has the same physical width at any density; at
        // density 3 it is 60 px.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics()));
    }

    /**
     * Strokes to come are filled with this bitmap, repeated in both directions.
     */
    public void setPatern(Bitmap pattern) {
        // Only the shader changes; the alpha from setAlpha or from seterase stays as it was.
        paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    /**
     * Opacity of the strokes to come, 0 to 255.
     */
    public void setAlpha(int alpha) {
        // An overload taking an int, separate from View.setAlpha(float): it sets the paint's
        // opacity, not the whole view's.
        paint.setAlpha(alpha);
    }

    /**
     * Strokes to come paint the original photo, stretched over this view, at full opacity, so
     * they wipe out what was painted under them.
     */
    public void seterase(Bitmap original) {
        BitmapShader shader = new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Scales the photo to this view's size: a 2160-pixel-wide photo on a 1080-pixel view gets
        // 0.5; it must run after layout, since a width of 0 gives a scale of 0.
        matrix.setScale(getWidth() / (float) original.getWidth(), getHeight() / (float) original.getHeight());
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // A later setPatern keeps this 255 until setAlpha is called again.
        paint.setAlpha(255);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size of 0 is skipped, since Bitmap.createBitmap rejects zero dimensions.
        if (w > 0 && h > 0) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) canvas.drawBitmap(layer, 0, 0, null);
        // The live stroke goes on top of the committed layer, so the user sees it before it is
        // committed.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so only single-finger actions match; other actions, such as a
        // second finger going down, return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                // Committing happens only here; if the layer has not been made yet, the stroke is
                // dropped when the path resets.
                if (layerCanvas != null) layerCanvas.drawPath(path, paint);
                // Reset so the next stroke starts a new path rather than joining this one.
                path.reset();
                break;
            default:
                return false;
        }
        // Redraw after each handled event so the live stroke follows the finger.
        invalidate();
        return true;
    }
}
