/*
 * Checks SaveJson's tag bookkeeping in the Robolectric application context. Before anything is
 * stored under "moreapps", the tag check answers false. After a JSON object is saved with tag "7",
 * only "7" matches and "8" does not. The stored object must also read back with its appUrl field
 * intact.
 */
package com.telrania.menhairstyles.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveJsonTest {

    @Test
    public void tagCheckAnswersTrueOnlyForTheStoredTag() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SaveJson saveJson = new SaveJson();
        assertFalse(saveJson.checkJsonChangeTag("moreapps", "7", context));
        saveJson.saveJsonToInternalStorage("moreapps", "7", new JSONObject("{\"appUrl\":\"u\"}"), context);
        assertTrue(saveJson.checkJsonChangeTag("moreapps", "7", context));
        assertFalse(saveJson.checkJsonChangeTag("moreapps", "8", context));
        assertEquals("u", saveJson.getJsonFromInternalStorage("moreapps", context).getString("appUrl"));
    }
}
