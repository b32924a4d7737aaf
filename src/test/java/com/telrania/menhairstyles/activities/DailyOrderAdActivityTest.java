/*
 * Checks the two ways out of DailyOrderAdActivity. Tapping the ad image opens the other app's
 * store page through a view intent, while the close button opens nothing. Either way the activity
 * sets RESULT_OK and finishes, so a screen that started it for a result sees success both times.
 */
package com.telrania.menhairstyles.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.telrania.menhairstyles.R;

@RunWith(RobolectricTestRunner.class)
public class DailyOrderAdActivityTest {

    @Test
    public void theAdOpensItsStorePageAndReturnsOk() {
        DailyOrderAdActivity activity = Robolectric.buildActivity(DailyOrderAdActivity.class).setup().get();
        // The store page is opened with a plain startActivity, which is why getNextStartedActivity
        // sees it.
        activity.findViewById(R.id.iv_do_bottom).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.electronics.dailyorders", opened.getDataString());
        // The result code is checked as well as the intent, because the caller acts on RESULT_OK
        // no matter which way out was taken.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeReturnsOkWithoutOpeningAnything() {
        DailyOrderAdActivity activity = Robolectric.buildActivity(DailyOrderAdActivity.class).setup().get();
        activity.findViewById(R.id.iv_close).performClick();
        // A null here means close started no activity at all, not even one for a result.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
