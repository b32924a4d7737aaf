/*
 * Drives the advanced-filter screen under Robolectric. A photo placed in the activity's static
 * mBitmap before creation must appear in the GL image view. A tap on the third row of the filter
 * list must set that view's filter config. The done button must then start FinalView with the very
 * same bitmap object and finish the screen.
 */
package com.telrania.menhairstyles.advanceFilter.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.activities.FinalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.wysaid.view.ImageGLSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class AdvanceFilterActivityTest {

    @Test
    public void showsThePhotoAppliesTheTappedFilterAndHandsTheResultToFinalView() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The view already shows this bitmap once setup() returns, so the static field has to be
        // filled before the activity is built.
        AdvanceFilterActivity.mBitmap = photo;
        AdvanceFilterActivity activity = Robolectric.buildActivity(AdvanceFilterActivity.class).setup().get();
        ImageGLSurfaceView view = activity.findViewById(R.id.iv_advance_filter);
        assertSame(photo, ((BitmapDrawable) view.getDrawable()).getBitmap());

        RecyclerView filters = activity.findViewById(R.id.rv_advance_filter);
        // The explicit measure and a layout over 1000 by 200 pixels make the RecyclerView bind its
        // rows, so that a third child exists to be clicked.
        filters.measure(0, 0);
        filters.layout(0, 0, 1000, 200);
        filters.getChildAt(2).performClick();
        // The filter string is read straight from the view's mFilterConfig field by reflection.
        assertEquals("@adjust saturation 0", ReflectionHelpers.getField(view, "mFilterConfig"));

        activity.findViewById(R.id.iv_advance_done).performClick();
        assertEquals(FinalView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertSame(photo, FinalView.sharebitmap);
        assertTrue(activity.isFinishing());
    }
}
