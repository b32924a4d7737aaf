/*
 * Drives the effects screen end to end. A composed bitmap goes in through the static
 * bitmapInformation entry, and one effect row is clicked. The title bar's share button must then
 * start FinalView with a bitmap of the same size and colour. FinalView's static bitmap is cleared
 * first, so the final checks can only pass on a bitmap that this run handed over.
 */
package com.telrania.menhairstyles.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsActivityTest {

    @Test
    public void effectIsChosenAndTheTitleBarSavesToFinalView() {
        // A solid 90 x 60 magenta image makes any resize or recolour show up, because both the
        // width 90 and the centre pixel (45, 30) are checked at the end.
        Bitmap composed = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        composed.eraseColor(Color.MAGENTA);
        EffectsActivity.bitmapInformation(composed);
        FinalView.bitmapInformation(null);
        EffectsActivity activity = Robolectric.buildActivity(EffectsActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.done).getVisibility());

        RecyclerView effects = activity.findViewById(R.id.effectsrecycler);
        // item, from FrameseffectActivityTest, measures and lays out the list at 600 x 600 so that
        // row 5 has a bound view holder to click.
        FrameseffectActivityTest.item(effects, 5).itemView.findViewById(R.id.itemeffect).performClick();
        assertEquals(5, activity.selectedPosition);

        activity.findViewById(R.id.iv_share).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalView.class.getName(), next.getComponent().getClassName());
        assertEquals(90, FinalView.sharebitmap.getWidth());
        assertEquals(Color.MAGENTA, FinalView.sharebitmap.getPixel(45, 30));
    }
}
