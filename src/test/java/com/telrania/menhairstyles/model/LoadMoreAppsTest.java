package com.telrania.menhairstyles.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.pojo.MoreAppsPOJO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** Needs the content server running (server/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreAppsTest {

    @Test
    public void loadsTheSeededMoreAppsWithoutThisApp() throws Exception {
        AtomicReference<ArrayList<MoreAppsPOJO>> loaded = new AtomicReference<>();
        new LoadMoreApps(loaded::set, 1514);
        for (int i = 0; i < 400 && loaded.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no more-apps list from the content server (server/start.sh)", loaded.get());
        assertTrue(loaded.get().size() >= 2);
        String host = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.parse_server_url)).getAuthority();
        for (MoreAppsPOJO app : loaded.get()) {
            assertEquals(host, Uri.parse(app.getAppIconImage()).getAuthority());
            assertFalse(app.getAppId().endsWith("com.telrania.menhairstyles"));
        }
    }
}
