/*
 * Checks that ProductActivity opens its product page in a WebView, keeps a followed link inside
 * that same view, and handles Back by going back a page instead of closing.
 */
package com.telrania.menhairstyles.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.telrania.menhairstyles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {

    @Test
    public void loadsItsPageAndBackWalksTheHistory() {
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)).setup().get();
        WebView web = activity.findViewById(R.id.web_ad_purchase);
        String page = "http://product-page.example/beautyTips1.html";
        // The page loads from onCreate with no extra intent data needed.
        assertEquals(page, web.getUrl());

        String link = "http://product-page.example/beautyTips2.html";
        // Returning true means the client handled the link itself; the following assertion shows
        // it loaded the link into the same view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, web.getUrl());
        // Robolectric's WebView keeps no history of its own loads: it is given the two pages.
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(link);
        // True means the key press was consumed; the WebView returns to the first page and the
        // activity stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(page, web.getUrl());
        assertFalse(activity.isFinishing());
    }
}
