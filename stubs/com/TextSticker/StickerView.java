/*
 * Stand-in for the sticker view of the com.TextSticker module, which no registry serves
 * (../shared/BUILD.md). Written from BGActivity's calls: it holds stickers and draws them, a touch
 * selects the topmost sticker under the finger and drags it, the corner icons of the selected one
 * run their events, and the listener hears of each step. Touches that miss every sticker are left
 * to the views beneath. Locked, it draws no frame or icons and takes no touches.
 */
package com.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerNotClicked();

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;
    private OnStickerOperationListener listener;
    private Sticker currentSticker;
    private boolean locked, constrained;
    // the touch under way: the icon it started on, where it went down, the matrix then, and the
    // distance and angle from the sticker's centre to the finger then
    private BitmapStickerIcon touchedIcon;
    private float downX, downY, downDistance, downAngle;
    private boolean moved;
    private final Matrix downMatrix = new Matrix();
    private Sticker lastClicked;
    private long lastClickTime;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Constrained, a dragged sticker keeps its centre inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Adds the sticker in the middle of the view and selects it. */
    public void addSticker(Sticker sticker) {
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    void removeCurrentSticker() {
        Sticker removed = currentSticker;
        if (removed == null) return;
        stickers.remove(removed);
        currentSticker = null;
        if (listener != null) listener.onStickerDeleted(removed);
        invalidate();
    }

    void flipCurrentSticker(boolean horizontally) {
        if (currentSticker == null) return;
        if (horizontally) currentSticker.flippedHorizontally = !currentSticker.flippedHorizontally;
        else currentSticker.flippedVertically = !currentSticker.flippedVertically;
        if (listener != null) listener.onStickerFlipped(currentSticker);
        invalidate();
    }

    void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null || downDistance == 0) return;
        PointF c = currentSticker.center();
        float scale = distance(c, event.getX(), event.getY()) / downDistance;
        currentSticker.matrix.set(downMatrix);
        currentSticker.matrix.postScale(scale, scale, c.x, c.y);
        currentSticker.matrix.postRotate(angle(c, event.getX(), event.getY()) - downAngle, c.x, c.y);
        invalidate();
    }

    void zoomFinished() {
        if (currentSticker != null && listener != null) listener.onStickerZoomFinished(currentSticker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (locked || currentSticker == null) return;
        float[] p = currentSticker.corners();
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            float x = p[2 * icon.position], y = p[2 * icon.position + 1];
            icon.drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
            icon.drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = iconAt(x, y);
                if (touchedIcon == null) {
                    Sticker touched = stickerAt(x, y);
                    if (touched == null) {
                        if (listener != null) listener.onStickerNotClicked();
                        return false;
                    }
                    currentSticker = touched;
                    if (listener != null) listener.onStickerTouchedDown(touched);
                }
                downX = x;
                downY = y;
                moved = false;
                downMatrix.set(currentSticker.matrix);
                PointF c = currentSticker.center();
                downDistance = distance(c, x, y);
                downAngle = angle(c, x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) return true;
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionMove(this, event);
                } else if (moved) {
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) keepInside(currentSticker);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                Sticker sticker = currentSticker;
                if (sticker == null) return true;
                boolean click = touchedIcon == null && !moved;
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionUp(this, event);
                } else if (listener != null && moved) {
                    listener.onStickerDragFinished(sticker);
                } else if (listener != null) {
                    listener.onStickerClicked(sticker);
                    // a second click on the same sticker within the double-tap time
                    if (sticker == lastClicked && event.getEventTime() - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        listener.onStickerDoubleTapped(sticker);
                        click = false;
                    }
                }
                lastClicked = click ? sticker : null;
                lastClickTime = event.getEventTime();
                return true;
        }
        return true;
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (currentSticker == null) return null;
        float[] p = currentSticker.corners();
        for (BitmapStickerIcon icon : icons) {
            if (icon.iconEvent != null && Math.hypot(x - p[2 * icon.position], y - p[2 * icon.position + 1]) <= iconRadius) return icon;
        }
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    private void keepInside(Sticker sticker) {
        PointF c = sticker.center();
        sticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), c.x)) - c.x, Math.max(0, Math.min(getHeight(), c.y)) - c.y);
    }

    private static float distance(PointF c, float x, float y) {
        return (float) Math.hypot(x - c.x, y - c.y);
    }

    private static float angle(PointF c, float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - c.y, x - c.x));
    }
}
