/*
 * Checks the collage flow. The gallery button must ask for several images through ACTION_PICK.
 * Once a result holding three picked photos comes back, the activity must join them left to right
 * into one bitmap, put it in FinalView's static sharebitmap, start FinalView and finish.
 */
package com.telrania.menhairstyles.instacollage.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.activities.FinalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaCollageActivityTest {

    /**
     * Writes a PNG of one colour, the given width and a fixed height of 100 into the activity's
     * cache. It returns a file Uri, the form in which the picked items reach the activity.
     */
    private Uri photo(Activity activity, String name, int width, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void thePickedPhotosGoSideBySideIntoOnePictureForFinalView() throws Exception {
        InstaCollageActivity activity = Robolectric.buildActivity(InstaCollageActivity.class).setup().get();
        activity.findViewById(R.id.gallery_button).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // a wide red photo, a square green one and a tall blue one
        ClipData clip = ClipData.newRawUri(null, photo(activity, "red.png", 200, Color.RED));
        clip.addItem(new ClipData.Item(photo(activity, "green.png", 100, Color.GREEN)));
        clip.addItem(new ClipData.Item(photo(activity, "blue.png", 50, Color.BLUE)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);

        assertEquals(FinalView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Bitmap collage = FinalView.sharebitmap;
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        // as wide as the screen, at the height where 2:1, 1:1 and 1:2 fill it, to its last column
        assertEquals(w, collage.getWidth());
        // At a common height h the three widths are 2h, h and h/2, 3.5h in all. Setting 3.5h equal
        // to the screen width w gives h = w/3.5. For example, 1080/3.5 ≈ 308.6, which rounds to
        // 309.
        assertEquals(Math.round(w / 3.5f), collage.getHeight());
        int y = collage.getHeight() / 2;
        // Red spans x from 0 to 2h, green from 2h to 3h and blue from 3h to w. So x = h must be
        // red, x = 2.5h green, and the last column blue, which proves the row reaches the right
        // edge.
        assertEquals(Color.RED, collage.getPixel((int) (w / 3.5f), y));
        assertEquals(Color.GREEN, collage.getPixel((int) (w * 2.5f / 3.5f), y));
        assertEquals(Color.BLUE, collage.getPixel(w - 1, y));
    }
}
