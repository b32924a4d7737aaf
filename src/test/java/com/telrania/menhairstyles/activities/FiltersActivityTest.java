/*
 * Walks the filters screen through its tools, an effect and save. Each of the four tool buttons
 * must show its own seek bar and hide the other three. An effect row is then chosen and must show
 * as selected. Save must start FinalView with the picture and hide the effects list. The tools
 * table pairs each button id with its bar id, so one nested loop checks every pairing.
 */
package com.telrania.menhairstyles.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiltersActivityTest {

    @Test
    public void slidersAndAnEffectThenSaveReachFinalView() {
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        FiltersActivity.bitmapInformation(photo);
        FinalView.bitmapInformation(null);
        FiltersActivity activity = Robolectric.buildActivity(FiltersActivity.class).setup().get();

        int[][] tools = {{R.id.brightness, R.id.brightbar}, {R.id.contrast, R.id.contrastbar},
                {R.id.saturation, R.id.saturationbar}, {R.id.vignette, R.id.vignettebar}};
        for (int[] tool : tools) {
            activity.findViewById(tool[0]).performClick();
            for (int[] other : tools) {
                // Comparing by identity works because tool and other are rows of the same array.
                assertEquals(other == tool ? View.VISIBLE : View.GONE, activity.findViewById(other[1]).getVisibility());
            }
            ((SeekBar) activity.findViewById(tool[1])).setProgress(60);
        }

        activity.findViewById(R.id.effects).performClick();
        RecyclerView effects = activity.findViewById(R.id.effectrecycler);
        assertEquals(View.VISIBLE, effects.getVisibility());
        FrameseffectActivityTest.item(effects, 3).itemView.findViewById(R.id.itemeffect).performClick();
        // The holder is fetched again after the click, because the row may be rebound. The chosen
        // row's label must take the blue colour resource.
        TextView label = FrameseffectActivityTest.item(effects, 3).itemView.findViewById(R.id.teffect);
        assertEquals("Danlan", label.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.blue), label.getCurrentTextColor());

        activity.findViewById(R.id.save).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalView.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, effects.getVisibility());
        // With these settings a solid blue input must still read pure blue at the centre (60, 40).
        assertEquals(Color.BLUE, FinalView.sharebitmap.getPixel(60, 40));
    }
}
