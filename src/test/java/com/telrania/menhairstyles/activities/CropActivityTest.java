/*
 * Runs CropActivity on a bitmap handed in through its static receivedbit field. A lasso drawn on
 * the crop view, followed by the crop button, must start EraseCropActivity with a cut that keeps
 * the inside of the shape and clears the outside. Five taps on rotate must leave the view at a
 * quarter turn. The touch points assume the 200x200 bitmap is scaled to fit the view and centred
 * in it.
 */
package com.telrania.menhairstyles.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telrania.menhairstyles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Test
    public void lassoCropReachesEraseCropWithTheShape() throws Exception {
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        CropActivity.receivedbit = image;
        Activity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        View view = activity.findViewById(R.id.imagecrop);
        // Maps bitmap pixels to view coordinates. For example, in a 400x600 view the scale is
        // min(400, 600) / 200 = 2, left is 0 and top is (600 - 400) / 2 = 100, so bitmap point
        // (20, 20) lands at (40, 140).
        float scale = Math.min(view.getWidth(), view.getHeight()) / 200f;
        float left = (view.getWidth() - 200 * scale) / 2, top = (view.getHeight() - 200 * scale) / 2;
        long t = SystemClock.uptimeMillis();
        // The corners lie in bitmap pixels 20 to 140. The stroke goes down at the first corner,
        // moves through all four, and comes up at the bottom-left corner, which closes the square.
        float[][] square = {{20, 20}, {140, 20}, {140, 140}, {20, 140}};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left + 20 * scale, top + 20 * scale, 0));
        for (float[] p : square) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, left + p[0] * scale, top + p[1] * scale, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, left + 20 * scale, top + 140 * scale, 0));
        activity.findViewById(R.id.cropButton).performClick();
        // This polls for up to 50 rounds of 20 ms, about 1 s, and stops as soon as a started
        // activity can be peeked.
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(EraseCropActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap cut = EraseCropActivity.receivedbitmap;
        // Pixel (80, 80) lies inside the square and stays red, while (198, 198) lies outside it
        // and must be fully transparent.
        assertEquals(Color.RED, cut.getPixel(80, 80));
        assertEquals(0, Color.alpha(cut.getPixel(198, 198)));
    }

    @Test
    public void theFifthRotateTapIsTheNextQuarterTurn() {
        CropActivity.receivedbit = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Activity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        // Each tap adds a quarter turn, so five taps total 450 degrees. The expected 90 means the
        // rotation wraps past 360 instead of growing without limit.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.rotatebtn).performClick();
        }

        assertEquals(90f, activity.findViewById(R.id.imagecrop).getRotation(), 0f);
    }
}
