/*
 * Checks StickerPaintActivity, which takes a sticker from the static sBitmap, lets the user pick a
 * colour and brush size, paints strokes clipped to the sticker's opaque pixels, and writes the
 * result back to sBitmap. drag draws one full-width horizontal stroke through the view's touch
 * handling. capture renders the paint view to a bitmap so the screen can be read back. The first
 * test checks painting, the returned size and the edges; the second checks multi-colour mode, undo
 * and redo.
 */
package com.telrania.menhairstyles.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPaintActivityTest {

    /** A 100 x 100 sticker, opaque white on its left half and transparent on its right. */
    private static Bitmap sticker() {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Only columns 0–49 are set; the rest stay at the new bitmap's default of 0, which is
        // fully transparent.
        for (int x = 0; x < 50; x++) for (int y = 0; y < 100; y++) b.setPixel(x, y, Color.WHITE);
        return b;
    }

    /**
     * A stroke across the whole view at height y: down at x = 0, a move every 10 px, up at the
     * right edge.
     */
    private static void drag(View v, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int x = 10; x <= v.getWidth(); x += 10) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, v.getWidth(), y, 0));
    }

    @Test
    public void paintsTheStickerInTheChosenColourAndReturnsIt() {
        Bitmap sticker = sticker();
        StickerPaintActivity.sBitmap = sticker;
        Activity activity = Robolectric.buildActivity(StickerPaintActivity.class).setup().get();
        // Runs queued main-thread work so the colour list can bind its rows before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView colours = activity.findViewById(R.id.rv_hair_colors);
        // Colour position 2 is the one the assertions later expect as colorMocha.
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        ((SeekBar) activity.findViewById(R.id.sizeseekbar)).setProgress(60);
        View paint = activity.findViewById(R.id.sticker_paint_view);
        int w = paint.getWidth(), h = paint.getHeight();
        float scale = Math.min(w, h) / 100f;
        drag(paint, h / 2f);
        activity.findViewById(R.id.ll_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Bitmap result = StickerPaintActivity.sBitmap;
        int mocha = ContextCompat.getColor(activity, R.color.colorMocha);
        // Painted where the sticker is opaque, untouched where it is transparent or off the stroke.
        assertEquals(mocha, result.getPixel((int) (w / 2f - 25 * scale), h / 2));
        // Column 75, in the transparent half, stays transparent even though the stroke passed over
        // it.
        assertEquals(0, Color.alpha(result.getPixel((int) (w / 2f + 25 * scale), h / 2)));
        // Sticker row 5 is 45 units above the stroke's row 50, outside the brush's reach, so it
        // stays white.
        assertEquals(Color.WHITE, result.getPixel((int) (w / 2f - 25 * scale), (int) (h / 2f - 45 * scale)));
        // The sticker's proportions across the space given, edge to edge: its corners are the sticker's own.
        int side = ((View) paint.getParent()).getWidth(), last = side - 1;
        assertEquals(Arrays.asList(side, side), Arrays.asList(result.getWidth(), result.getHeight()));
        for (int[] c : new int[][]{{0, 0}, {last, 0}, {0, last}, {last, last}}) {
            // Maps each corner of the result onto the sticker's 0–99 range: 0 becomes 0 and last
            // becomes 99, so the four result corners must match the sticker's four corners.
            assertEquals(sticker.getPixel(c[0] * 99 / last, c[1] * 99 / last), result.getPixel(c[0], c[1]));
        }
    }

    @Test
    public void multiColourModeKeepsEachStrokesColourAndUndoRedoWork() {
        StickerPaintActivity.sBitmap = sticker();
        Activity activity = Robolectric.buildActivity(StickerPaintActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView colours = activity.findViewById(R.id.rv_hair_colors);
        View paint = activity.findViewById(R.id.sticker_paint_view);
        int w = paint.getWidth(), h = paint.getHeight();
        float scale = Math.min(w, h) / 100f;
        // Sticker column 25, rows 20 and 80: two strokes far enough apart that they do not
        // overlap.
        int x = (int) (w / 2f - 25 * scale), top = (int) (h / 2f - 30 * scale), bottom = (int) (h / 2f + 30 * scale);
        activity.findViewById(R.id.ll_multi_mode).performClick();
        drag(paint, top);
        // Colour position 4 is colorCarob, used for the second stroke.
        colours.findViewHolderForAdapterPosition(4).itemView.performClick();
        drag(paint, bottom);
        activity.findViewById(R.id.ll_undo).performClick();
        // Undo then redo must restore the second stroke in its own colour.
        activity.findViewById(R.id.ll_redo).performClick();
        Bitmap multi = capture(paint);
        // Back in single colour mode, both strokes show the last colour chosen.
        activity.findViewById(R.id.ll_single_mode).performClick();
        Bitmap single = capture(paint);

        int brown = ContextCompat.getColor(activity, R.color.colorBrown);
        int carob = ContextCompat.getColor(activity, R.color.colorCarob);
        assertEquals(brown, multi.getPixel(x, top));
        assertEquals(carob, multi.getPixel(x, bottom));
        assertEquals(carob, single.getPixel(x, top));
        activity.findViewById(R.id.ll_undo).performClick();
        // Undoing the second stroke again leaves the sticker's white at that spot.
        assertEquals(Color.WHITE, capture(paint).getPixel(x, bottom));
    }

    private static Bitmap capture(View v) {
        // Draws the view into a bitmap of the view's own size, so view coordinates read directly
        // as pixel coordinates.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }
}
