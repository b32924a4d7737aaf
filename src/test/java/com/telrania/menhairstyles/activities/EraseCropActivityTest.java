/*
 * Exercises the erase-and-crop screen's brush, undo, redo, lasso, magic erase and sticker-mode
 * return. start sets the static mode flag and bitmap, then launches with the same flag in the
 * intent. touch turns image pixel coordinates into view coordinates with the view's current zoom
 * and translation, so each test names spots on the picture rather than on the screen. done presses
 * the done button and reads the bitmap that BGActivity received. Brush work is sampled on row 20,
 * the blue area at (30, 30) and the red square at (75, 75).
 */
package com.telrania.menhairstyles.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.view.EraseImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseCropActivityTest {
    /**
     * Set by start and read by every helper, so start must run first in each test.
     */
    private Activity activity;
    private EraseImageView image;

    /** A 100 x 100 image: blue with a red square from 60 to 90 on both axes. */
    private void start(boolean stickerMode) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 60; x < 90; x++) for (int y = 60; y < 90; y++) bitmap.setPixel(x, y, Color.RED);
        // The mode goes in both as a static field and as an intent extra, and the two are kept in
        // step.
        EraseCropActivity.sStickerMode = stickerMode;
        EraseCropActivity.bitmapinformation(bitmap);
        Intent intent = new Intent().putExtra("isStickerMode", stickerMode);
        activity = Robolectric.buildActivity(EraseCropActivity.class, intent).setup().get();
        image = activity.findViewById(R.id.eraseimageview);
    }

    /** Touches along image pixels and lifts; the screen draws 10 view pixels above the finger. */
    private void touch(float[][] pixels) {
        touch(pixels, MotionEvent.ACTION_UP);
    }

    /** Touches along image pixels, with the given action at the last. */
    private void touch(float[][] pixels, int last) {
        // Zoom and translation are read once, before the stroke. Image pixel (px, py) lands at
        // view (t.x + px * zoom, t.y + py * zoom + 10); with zoom 2 and t = (0, 50), pixel (50,
        // 20) becomes (100, 100).
        float zoom = image.getCurrentZoom();
        PointF t = image.getTransForm();
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < pixels.length; i++) {
            // The first point is always DOWN and the last takes the given action, with MOVE in
            // between. A one-point array sends only DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == pixels.length - 1 ? last : MotionEvent.ACTION_MOVE;
            image.dispatchTouchEvent(MotionEvent.obtain(now, now, action, t.x + pixels[i][0] * zoom, t.y + pixels[i][1] * zoom + 10, 0));
        }
    }

    private Bitmap done() {
        activity.findViewById(R.id.donebtn).performClick();
        return BGActivity.receivedbitmap;
    }

    @Test
    public void erasesWithTheBrushUndoesAndRedoesAndHandsTheResultToBackground() {
        start(false);
        // The stroke runs along row 20 from x 5 to x 95, over blue only, and repeats its end point
        // so that the closing event adds no distance.
        touch(new float[][]{{5, 20}, {20, 20}, {50, 20}, {95, 20}, {95, 20}});
        activity.findViewById(R.id.undobtn).performClick();
        // Undo followed by redo must leave the stroke applied. Row 20 ends transparent, while (50,
        // 60) lies outside both the stroke and the red square and stays blue.
        activity.findViewById(R.id.redobtn).performClick();
        Bitmap result = done();

        assertEquals(BGActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, Color.alpha(result.getPixel(50, 20)));
        assertEquals(Color.BLUE, result.getPixel(50, 60));
    }

    @Test
    public void undoBringsBackWhatTheBrushErased() {
        start(false);
        touch(new float[][]{{5, 20}, {20, 20}, {50, 20}, {95, 20}, {95, 20}});
        activity.findViewById(R.id.undobtn).performClick();

        // Undo alone must give row 20 back its blue.
        assertEquals(Color.BLUE, done().getPixel(50, 20));
    }

    @Test
    public void lassoKeepsOnlyTheInsideOfTheShape() {
        start(false);
        activity.findViewById(R.id.lassobtn).performClick();
        // A square from (10, 10) to (50, 50), closed by returning to its start point.
        touch(new float[][]{{10, 10}, {50, 10}, {50, 50}, {10, 50}, {10, 10}, {10, 10}});
        Bitmap result = done();

        // The inside point (30, 30) is kept. The red square at (75, 75) and the point (30, 70)
        // below the shape are both cleared.
        assertEquals(Color.BLUE, result.getPixel(30, 30));
        assertEquals(0, Color.alpha(result.getPixel(75, 75)));
        assertEquals(0, Color.alpha(result.getPixel(30, 70)));
    }

    @Test
    public void aLassoCutShortByASecondFingerIsNotPartOfTheNextCut() {
        start(false);
        activity.findViewById(R.id.lassobtn).performClick();
        // round the red square, until a second finger lands
        touch(new float[][]{{65, 65}, {85, 65}, {85, 85}, {65, 85}}, MotionEvent.ACTION_MOVE);
        float zoom = image.getCurrentZoom();
        PointF t = image.getTransForm();
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = at[1].x = t.x + 65 * zoom;
        at[0].y = t.y + 95 * zoom;
        at[1].y = t.y + 5 * zoom;
        // Pointer index 1 is packed into the action bits. The second finger lands at image (65, 5)
        // while the first sits at (65, 95), then both lift, so the open lasso around the red
        // square must be dropped. The remaining arguments are pointer count 2, zero meta and
        // button state, precision 1 and zero device, edge, source and flags.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0].x, at[0].y, 0));
        touch(new float[][]{{10, 10}, {50, 10}, {50, 50}, {10, 50}, {10, 10}, {10, 10}});
        Bitmap result = done();

        assertEquals(Color.BLUE, result.getPixel(30, 30));
        // If the cut-short path were merged into the next cut, the red square could survive; here
        // it must be cleared.
        assertEquals(0, Color.alpha(result.getPixel(75, 75)));
    }

    @Test
    public void magicEraseClearsTheTappedColourArea() {
        start(false);
        activity.findViewById(R.id.merasebtn).performClick();
        // A tap in the red square; the magic erase takes no brush offset off it.
        touch(new float[][]{{75, 65}, {75, 65}});
        // The magic erase result is awaited by advancing 300 ms of simulated looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Bitmap result = done();

        assertEquals(0, Color.alpha(result.getPixel(75, 75)));
        assertEquals(Color.BLUE, result.getPixel(30, 30));
    }

    @Test
    public void stickerModeReturnsTheResultToTheCaller() {
        start(true);
        touch(new float[][]{{5, 20}, {20, 20}, {50, 20}, {95, 20}, {95, 20}});
        activity.findViewById(R.id.donebtn).performClick();

        // In sticker mode the screen finishes with RESULT_OK and echoes the flag, and the erased
        // bitmap is read from the static finalbitmap instead of from BGActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isStickerMode", false));
        assertEquals(0, Color.alpha(EraseCropActivity.finalbitmap.getPixel(50, 20)));
    }
}
