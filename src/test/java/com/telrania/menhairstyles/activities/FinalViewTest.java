/*
 * Tests the final screen, which saves, shares, asks for a rating and lists other apps. start
 * builds a picture that is red on the left and blue on the right, hands it over through the static
 * bitmapInformation and launches the activity, which then saves in the background. savedPath polls
 * the private finalImagePath field until that save ends. Saves and network answers finish off the
 * main thread, so after each test the looper is idled so that late callbacks land in that same
 * test.
 */
package com.telrania.menhairstyles.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalViewTest {

    /**
     * Width 300 and height 240 give a watermark region of w / 3 = 100 pixels a side, flush with
     * the bottom-right corner.
     */
    private final int w = 300, h = 240;

    /** A picture made here, with a left and a right half, handed over as the editing screens do. */
    private FinalView start() {
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) picture.setPixel(x, y, x < w / 2 ? Color.RED : Color.BLUE);
        FinalView.bitmapInformation(picture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalView.class);
        return Robolectric.buildActivity(FinalView.class, intent).setup().get();
    }

    /** Server answers to this test's screens come in here, not during the next test's start. */
    @After
    public void letLateAnswersIn() throws InterruptedException {
        // Twenty rounds of 25 ms give background work about half a second to post its results.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String savedPath(FinalView activity) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart, about five seconds in all, and returns null if the
        // field is never set.
        for (int i = 0; i < 200 && ReflectionHelpers.getField(activity, "finalImagePath") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return ReflectionHelpers.getField(activity, "finalImagePath");
    }

    private Bitmap read(Uri uri) throws Exception {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri));
    }

    @Test
    public void savesTheWatermarkedPictureAsPngUnderTheAppsPicturesFolder() throws Exception {
        String path = savedPath(start());
        assertNotNull(path);
        Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(path),
                new String[]{MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.MIME_TYPE}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("Pictures/Men Hairstyles", row.getString(0));
        assertEquals("image/png", row.getString(1));

        Bitmap saved = read(Uri.parse(path));
        // The mark's colour is sampled once at (32, 32) of the drawable, so the check relies on
        // the mark being one flat colour.
        int mark = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.watermarkfront).getPixel(32, 32);
        // the placeholder mark is square, so it covers the bottom-right w/3 x w/3
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // With w 300 and h 240, the mark covers x 200 to 299 and y 140 to 239. Outside it,
                // x below 150 must stay red and the rest blue.
                boolean inMark = x >= w - w / 3 && y >= h - w / 3;
                assertEquals(x + "," + y, inMark ? mark : x < w / 2 ? Color.RED : Color.BLUE, saved.getPixel(x, y));
            }
        }
    }

    /** A media store that can't make a row, as when the storage is full. */
    public static class FullMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aSaveThatFailsClosesItsDialog() throws Exception {
        // Registered under MediaStore.AUTHORITY, it answers media store calls for this test.
        Robolectric.buildContentProvider(FullMediaStore.class).create(MediaStore.AUTHORITY);
        FinalView activity = start();
        // The progress dialog is reached through two private field names, so renaming either one
        // breaks this test at run time.
        Dialog saving = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mSaveFinalBitmapTask"), "mProgressDialog");
        for (int i = 0; i < 200 && saving.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(saving.isShowing());
        // A failed save leaves the path unset.
        assertNull(ReflectionHelpers.getField(activity, "finalImagePath"));
    }

    @Test
    public void shareSendsTheSavedPngThroughTheChooser() throws Exception {
        FinalView activity = start();
        String path = savedPath(activity);
        activity.findViewById(R.id.image_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(path), stream);
        // The shared stream must decode to the same pixels as the saved file, at the full width of
        // 300.
        assertTrue(read(Uri.parse(path)).sameAs(read(stream)));
        assertEquals(w, read(stream).getWidth());
    }

    @Test
    public void ratingDialogComesEveryThirdVisitUntilGiven() {
        // Every pass launches a fresh activity, so the visit count must persist between launches
        // for this pattern to hold.
        boolean[] shown = new boolean[7];
        for (int visit = 0; visit < 7; visit++) {
            Dialog rating = ReflectionHelpers.getField(start(), "ratingDialog");
            shown[visit] = rating.isShowing();
            // Visit 0 closes the dialog with the OK button. Visit 3 closes it with the
            // already-given button, after which no later visit shows it. The expected pattern is
            // shown on visits 0 and 3 only.
            if (visit == 0) rating.findViewById(R.id.bt_ok).performClick();
            if (visit == 3) rating.findViewById(R.id.btAlreadyGiven).performClick();
            if (shown[visit]) assertFalse(rating.isShowing());
        }
        assertEquals("[true, false, false, true, false, false, false]", Arrays.toString(shown));
    }

    @Test
    public void backAsksBeforeLeaving() {
        FinalView activity = start();
        activity.onBackPressed();
        // Back alone must not finish the screen. Only the dialog's yes button, found by its string
        // text, finishes it once the looper runs.
        assertFalse(activity.isFinishing());

        ArrayList<View> yes = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(yes, activity.getString(R.string.yes), View.FIND_VIEWS_WITH_TEXT);
        yes.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPauseStopsTheButtonTimerThatTheResumeStarted() {
        // Launched without an intent. Each resume is expected to assign a new buttonAnimation
        // Timer.
        FinalView.bitmapInformation(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        ActivityController<FinalView> screen = Robolectric.buildActivity(FinalView.class).setup();
        Timer first = screen.get().buttonAnimation;
        screen.pause().resume();
        assertNotSame(first, screen.get().buttonAnimation);
        // A cancelled Timer throws IllegalStateException on schedule, which shows that the pause
        // cancelled the first Timer.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    /** Needs the content server running (server/start.sh) with its seed row 1514. */
    @Test
    public void moreAppsGridFillsFromTheServerAndATapOpensTheLink() throws Exception {
        FinalView activity = start();
        RecyclerView grid = activity.findViewById(R.id.rvMoreApps);
        // Waits up to 600 rounds of 50 ms for the grid to get rows, then expects exactly three app
        // names in order.
        for (int i = 0; i < 600 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_exit)).getText().toString());
        assertEquals(Arrays.asList("Photo Pop", "Sample Collage", "Sample Stickers"), names);

        // Tapping the first tile must start a VIEW intent for that app's store page.
        grid.getChildAt(0).findViewById(R.id.ll_exit).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=com.telrania.photoPop"), view.getData());
    }
}
