/*
 * Checks that a free-hand crop cuts the drawn shape out of the image and passes the cut-out on to
 * EraseCropActivity. The test traces a square over a solid blue 100 x 100 image through the view's
 * touch handling, then taps the crop button. It checks that the erase screen is started and the
 * shared sticker flag is cleared. It also checks that the cut-out is blue inside the square and
 * transparent outside it.
 */
package com.telrania.menhairstyles.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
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
public class FreeCropActivityTest {

    @Test
    public void freeCropsAShapeAndHandsTheCutOutToEraseCrop() {
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        FreeCropActivity.sBitmap = image;
        // Set to true first, so the assertion after the crop shows that the crop turned it off.
        EraseCropActivity.sStickerMode = true;
        Activity activity = Robolectric.buildActivity(FreeCropActivity.class).setup().get();
        View view = activity.findViewById(R.id.fcv);
        // The image is fitted in the view: image pixel p shows at left + p * scale.
        float scale = Math.min(view.getWidth(), view.getHeight()) / 100f;
        float left = (view.getWidth() - 100 * scale) / 2, top = (view.getHeight() - 100 * scale) / 2;
        long t = SystemClock.uptimeMillis();
        // Corners of a square in image pixels, from 20 to 80 on each side; the first move repeats
        // the down point at (20, 20).
        float[][] square = {{20, 20}, {80, 20}, {80, 80}, {20, 80}};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left + 20 * scale, top + 20 * scale, 0));
        for (float[] p : square) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, left + p[0] * scale, top + p[1] * scale, 0));
        }
        // The up point at (20, 80) is the last corner, so the drawn path closes back to where it
        // began.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, left + 20 * scale, top + 80 * scale, 0));
        // The crop runs only on this tap, after the gesture has ended.
        activity.findViewById(R.id.ll_crop).performClick();

        assertEquals(EraseCropActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(EraseCropActivity.sStickerMode);
        Bitmap cut = EraseCropActivity.receivedbitmap;
        // (50, 50) lies inside the 20–80 square, so the blue shows through; (10, 50) lies left of
        // it and (50, 90) lies below it, so both must be fully transparent.
        assertEquals(Color.BLUE, cut.getPixel(50, 50));
        assertEquals(0, Color.alpha(cut.getPixel(10, 50)));
        assertEquals(0, Color.alpha(cut.getPixel(50, 90)));
    }
}
