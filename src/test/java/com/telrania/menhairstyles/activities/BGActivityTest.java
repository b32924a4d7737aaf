/*
 * Drives BGActivity under Robolectric with a plain cyan cutout handed in through a static method
 * before each start. The tests load backgrounds, stickers and overlays from the content server and
 * check that each pick adds one child to mFlStickers. Sticker erase and paint are checked without
 * running the child screens: each test sets the static bitmap that the child screen would leave
 * behind, then delivers its result. Other tests edit and style a text sticker through real touch
 * events and dialogs, set the opacity, and save. The save check reads the composed picture from a
 * static field of FrameseffectActivity.
 */
package com.telrania.menhairstyles.activities;

import static com.telrania.menhairstyles.activities.FrameseffectActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.TextSticker.StickerView;
import com.TextSticker.TextSticker;
import com.squareup.picasso.Picasso;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.view.NewStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Needs the content server running (server/start.sh). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BGActivityTest {

    /**
     * The 100x100 cyan cutout has to be handed over before buildActivity, because the activity is
     * created inside setup().
     */
    private BGActivity start() {
        Bitmap cutout = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cutout.eraseColor(Color.CYAN);
        BGActivity.bitmapInformation(cutout);
        return Robolectric.buildActivity(BGActivity.class).setup().get();
    }

    private static int middle(Drawable drawable) {
        // Only BitmapDrawable is handled; any other drawable type throws ClassCastException. For a
        // 100x100 bitmap this reads the pixel at (50, 50).
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Taps the image of a grid's item, as the grid shows it. */
    private static void tapGridItem(GridView grid, int image) {
        // This builds a fresh view for position 0 from the adapter instead of using an on-screen
        // child, so it works even before the grid has laid out any children. performClick runs
        // whatever listener is attached to that image.
        grid.getAdapter().getView(0, null, grid).findViewById(image).performClick();
    }

    /**
     * The button must show the category grid at once. The server's seed data must then give
     * exactly two categories, and after the first category is tapped, exactly two items. The child
     * count is read before the tap so the last wait requires exactly one new sticker; a duplicate
     * add or a lost load both time out.
     */
    private static void addFromServer(BGActivity activity, int button, GridView categories, GridView items, int image) throws InterruptedException {
        activity.findViewById(button).performClick();
        assertEquals(View.VISIBLE, categories.getVisibility());
        idleUntil("no categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        tapGridItem(categories, image);
        assertEquals(View.VISIBLE, items.getVisibility());
        idleUntil("no items", () -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        int before = activity.mFlStickers.getChildCount();
        // the tapped image is not in memory yet, and a collection comes while it loads
        Picasso.get().invalidate((String) ReflectionHelpers.callInstanceMethod(items.getAdapter().getItem(0), "getImage"));
        tapGridItem(items, image);
        System.gc();
        idleUntil("not added", () -> activity.mFlStickers.getChildCount() == before + 1);
    }

    @Test
    public void backgroundFromTheServer() throws Exception {
        BGActivity activity = start();
        // After the animal category is chosen, exactly two backgrounds are expected from the
        // server before the first one is tapped.
        activity.findViewById(R.id.bgbtnanimal).performClick();
        RecyclerView list = activity.findViewById(R.id.bgrecyclerview);
        idleUntil("no backgrounds", () -> list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder first = FrameseffectActivityTest.item(list, 0);
        first.itemView.performClick();
        // The wait ends only once the main image holds a BitmapDrawable. The list is then expected
        // to be hidden; either GONE or INVISIBLE passes.
        idleUntil("background not set", () -> activity.mainimage.getDrawable() instanceof BitmapDrawable);
        assertNotEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void stickerAndOverlayFromTheServer() throws Exception {
        BGActivity activity = start();
        // Stickers and overlays both go into mFlStickers, so after one of each the count is 2 and
        // the sticker bar is visible.
        addFromServer(activity, R.id.stickerbtn, activity.findViewById(R.id.stickerGridViewCategory), activity.findViewById(R.id.stickerGridView), R.id.sticker_image);
        addFromServer(activity, R.id.overlaybtn, activity.findViewById(R.id.overlayGridViewCategory), activity.findViewById(R.id.overlayGridView), R.id.overlay_image);
        assertEquals(2, activity.mFlStickers.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_stickerbar).getVisibility());
    }

    @Test
    public void stickerErasedFlippedPaintedDeleted() throws Exception {
        BGActivity activity = start();
        addFromServer(activity, R.id.stickerbtn, activity.findViewById(R.id.stickerGridViewCategory), activity.findViewById(R.id.stickerGridView), R.id.sticker_image);
        // The sticker is captured now, so the later asserts check that the same view's bitmap is
        // replaced rather than a new view being added.
        NewStickerView sticker = activity.mStickerView;

        activity.findViewById(R.id.ll_serase).performClick();
        // Erase only starts EraseCropActivity for a result. The test stands in for that screen by
        // setting its static finalbitmap and delivering RESULT_OK with isStickerMode set to true.
        Intent erase = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EraseCropActivity.class.getName(), erase.getComponent().getClassName());
        Bitmap erased = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        EraseCropActivity.finalbitmap = erased;
        shadowOf(activity).receiveResult(erase, Activity.RESULT_OK, new Intent().putExtra("isStickerMode", true));
        assertEquals(erased, sticker.getBitmap());

        // The red pixel is set after the bitmap was handed to the sticker, so the flip works on
        // the sticker's current bitmap. On a 30-pixel-wide bitmap a horizontal flip moves x = 0 to
        // 29 - 0 = 29, and row 0 stays the same.
        erased.setPixel(0, 0, Color.RED);
        activity.findViewById(R.id.ll_sflip).performClick();
        assertEquals(Color.RED, sticker.getBitmap().getPixel(29, 0));

        activity.findViewById(R.id.ll_spaint).performClick();
        // Paint follows the same pattern: the test sets StickerPaintActivity.sBitmap and returns
        // RESULT_OK with an empty intent.
        Intent paint = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StickerPaintActivity.class.getName(), paint.getComponent().getClassName());
        Bitmap painted = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        StickerPaintActivity.sBitmap = painted;
        shadowOf(activity).receiveResult(paint, Activity.RESULT_OK, new Intent());
        assertEquals(painted, sticker.getBitmap());

        // Deleting the only sticker leaves mFlStickers empty, and the sticker bar then goes GONE.
        activity.findViewById(R.id.ll_sdelete).performClick();
        assertEquals(0, activity.mFlStickers.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_stickerbar).getVisibility());
    }

    @Test
    public void textStickerEditedAndStyled() {
        BGActivity activity = start();
        activity.findViewById(R.id.textbtn).performClick();
        activity.findViewById(R.id.addbutton).performClick();
        // The new StickerView is expected to be the last child of container, and its current
        // sticker is a TextSticker showing the tap_me text.
        StickerView stickers = (StickerView) activity.container.getChildAt(activity.container.getChildCount() - 1);
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        assertEquals(activity.getString(R.string.tap_me), text.getText());

        // a double tap on it opens the editor
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        // Both taps share one downTime, and each up comes 50 ms after its down. The second down
        // comes 100 ms after the first, which is well inside the platform's default double-tap
        // timeout of 300 ms.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            stickers.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, x, y, 0));
            stickers.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.dialogEditText)).setText("Hi");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the positive button posted before the text is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hi", text.getText());

        activity.findViewById(R.id.boldbutton).performClick();
        activity.findViewById(R.id.textcolorbutton).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.textsize).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sizelayout).getVisibility());
        // The width is read before setProgress(80), so the assert only needs the size change to
        // widen the sticker.
        int width = text.getWidth();
        ((SeekBar) activity.findViewById(R.id.sizebar)).setProgress(80);
        assertTrue(text.getWidth() > width);
    }

    @Test
    public void opacityAndSaveReachEffectsThenFinalView() {
        BGActivity activity = start();
        ((SeekBar) activity.findViewById(R.id.alphaseekbar)).setProgress(100);
        // The progress value is expected as the image alpha unchanged, on the 0 to 255 scale of
        // ImageView.setImageAlpha.
        assertEquals(100, activity.croppedimage.getImageAlpha());
        activity.findViewById(R.id.savebtn).performClick();
        // Save uses a plain startActivity rather than one for a result, and it leaves the composed
        // picture in FrameseffectActivity.mainbitmap. That bitmap must be exactly as wide as the
        // container.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EffectsActivity.class.getName(), next.getComponent().getClassName());
        Bitmap composed = FrameseffectActivity.mainbitmap;
        assertEquals(activity.container.getWidth(), composed.getWidth());
    }
}
