/*
 * Finds the activity that answers the launcher intent for this package, checks that it is
 * MainActivity, and starts it under Robolectric with native graphics. It then waits in short
 * rounds for the content server to fill the more-apps grid and the promotion image, and afterwards
 * draws the window's decor view into one bitmap over about a second of frames. The last frame
 * drawn is saved as a PNG. The test ends by checking that the file is not empty and that the men
 * button is shown.
 */
package com.telrania.menhairstyles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.telrania.menhairstyles.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the manifest's launcher activity as Robolectric hosts the app
 * and writes what its window shows to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void launcherShowsTheHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is limited to this package, so only the app's own launcher entries can match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        // There must be exactly one launcher entry; none or two fail here, before any activity is
        // built.
        assertEquals(1, found.size());
        // asSubclass throws ClassCastException if the resolved class is not an Activity, so a bad
        // manifest entry fails here rather than in buildActivity.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        assertEquals(MainActivity.class, launcher);

        // setup() runs the activity through create, start, resume and visible, so the decor view
        // is laid out and has a size when it is read below.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        // the more-apps grid and the promotion slots fill from the content server: up to 10 s for them, then 1 s for their icons
        RecyclerView grid = home.findViewById(R.id.rv_banner_main);
        ImageView promotion = home.findViewById(R.id.promotionbutton);
        // Each round lasts about 50 ms. The cap of 200 rounds gives 10 s, and 'after' only counts
        // rounds in which both views are filled, so at most 20 more rounds (1 s) follow. Nothing
        // asserts that they filled, so a slow server still yields a screenshot, only without them.
        for (int i = 0, after = 0; i < 200 && after < 20; i++) {
            // The real sleep lets background loading threads progress, while idleFor moves the
            // paused main looper's clock forward and runs the tasks that come due.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (grid.getChildCount() > 0 && promotion.getDrawable() != null) after++;
        }
        View window = home.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException for a zero width or height, so the window
        // must already be laid out.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // the grid's items turn in from its first frame on: a second of frames, each drawn at its time as a device does
        for (int frame = 0; frame < 20; frame++) {
            // The attach info's drawing time is set to the current uptime, so animations step as
            // they would on a device. Each frame is drawn over the same bitmap, so only the
            // twentieth frame ends up in the file.
            ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            window.draw(new Canvas(shot));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if the target directory does not exist.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
        // isShown is true only if the view and every one of its ancestors are visible and the view
        // is attached to the window.
        assertTrue(home.findViewById(R.id.menbtn).isShown());
    }
}
