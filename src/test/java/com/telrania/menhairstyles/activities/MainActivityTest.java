/*
 * Drives the home screen against the content server: the trending list and its daily-hairstyle
 * dialog, the saved copy of that list, promotion slots, the more-apps grid and exit dialog, the
 * language round trip, each mode tile through the preview picker, and the purchase tap. Almost
 * every test starts from home(), which grants permissions, builds MainActivity and closes the
 * daily dialog. Network results arrive on other threads, so the tests poll the main looper with
 * idleUntil or short sleep loops. Several tests read or set static fields of MainActivity and of
 * the screens it starts, and each screen's input and output pass through those fields.
 */
package com.telrania.menhairstyles.activities;

import static com.telrania.menhairstyles.activities.FrameseffectActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.advanceFilter.views.AdvanceFilterActivity;
import com.telrania.menhairstyles.instacollage.views.InstaCollageActivity;
import com.telrania.menhairstyles.pojo.TrendingHairPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** The home screen's jobs. Needs the content server running (server/start.sh). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Peeks rather than pops, so a later getNextStartedActivity still returns the same intent;
     * pick relies on this when it checks the class and then takes the intent.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity().getComponent().getClassName();
    }

    /** The names the items of a list show, in the text view id, laid out. */
    private static List<String> names(RecyclerView list, int id) {
        // A spec of 0 is UNSPECIFIED height, so the list measures to the full height of its
        // content. Laying it out at that height creates a child for every item instead of only the
        // ones that fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 600, list.getMeasuredHeight());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return names;
    }

    /** The middle pixel of what an image view shows. */
    private static int middle(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** The home screen, once given the permissions that it and the start screen ask for, with its hairstyle of the day closed. */
    private static ActivityController<MainActivity> home() throws Exception {
        ActivityController<MainActivity> home = start();
        Dialog daily = daily();
        // The daily dialog is dismissed so that later taps reach the home screen, and the
        // assertion confirms the button really closed it.
        daily.findViewById(R.id.dismiss_dialog).performClick();
        assertFalse(daily.isShowing());
        return home;
    }

    private static ActivityController<MainActivity> start() {
        // Granted before the activity is built, so its create path already sees the permissions as
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The hairstyle of the day, which the home screen shows once its trending list is in from the server. */
    private static Dialog daily() throws Exception {
        // Waits until the newest dialog is a showing CustomDialogClass; any other dialog shown
        // before it does not satisfy the wait.
        idleUntil("no hairstyle of the day", () -> ShadowDialog.getLatestDialog() instanceof MainActivity.CustomDialogClass
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theTrendingListShowsTheHairstyleOfTheDayWhoseUseLeadsThroughTheAdToManMode() throws Exception {
        MainActivity home = home().get();
        List<String> types = new ArrayList<>();
        for (TrendingHairPojo hair : MainActivity.trendingData) types.add(hair.getType() + " " + hair.getImage().replaceAll(".*/", ""));
        assertEquals(Arrays.asList("1 trending_man1.png", "2 trending_boy1.png", "1 trending_man2.png", "2 trending_boy2.png"), types);

        // the next start reads the list from the file the first one saved
        File saved = new File(home.getDir("mydir", 0), "Files/TRENDING.txt");
        // The second start must find the saved file, so the test waits for the background write to
        // finish before starting again.
        idleUntil("trending list not saved", saved::exists);
        MainActivity.boymode = true;
        MainActivity again = start().get();
        Dialog daily = daily();
        assertEquals(4, MainActivity.trendingData.size());
        Bitmap dayOne = BitmapFactory.decodeResource(home.getResources(), R.drawable.dailyhairstyle1);
        // The dialog must show the first daily drawable; the check compares centre pixels instead
        // of whole bitmaps, because the dialog may scale the image.
        assertEquals(dayOne.getPixel(dayOne.getWidth() / 2, dayOne.getHeight() / 2), middle(daily.findViewById(R.id.trending_hair)));
        daily.findViewById(R.id.tv_use).performClick();
        assertFalse(daily.isShowing());
        // The use button opens the ad screen for a result with request code 1001, which is read
        // here.
        ShadowActivity.IntentForResult ad = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(1001, ad.requestCode);
        Activity adScreen = Robolectric.buildActivity(DailyOrderAdActivity.class, ad.intent).setup().get();
        adScreen.findViewById(R.id.iv_close).performClick();
        // Passes the ad screen's own result code and intent back to the home screen, as the
        // framework would after the ad closes.
        shadowOf(again).receiveResult(ad.intent, shadowOf(adScreen).getResultCode(), shadowOf(adScreen).getResultIntent());
        assertEquals(Preview_Activity.class.getName(), next(again));
        assertTrue(MainActivity.manmode && MainActivity.defaultmode && !MainActivity.boymode);
    }

    @Test
    public void aStoredTagWhoseFileNeverCameDownloadsTheListAgainAndSavesIt() throws Exception {
        MainActivity home = home().get();
        File saved = new File(home.getDir("mydir", 0), "Files/TRENDING.txt");
        idleUntil("trending list not saved", saved::exists);
        // as if the download after the tag was stored had failed
        SharedPreferences sp = home.getSharedPreferences(MainActivity.MY_PREFS_NAME, 0);
        // Removing the stored key and deleting the file together leave no saved list, so the next
        // start has to download it.
        sp.edit().remove("TRENDING").commit();
        assertTrue(saved.delete());
        start();
        idleUntil("trending list not loaded", () -> MainActivity.trendingData.size() == 4);
        // The stored TRENDING value must be the path of the file just written, not just any
        // non-null value.
        idleUntil("trending list not saved again", () -> saved.exists() && saved.getPath().equals(sp.getString("TRENDING", null)));
    }

    @Test
    public void promotionSlotsTurnWhenTheirListsComeAfterTheFirstTurns() throws Exception {
        // the home screen's loads are held until the slots' first turns, at 3 s and 20 s, have passed
        List<Runnable> loads = new ArrayList<>();
        // AsyncTasks are collected here instead of running, so no list can arrive before the clock
        // is moved forward.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        MainActivity home = start().get();
        // Moves the clock 20 s with both lists still empty, so both slots' first turns pass with
        // nothing to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // The held loads run on real threads, because their network calls block.
        loads.forEach(load -> new Thread(load).start());
        List<?> one = ReflectionHelpers.getField(home, "prmtnbtnlist"), two = ReflectionHelpers.getField(home, "prmtnbtnlist2");
        // Polls for up to 400 × 50 ms = 20 s of real time without moving the clock, until both
        // promotion lists are filled.
        for (int i = 0; i < 400 && (one.isEmpty() || two.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After 3 s the first slot turns again, now with its list loaded; 17 s more completes the
        // 20 s for the second slot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Photo Pop", ((TextView) home.findViewById(R.id.permotiontext)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertNotNull(((ImageView) home.findViewById(R.id.image_iv_permotion2)).getDrawable());
    }

    @Test
    public void withNoNetworkTheTrendingListShowsNoDialogButTheToast() throws Exception {
        // A null active network makes the device look offline before the activity starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainActivity home = start().get();
        idleUntil("no trending list", () -> MainActivity.trendingData.size() == 4);
        // Offline, the trending list is still filled with 4 items, but no daily dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        // the start's toast, then the trending list's
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(home.getString(R.string.enable_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsAndBothPromotionSlotsFillFromTheServerAndBackShowsTheExitDialog() throws Exception {
        MainActivity home = home().get();
        RecyclerView grid = home.findViewById(R.id.rv_banner_main);
        // waits, without moving the clock, for the grid and the first slot's list
        List<?> slotOne = ReflectionHelpers.getField(home, "prmtnbtnlist");
        // Same bounded 20 s real-time poll as above; it waits for grid children, the first slot's
        // list and appGridData.
        for (int i = 0; i < 400 && (grid.getChildCount() == 0 || slotOne.isEmpty() || home.appGridData.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> apps = Arrays.asList("Photo Pop", "Sample Collage", "Sample Stickers");
        assertEquals(apps, names(grid, R.id.tv_exit));

        // A relative path, so the test must run from the project directory where the server's seed
        // images are; the pixel is compared with the centre of each promotion icon.
        int photoPop = BitmapFactory.decodeFile("server/seed/images/app_photopop.png").getPixel(32, 32);
        ImageView one = home.findViewById(R.id.promotionbutton), two = home.findViewById(R.id.image_iv_permotion2);
        idleUntil("promotion icons not shown", () -> one.getDrawable() != null && middle(one) == photoPop && middle(two) == photoPop);
        assertEquals("Photo Pop", ((TextView) home.findViewById(R.id.permotiontext)).getText().toString());

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(apps, names(exit.findViewById(R.id.rv_exit), R.id.tv_exit));
        exit.findViewById(R.id.bt_cancel).performClick();
        // Cancel closes the dialog and leaves the home screen running.
        assertFalse(exit.isShowing() || home.isFinishing());
        home.onBackPressed();
        // The second back press shows the same dialog instance again, so the test taps OK on the
        // dialog it already holds.
        exit.findViewById(R.id.bt_ok).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theLanguageChosenFromHomeIsTheOneHomeComesBackIn() throws Exception {
        ActivityController<MainActivity> controller = home();
        MainActivity home = controller.get();
        home.findViewById(R.id.rl_change_lang).performClick();
        assertEquals(Lang_Activity.class.getName(), next(home));
        // Takes the intent off the started list so it can launch the chooser; the home screen is
        // then paused and stopped, as it would be behind the chooser.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        controller.pause().stop();
        Lang_Activity lang = Robolectric.buildActivity(Lang_Activity.class, chooser).setup().get();
        lang.findViewById(R.id.fr).performClick();
        assertTrue(lang.isFinishing());

        controller.restart().start().resume();
        // Runs the work queued by the restart, which is where the language change gets applied.
        shadowOf(Looper.getMainLooper()).idle();
        // A different instance shows the activity was recreated for the new locale, not simply
        // resumed.
        assertNotSame(home, controller.get());
        assertEquals("fr", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The recreated screen is laid out and shows its mode tiles.
        assertTrue(controller.get().findViewById(R.id.menbtn).isShown());
    }

    /** Taps a mode tile, then the start screen's gallery button, and answers the pick with the file. */
    private static Preview_Activity pick(MainActivity home, int tile, File file) {
        home.findViewById(tile).performClick();
        assertEquals(Preview_Activity.class.getName(), next(home));
        Intent preview = shadowOf(home).getNextStartedActivity();
        Preview_Activity activity = Robolectric.buildActivity(Preview_Activity.class, preview).setup().get();
        activity.findViewById(R.id.gallery_button).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return activity;
    }

    /** A photo twice as wide as high, red on the left and blue on the right, written as a PNG. */
    private static File photo(String name) throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Columns 0–99 are red and 100–199 are blue. Fitted to a width w, the photo becomes w ×
        // w/2. For w = 320 that is 320 × 160, so (80, 80) is red and (240, 80) is blue.
        for (int x = 0; x < 200; x++) for (int y = 0; y < 100; y++) photo.setPixel(x, y, x < 100 ? Color.RED : Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void eachModeTileLeadsThroughThePickerToItsScreenWithTheFittedPhoto() throws Exception {
        MainActivity home = home().get();
        int[] tiles = {R.id.menbtn, R.id.boybtn, R.id.kidbtn, R.id.effectbtn, R.id.editbtn};
        // Indexed in parallel with tiles and the handed suppliers: the men, boys and kids tiles
        // share Edit_ImageActivity, which is why each tile's own static field is read through a
        // supplier.
        Class<?>[] screens = {Edit_ImageActivity.class, Edit_ImageActivity.class, Edit_ImageActivity.class, FrameseffectActivity.class, AdvanceFilterActivity.class};
        List<Supplier<Bitmap>> handed = Arrays.asList(() -> Edit_ImageActivity.receivedbitmap, () -> Edit_ImageActivity.receivedbitmap,
                () -> Edit_ImageActivity.receivedbitmap, () -> FrameseffectActivity.mainbitmap, () -> AdvanceFilterActivity.mBitmap);
        int w = home.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < tiles.length; i++) {
            // Each tile gets its own file name, so no pick reads a file written for an earlier
            // tile.
            Preview_Activity preview = pick(home, tiles[i], photo("photo" + i + ".png"));
            assertEquals(screens[i].getName(), next(preview));
            Intent screen = shadowOf(preview).getNextStartedActivity();
            assertTrue(preview.isFinishing());
            // fitted to the screen's width, the halves where they were
            Bitmap photo = handed.get(i).get();
            // The screen's static field holds the very bitmap that Preview_Activity produced, not
            // a copy.
            assertSame(Preview_Activity.Companion.getSBitmapResult(), photo);
            assertEquals(Arrays.asList(w, w / 2), Arrays.asList(photo.getWidth(), photo.getHeight()));
            assertEquals(Color.RED, photo.getPixel(w / 4, w / 4));
            assertEquals(Color.BLUE, photo.getPixel(w * 3 / 4, w / 4));

            Activity opened = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), screen).setup().get();
            assertFalse(opened.isFinishing());
            // Only the first three, the Edit_ImageActivity screens, have mainimg and
            // beardstylebtn.
            if (i < 3) {
                assertSame(photo, ((BitmapDrawable) ((ImageView) opened.findViewById(R.id.mainimg)).getDrawable()).getBitmap());
                // the beard styles are for men only
                assertEquals(i == 0, opened.findViewById(R.id.beardstylebtn).getVisibility() == View.VISIBLE);
            }
        }
        // The layout tile opens the collage screen directly, without going through the preview.
        home.findViewById(R.id.layoutbtn).performClick();
        assertEquals(InstaCollageActivity.class.getName(), next(home));
    }

    @Test
    public void aGifAndAnUnreadableFileAreRefused() throws Exception {
        MainActivity home = home().get();
        // The ".gif" file holds valid PNG bytes, so its refusal depends on the name or type and
        // not on the content; the other file holds text that no image decoder accepts.
        File gif = photo("moving.gif"), unreadable = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(unreadable)) {
            out.write("no picture".getBytes());
        }
        for (File file : Arrays.asList(gif, unreadable)) {
            // Cleared before each pick, so a null afterwards proves that this pick produced no
            // bitmap.
            Preview_Activity.Companion.setSBitmapResult(null);
            Preview_Activity preview = pick(home, R.id.menbtn, file);
            // The preview still lists the picked file; it only declines to move on or produce a
            // result.
            assertEquals(file.getPath(), preview.getImages().get(0).getPath());
            assertNull(shadowOf(preview).getNextStartedActivity());
            assertFalse(preview.isFinishing());
            assertNull(Preview_Activity.Companion.getSBitmapResult());
        }
    }

    @Test
    public void thePurchaseTapOpensTheServersSubscriptions() throws Exception {
        MainActivity home = home().get();
        View buy = home.findViewById(R.id.image_ad_purchase);
        // Visible with a non-zero width, so the tap reaches a laid-out view.
        assertTrue(buy.isShown() && buy.getWidth() > 0);
        buy.performClick();
        assertEquals(PurchaseActivity.class.getName(), next(home));
        Intent purchase = shadowOf(home).getNextStartedActivity();
        RecyclerView products = Robolectric.buildActivity(PurchaseActivity.class, purchase).setup().get().findViewById(R.id.rv_products);
        // Waits for exactly three products from the server before reading their names.
        idleUntil("no products from the content server", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Weekly", "Monthly", "Yearly"), names(products, R.id.tv_one));
    }
}
