/*
 * Checks that tapping a language button applies that language and closes the chooser. A second
 * Lang_Activity is then built to confirm that the choice still holds for activities created
 * afterwards.
 */
package com.telrania.menhairstyles.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.telrania.menhairstyles.R;

@RunWith(RobolectricTestRunner.class)
public class Lang_ActivityTest {

    @Test
    public void aLanguageButtonSetsThatLanguageAndCloses() {
        Lang_Activity activity = Robolectric.buildActivity(Lang_Activity.class).setup().get();
        activity.findViewById(R.id.de).performClick();
        assertTrue(activity.isFinishing());
        // the next screen starts in the language chosen
        Lang_Activity next = Robolectric.buildActivity(Lang_Activity.class).setup().get();
        assertEquals("de", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
