/*
 * Exercises the image-edit hub and the editors it opens for a result, with Robolectric's native
 * graphics so that bitmaps are really encoded, decoded and drawn. Each test starts the hub on a
 * 300 by 200 red PNG in the cache directory. openEditor taps a tool, checks the photo path the hub
 * passed, and builds the started editor from that same intent. handBack waits for the editor to
 * finish and feeds its result back to the hub. Chaining the two checks that each editor's saved
 * photo becomes the path the hub hands to the next editor.
 */
package com.telrania.menhairstyles.imageedit.imageEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.activities.FinalView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {

    /**
     * The hub under test and the path of its starting photo, both made afresh for every test by
     * openHubOnAPhoto.
     */
    private ImageEditActivity hub;
    private String photo;

    @Before
    public void openHubOnAPhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = file.getPath();
        // The photo path travels in the "url" extra, the same key the editors' requests and
        // results use below.
        hub = Robolectric.buildActivity(ImageEditActivity.class, new Intent().putExtra("url", photo)).setup().get();
    }

    /** Taps a hub tool and builds the editor from the intent the hub started, checking its photo. */
    private Activity openEditor(int tool, String expectedPhoto) throws Exception {
        hub.findViewById(tool).performClick();
        Intent request = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(expectedPhoto, request.getStringExtra("url"));
        // The class comes from the started intent's component, so the test follows whichever
        // editor the hub chose. The editor receives that intent as its own, url extra included.
        return Robolectric.buildActivity(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
    }

    /** Waits for the editor to finish, hands its result to the hub and returns the result's "url". */
    private String handBack(Activity editor, int expectedCode) throws Exception {
        // The loop allows for an editor that finishes only after work off the main thread: it
        // sleeps and drains the main looper until finish() is called. It gives up after 500 rounds
        // of 10 ms, about five seconds, and the asserts below then fail.
        for (int i = 0; i < 500 && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent data = shadowOf(editor).getResultIntent();
        assertEquals(expectedCode, shadowOf(editor).getResultCode());
        // Robolectric matches the result to the request the hub started; editor.getIntent() is
        // that request, because openEditor built the editor from it.
        shadowOf(hub).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), data);
        // A cancelled editor may set no data, so null data yields a null url instead of a
        // NullPointerException.
        return data == null ? null : data.getStringExtra("url");
    }

    /**
     * BitmapFactory.decodeStream gives null rather than throwing when the bytes hold no image.
     */
    private static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void eachSliderEditorSavesTheNextPhoto() throws Exception {
        // The seek bar draws its thumb in colorAccent, so the colour of one pixel tells whether
        // the thumb covers it.
        int thumb = ContextCompat.getColor(hub, R.color.colorAccent);
        String current = photo;
        for (int tool : new int[]{R.id.image_edit_brightness, R.id.image_edit_colour, R.id.image_edit_contrast,
                R.id.image_edit_highlight, R.id.image_edit_sharpen, R.id.image_edit_vignette}) {
            Activity editor = openEditor(tool, current);
            ImageSaturationSeekBar bar = editor.findViewById(R.id.imageSaturationSeekBar);
            // The point is three quarters along the bar and halfway down. Before the touch the
            // thumb is not there; after the press it must be.
            int x = bar.getWidth() * 3 / 4, y = bar.getHeight() / 2;
            Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
            bar.draw(new Canvas(drawn));
            assertNotEquals(thumb, drawn.getPixel(x, y));
            // A lone ACTION_DOWN is sent, with no move or up event, so the bar has to move its
            // thumb on the press alone.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            bar.draw(new Canvas(drawn));
            assertEquals(thumb, drawn.getPixel(x, y));

            editor.findViewById(R.id.activity_image_saturation_confirm).performClick();
            // The size checks below show that every editor keeps the full 300 by 200 resolution
            // rather than saving a scaled copy.
            current = handBack(editor, Activity.RESULT_OK);
            Bitmap saved = decode(current);
            assertEquals(300, saved.getWidth());
            assertEquals(200, saved.getHeight());
        }
    }

    @Test
    public void cropEditorReturnsTheZoomedPart() throws Exception {
        Activity editor = openEditor(R.id.image_edit_crop, photo);
        View view = editor.findViewById(R.id.pixel_crop_view);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Two taps at the centre, each 50 ms long and starting 100 ms apart, fall within the
        // double-tap timeout and so count as a double tap.
        for (long t : new long[]{0, 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        editor.findViewById(R.id.comm_done).performClick();
        Bitmap cropped = decode(handBack(editor, Activity.RESULT_OK));
        // the photo first fills the view's width; the double tap doubles it about the centre
        assertEquals(150, cropped.getWidth());
        // For a view W wide and H high, the photo is drawn at scale W/300 and doubled to 2W/300.
        // The visible part then covers 150 photo pixels across and H/(2W/300) = 300H/(2W) down,
        // capped at 200. For example, W 1000 and H 1500 give 225, which is capped to 200.
        assertEquals(Math.min(200, Math.round(view.getHeight() * 300f / (2 * view.getWidth()))), cropped.getHeight());
    }

    @Test
    public void cropEditorOnAnUnreadablePhotoReturnsCancelled() throws Exception {
        // The path stays valid while its content becomes undecodable, so the crop editor must
        // answer RESULT_CANCELED with no url and still finish.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("not an image".getBytes());
        }
        Activity editor = openEditor(R.id.image_edit_crop, photo);
        editor.findViewById(R.id.comm_done).performClick();
        assertNull(handBack(editor, Activity.RESULT_CANCELED));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void nextHandsThePhotoToFinalView() {
        hub.findViewById(R.id.iv_share).performClick();
        assertEquals(FinalView.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // A width of 300 and red pixels show that FinalView got the hub's current photo at full
        // size.
        assertEquals(300, FinalView.sharebitmap.getWidth());
        assertEquals(Color.RED, FinalView.sharebitmap.getPixel(10, 10));
    }

    @Test
    public void cancelledEditorLeavesThePhoto() throws Exception {
        Activity editor = openEditor(R.id.image_edit_sharpen, photo);
        editor.findViewById(R.id.activity_image_saturation_cancel).performClick();
        handBack(editor, Activity.RESULT_CANCELED);
        // openEditor asserts again that the hub passes the original path, so a cancelled editor
        // must not change the hub's photo.
        openEditor(R.id.image_edit_contrast, photo);
    }
}
