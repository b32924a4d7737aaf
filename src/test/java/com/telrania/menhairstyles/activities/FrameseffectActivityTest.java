/*
 * Covers the frames-and-effects screen. It tests an effect picked from the list, plus borders,
 * bokeh and lighting, which arrive as two-item lists from the content server and are downloaded
 * into folders under external storage before use. start clears FinalView's bitmap and hands in a
 * solid green 200 x 200 photo. download drives the server list and waits for the local list. save
 * presses save and returns the bitmap that FinalView received. idleUntil and item are also used by
 * the other screen tests in this package.
 */
package com.telrania.menhairstyles.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Needs the content server running (server/start.sh). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameseffectActivityTest {

    private FrameseffectActivity start() {
        FinalView.bitmapInformation(null);
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        FrameseffectActivity.bitmapInformation(photo);
        return Robolectric.buildActivity(FrameseffectActivity.class).setup().get();
    }

    /**
     * Each round takes a real 50 ms sleep for network and background threads and 50 ms of
     * simulated looper time. After up to 400 rounds, about 20 seconds of real time, it fails with
     * the given message if the condition still does not hold.
     */
    static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(what, done.getAsBoolean());
    }

    static RecyclerView.ViewHolder item(RecyclerView list, int position) {
        // An exact 600 x 600 measure and layout gives the list bound view holders. Without that
        // pass, findViewHolderForAdapterPosition finds none, and it still returns null for a
        // position outside the laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Opens a category whose folder is not there yet: the server's list, then its download. */
    private void download(FrameseffectActivity activity, int button, String folder) throws InterruptedException {
        activity.findViewById(button).performClick();
        RecyclerView server = activity.findViewById(R.id.serverrecycler);
        // The server list counts as ready at two items. Clicking the first item starts the
        // download, and the category is ready once the local list is visible with two entries.
        idleUntil("no " + folder + " list from the content server", () -> server.getAdapter().getItemCount() == 2);
        item(server, 0).itemView.performClick();
        RecyclerView local = activity.findViewById(R.id.recycler);
        idleUntil(folder + " not downloaded", () -> local.getVisibility() == View.VISIBLE && local.getAdapter().getItemCount() == 2);
    }

    private Bitmap save(FrameseffectActivity activity) {
        activity.findViewById(R.id.savebtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalView.class.getName(), next.getComponent().getClassName());
        return FinalView.sharebitmap;
    }

    private static Bitmap decode(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void chosenEffectIsKeptAndSaved() throws Exception {
        FrameseffectActivity activity = start();
        RecyclerView effects = activity.findViewById(R.id.effectsrecycler);
        item(effects, 3).itemView.findViewById(R.id.itemeffect).performClick();
        // A second layout pass after the click lets the list rebind before done confirms the
        // effect.
        item(effects, 3);
        activity.findViewById(R.id.done).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.effectlayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.savebtn).getVisibility());
        // The displayed bitmap must be a different object from the static mainbitmap, showing that
        // the effect made a new bitmap, while the saved centre stays green.
        assertNotSame(FrameseffectActivity.mainbitmap, ((BitmapDrawable) activity.tv1.getDrawable()).getBitmap());
        assertEquals(Color.GREEN, middle(save(activity)));
    }

    @Test
    public void borderIsDownloadedAppliedAndSavedOverThePhoto() throws Exception {
        FrameseffectActivity activity = start();
        download(activity, R.id.borderbtn, "borders");
        File folder = new File(Environment.getExternalStorageDirectory(), ".Hairy/borders");
        assertTrue(new File(folder, "frame1.png").isFile());
        assertTrue(new File(folder, "frame2.png").isFile());

        item(activity.findViewById(R.id.recycler), 0).itemView.performClick();
        idleUntil("border not applied", () -> activity.frameiv.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Picasso's fade-in
        // The border file's pixel at (32, 2) must appear at the saved picture's top centre, while
        // the centre still shows the green photo.
        int border = decode(activity.borderfiles.get(0)).getPixel(32, 2);
        Bitmap saved = save(activity);
        assertEquals(border, saved.getPixel(saved.getWidth() / 2, 2));
        assertEquals(Color.GREEN, middle(saved));
    }

    @Test
    public void bokehTakesTheOpacityOfTheSlider() throws Exception {
        FrameseffectActivity activity = start();
        download(activity, R.id.bokehbtn, "bokeh");
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".Hairy/bokeh/bokeh1.png").isFile());

        item(activity.findViewById(R.id.recycler), 0).itemView.performClick();
        idleUntil("bokeh not applied", () -> activity.topiv.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.blendbtn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekylayout).getVisibility());
        ((SeekBar) activity.findViewById(R.id.seeky)).setProgress(102);
        // 40% of the bokeh over the green photo
        int bokeh = middle(decode(activity.bokehfiles.get(0)));
        int pixel = middle(save(activity));
        // Progress 102 is checked as 102 / 255 = 0.4 opacity. Each channel must come within 5
        // levels of bokeh * 0.4 + photo * 0.6, and the photo adds 255 only in green.
        assertEquals(Color.red(bokeh) * 0.4, Color.red(pixel), 5);
        assertEquals(Color.green(bokeh) * 0.4 + 255 * 0.6, Color.green(pixel), 5);
        assertEquals(Color.blue(bokeh) * 0.4, Color.blue(pixel), 5);
    }

    @Test
    public void lightingFromItsFolderIsDeleted() throws Exception {
        FrameseffectActivity activity = start();
        download(activity, R.id.spacebtn, "lighting");
        // The second lighting item is chosen, so the test does not depend on position 0.
        item(activity.findViewById(R.id.recycler), 1).itemView.performClick();
        idleUntil("lighting not applied", () -> activity.topiv.getDrawable() != null);

        // the folder is there now: the list comes from it
        activity.findViewById(R.id.spacebtn).performClick();
        // On the second press the folder exists, so the server layout stays hidden and the list
        // fills with the two files on disk.
        assertEquals(View.GONE, activity.findViewById(R.id.serverlayout).getVisibility());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
        activity.findViewById(R.id.deleteframe).performClick();
        // After delete, Rl3 must hold no children, and the saved picture is plain green again.
        assertEquals(0, activity.Rl3.getChildCount());
        assertEquals(Color.GREEN, middle(save(activity)));
    }
}
