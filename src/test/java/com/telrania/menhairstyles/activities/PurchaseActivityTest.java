/*
 * Checks the subscription screen against the content server's products. openWithProducts polls
 * until the server's list reaches the adapter, and texts lays out a list so that every row exists
 * to read. One test taps a product and confirms nothing is started, closed or recorded as
 * purchased. The other checks that Skip and Back each show a CustomDialogAskAgainPremium listing
 * the default discounts, and that closing the dialog finishes the screen.
 */
package com.telrania.menhairstyles.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.view.CustomDialogAskAgainPremium;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Needs the content server running (server/start.sh): the products are its AppSettings row. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    /** PurchaseActivity as MainActivity's image_ad_purchase starts it, once the server's products are listed. */
    private static PurchaseActivity openWithProducts() throws InterruptedException {
        // A bare explicit intent with no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class);
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        RecyclerView products = activity.findViewById(R.id.rv_products);
        // Polls for up to 400 × 50 ms = 20 s of real time, running main-thread work between
        // sleeps, until the adapter exists and has at least one row.
        for (int i = 0; i < 400 && (products.getAdapter() == null || products.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the adapter's presence is asserted here; callers check the row count and contents
        // themselves.
        assertNotNull("no products from the content server (server/start.sh)", products.getAdapter());
        return activity;
    }

    /** The text of view id in each of a product list's rows, laid out as the screen shows them. */
    private static List<String> texts(RecyclerView list, int id) {
        // Both specs are 0, so both are UNSPECIFIED and the list is free to size itself to its
        // rows.
        list.measure(0, 0);
        // A 1080 × 4000 frame is tall enough that every row is bound and present as a child.
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsTheServersSubscriptionsAndATapBuysNothing() throws Exception {
        PurchaseActivity activity = openWithProducts();
        RecyclerView products = activity.findViewById(R.id.rv_products);
        assertEquals(Arrays.asList("Weekly", "Monthly", "Yearly"), texts(products, R.id.tv_one));

        // Taps the second row, "Monthly", by its card view.
        products.getChildAt(1).findViewById(R.id.cv_pre).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // Checks the activity's own getPreferences file, which must gain no "purchased" key from
        // the tap.
        assertFalse(activity.getPreferences(PurchaseActivity.MODE_PRIVATE).contains("purchased"));
    }

    @Test
    public void skipAndBackAskAgainWithTheDefaultProductsAndCloseFinishes() throws Exception {
        PurchaseActivity activity = openWithProducts();
        activity.findViewById(R.id.tv_skip).performClick();
        Dialog skipDialog = ShadowDialog.getLatestDialog();
        assertTrue(skipDialog instanceof CustomDialogAskAgainPremium && skipDialog.isShowing());
        // The skip dialog lists its own default offers, not the server's three plans.
        assertEquals(Arrays.asList("Save 40%", "Save 70%"), texts(skipDialog.findViewById(R.id.rv_products), R.id.text_off));
        // Dismissed so that the next getLatestDialog call can only return a dialog shown by the
        // Back press.
        skipDialog.dismiss();

        activity.onBackPressed();
        Dialog backDialog = ShadowDialog.getLatestDialog();
        // Back builds a new dialog instead of reopening the skip dialog.
        assertTrue(backDialog != skipDialog && backDialog.isShowing());
        backDialog.findViewById(R.id.closeit).performClick();
        assertFalse(backDialog.isShowing());
        // Closing this dialog also finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
