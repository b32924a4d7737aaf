/*
 * Each touch event is reduced to the centroid of the fingers still down plus, with two or more,
 * the distance and angle between the first two; on a move the view is shifted, scaled and turned
 * by the change since the previous event. Every event, including downs and lifts, stores these
 * values as the new baseline, so adding or removing a finger restarts the comparison instead of
 * making the view jump.
 */
package com.telrania.menhairstyles.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that drags the touched view with the fingers and, with two fingers, also scales
 * it by their spread and rotates it by their turn. Positions are read on the screen, so the
 * view's own scale and rotation do not disturb the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Baseline from the last event handled; span and angle stay 0 while only one finger is down.
     */
    private float mPrevX, mPrevY, mPrevSpan, mPrevAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // A finger that is lifting is left out, so the gesture carries on from the ones that stay.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int[] pair = new int[2];
        int n = 0;
        float x = 0, y = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            x += event.getRawX(i);
            y += event.getRawY(i);
            // Only the first two remaining pointers, by index, set span and angle; a third finger
            // moves the centroid but not the scale or rotation.
            if (n < 2) pair[n] = i;
            n++;
        }
        // n is at least 1 here: lifting the last finger is ACTION_UP, which skips no pointer.
        x /= n;
        y /= n;
        float span = 0, angle = 0;
        if (n > 1) {
            float dx = event.getRawX(pair[1]) - event.getRawX(pair[0]);
            float dy = event.getRawY(pair[1]) - event.getRawY(pair[0]);
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + x - mPrevX);
            view.setTranslationY(view.getTranslationY() + y - mPrevY);
            // A previous span of 0 means the previous event had one finger, so there is no
            // baseline to divide by.
            if (n > 1 && mPrevSpan > 0) {
                // Scale multiplies by the span ratio: fingers 100 px apart moving to 150 px turn
                // scale 1.0 into 1.5, and the same factor goes to both axes.
                float scale = view.getScaleX() * span / mPrevSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - mPrevAngle);
            }
        }
        mPrevX = x;
        mPrevY = y;
        mPrevSpan = span;
        mPrevAngle = angle;
        // Returning true claims the whole gesture, so later moves keep arriving here.
        return true;
    }
}
