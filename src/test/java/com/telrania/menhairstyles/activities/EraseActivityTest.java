/*
 * Checks that the erase screen clears the pixels under a dragged stroke and passes the result on
 * to BGActivity. The image arrives through the static CropActivity.receivedbit. A horizontal drag
 * crosses the image's top band. The test then presses the stroke button and OK, and waits for the
 * next started activity. Row 20 must end transparent and row 80 must stay green.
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
import android.view.ViewGroup;

import com.telrania.menhairstyles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseActivityTest {

    @Test
    public void erasesAndHandsTheResultToBackgroundOnOkAfterTheStrokeButton() throws Exception {
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GREEN);
        CropActivity.receivedbit = image;
        Activity activity = Robolectric.buildActivity(EraseActivity.class).setup().get();
        activity.findViewById(R.id.shapecropbtn).performClick();
        ViewGroup container = activity.findViewById(R.id.linearlayout);
        View view = container.getChildAt(0);
        // Image pixels are mapped to view pixels as a uniform fit centred in the first child. For
        // example, a 400 x 600 view gives scale 4, left 0 and top 100, so image row 20 is touched
        // at y = 100 + 80 + 90 = 270.
        float scale = Math.min(view.getWidth(), view.getHeight()) / 100f;
        float left = (view.getWidth() - 100 * scale) / 2, top = (view.getHeight() - 100 * scale) / 2;
        // The eraser rides 90 pixels above the finger.
        float y = top + 20 * scale + 90;
        long t = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, y, 0));
        // Eleven move events step 10 image pixels at a time from x 0 to x 100, so the stroke
        // crosses the full width along one row.
        for (int x = 0; x <= 100; x += 10) {
            container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, left + x * scale, y, 0));
        }
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, left + 100 * scale, y, 0));
        // The stroke button shows the seek bar, laid out before OK hides it again.
        activity.findViewById(R.id.freecropbtn).performClick();
        // Idling the main looper lets the layout pass run before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ok_erase).performClick();
        // The hand-off after OK is not awaited directly; the loop polls up to 50 times, 20 ms
        // apart, idling the looper each round, about one second in all before the assertion.
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(BGActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap result = BGActivity.receivedbitmap;
        assertEquals(0, Color.alpha(result.getPixel(50, 20)));
        assertEquals(Color.GREEN, result.getPixel(50, 80));
    }
}
