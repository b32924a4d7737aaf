/*
 * Runs Edit_ImageActivity under Robolectric on a solid or split-colour photo, with the mode flags
 * set on MainActivity's static fields as the home screen would set them. Picked styles, whether
 * from local lists or the content server, land as NewStickerView children of mFlStickers. Each
 * sticker is identified by its key value and by its middle pixel, compared with a decoded drawable
 * or a seed image on disk. Erase, paint and beauty run their real activities from the started
 * intents, and their results are fed back to the editor. Pictures passed onward are read from
 * static fields of FreeCropActivity and FiltersActivity.
 */
package com.telrania.menhairstyles.activities;

import static com.telrania.menhairstyles.activities.FrameseffectActivityTest.idleUntil;
import static com.telrania.menhairstyles.activities.FrameseffectActivityTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.pojo.MorePojo;
import com.telrania.menhairstyles.view.EraseImageView;
import com.telrania.menhairstyles.view.NewStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

/** Needs the content server running (server/start.sh). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Edit_ImageActivityTest {

    private Edit_ImageActivity start(String mode) {
        // The photo is solid green, so a green pixel at (3, 3) later shows that part of the
        // picture is still the photo and not a sticker.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        return start(mode, photo);
    }

    /** Starts the editor as the preview screen does, with the mode set as the home screen sets it. */
    private Edit_ImageActivity start(String mode, Bitmap photo) {
        // These flags are static and keep whatever an earlier start set, so they are all cleared
        // first. That leaves at most the chosen mode true, and any mode other than man, boy or kid
        // leaves every flag false.
        MainActivity.manmode = MainActivity.defaultmode = MainActivity.frameeffectmode = MainActivity.collagemode
                = MainActivity.kidmode = MainActivity.filtermode = MainActivity.boymode = false;
        MainActivity.manmode = mode.equals("man");
        MainActivity.boymode = mode.equals("boy");
        MainActivity.kidmode = mode.equals("kid");
        // The photo has to be handed over before buildActivity, because setup() runs onCreate.
        Edit_ImageActivity.bitmapinformation(photo);
        return Robolectric.buildActivity(Edit_ImageActivity.class).setup().get();
    }

    private static void click(Activity a, int... ids) {
        // The ids are clicked in the order given, and each click runs its listener synchronously
        // before the next one.
        for (int id : ids) a.findViewById(id).performClick();
    }

    /** Taps an item of the editor's style grid; the next frame lays out what it added. */
    private static void pick(Edit_ImageActivity a, int position) {
        // The tap goes to the shapeview inside the item, and idling then runs the layout that was
        // posted for the added sticker.
        item(a.findViewById(R.id.recycler), position).itemView.findViewById(R.id.shapeview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NewStickerView sticker(Edit_ImageActivity a, int index) {
        return (NewStickerView) a.mFlStickers.getChildAt(index);
    }

    private static int middle(Bitmap b) {
        // The middle is at (width / 2, height / 2), for example (150, 150) on a 300-pixel sticker
        // bitmap.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static int colour(Activity a, int drawable) {
        return middle(BitmapFactory.decodeResource(a.getResources(), drawable));
    }

    private static int seedColour(String image) {
        // The path is relative to the working directory. decodeFile returns null for a missing
        // file, and middle then throws NullPointerException.
        return middle(BitmapFactory.decodeFile("server/seed/images/" + image));
    }

    private static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static void touch(View v, float[][] points) {
        // All events share one timestamp. The first point is a down, the last an up, and the rest
        // are moves; a one-point array sends only a down, because the index-0 check comes first.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, points[i][0], points[i][1], 0));
        }
    }

    /** The photo with the sticker's colour at its middle, as drawn at the sticker's alpha of 240. */
    private static void assertStickerOverPhoto(int sticker, Bitmap picture) {
        // Only red and blue are compared, because the green photo is 0 in both channels and adds
        // nothing beneath the sticker. For a sticker red of 255 the expected value is 255 * 240 /
        // 255 = 240, within a tolerance of 2.
        assertEquals(Color.GREEN, picture.getPixel(3, 3));
        int m = middle(picture);
        assertEquals(Color.red(sticker) * 240 / 255f, Color.red(m), 2);
        assertEquals(Color.blue(sticker) * 240 / 255f, Color.blue(m), 2);
    }

    @Test
    public void localListsAddHairBeardMustacheAndAccessoriesReplacingTheSameKind() {
        Edit_ImageActivity a = start("man");
        click(a, R.id.hairstylesbtn);
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonbar2).getVisibility());
        // A second spiky pick must replace the first rather than add a new sticker. The count
        // stays at 1, and the same view now shows image_men_spikes_02 at a width of 300.
        click(a, R.id.hairbtn, R.id.spikybtn);
        pick(a, 0);
        NewStickerView hair = sticker(a, 0);
        click(a, R.id.spikybtn);
        pick(a, 1);
        assertEquals(1, a.mFlStickers.getChildCount());
        assertEquals("hair", hair.getKeyValue());
        assertEquals(colour(a, R.drawable.image_men_spikes_02), middle(hair.getBitmap()));
        assertEquals(300, hair.getBitmap().getWidth());

        click(a, R.id.beardsbtn, R.id.designerbtn);
        pick(a, 0);
        click(a, R.id.mustacheebtn, R.id.partybtn);
        pick(a, 0);
        // The two cap picks leave one cap sticker, so the four stickers stay in the order they
        // were added: hair, beard, mustache and cap.
        click(a, R.id.stylesbtn, R.id.capsbtn);
        pick(a, 0);
        click(a, R.id.capsbtn);
        pick(a, 1);
        assertEquals(4, a.mFlStickers.getChildCount());
        String[] keys = {"hair", "beard", "mustache", "capSticker"};
        int[] colours = {colour(a, R.drawable.image_men_spikes_02), colour(a, R.drawable.paarty01),
                colour(a, R.drawable.royalm1), colour(a, R.drawable.cap02)};
        for (int i = 0; i < 4; i++) {
            assertEquals(keys[i], sticker(a, i).getKeyValue());
            assertEquals(colours[i], middle(sticker(a, i).getBitmap()));
        }

        // Kid mode opens the hair styles at once, from its own lists.
        Edit_ImageActivity kid = start("kid");
        click(kid, R.id.hairstylesbtn);
        // In kid mode the hair-style bar is shown right after the first button, whereas man mode
        // shows buttonbar2 at that step.
        assertEquals(View.VISIBLE, kid.findViewById(R.id.hairstylesbar).getVisibility());
        click(kid, R.id.spikybtn);
        pick(kid, 0);
        assertEquals(colour(kid, R.drawable.image_kid_spikes_01), middle(sticker(kid, 0).getBitmap()));
    }

    @Test
    public void moreListsComeFromTheServerForEachPart() throws Exception {
        Edit_ImageActivity a = start("boy");
        click(a, R.id.hairstylesbtn, R.id.hairbtn);
        // The hair list comes from the server and must hold exactly two items before hairstyle5btn
        // shows them in the recycler.
        idleUntil("no hair list", () -> a.serverItemPojoslist.size() == 2);
        click(a, R.id.hairstyle5btn);
        RecyclerView list = a.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        pick(a, 1);
        idleUntil("hair not added", () -> a.mFlStickers.getChildCount() == 1);
        assertEquals("hair", sticker(a, 0).getKeyValue());
        assertEquals(seedColour("more_hair_boy2.png"), middle(sticker(a, 0).getBitmap()));

        click(a, R.id.beardsbtn);
        // The list still holds two items after the switch, so its size cannot show that it
        // changed. The wait therefore checks that the first image path now names the boy beard
        // seed file.
        idleUntil("no beard list", () -> a.serverItemPojoslist.get(0).getImage().endsWith("more_beard_boy1.png"));
        click(a, R.id.hairstyle5btn);
        pick(a, 0);
        idleUntil("beard not added", () -> a.mFlStickers.getChildCount() == 2);
        assertEquals("beard", sticker(a, 1).getKeyValue());
        assertEquals(seedColour("more_beard_boy1.png"), middle(sticker(a, 1).getBitmap()));
    }

    @Test
    public void bodyPanelFromTheServerAndItsLocalLists() throws Exception {
        Edit_ImageActivity a = start("man");
        click(a, R.id.hairstylesbtn, R.id.bodybtn, R.id.ll_subcateg6);
        RecyclerView panel = a.findViewById(R.id.rv_images);
        idleUntil("no body list", () -> panel.getAdapter() != null && panel.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_rv_images).getVisibility());
        // the tapped image is not in memory yet, and a collection comes while it loads
        List<MorePojo> bodies = ReflectionHelpers.getField(a, "mAlMorePojo");
        Picasso.get().invalidate(bodies.get(1).getImageUrl());
        item(panel, 1).itemView.findViewById(R.id.image_rv_images).performClick();
        System.gc();
        idleUntil("body not added", () -> a.mFlStickers.getChildCount() == 1);
        assertEquals("Body", sticker(a, 0).getKeyValue());
        assertEquals(seedColour("more_body2.png"), middle(sticker(a, 0).getBitmap()));
        // After a pick the panel is hidden again, so the next subcategory tap has to open it once
        // more.
        assertEquals(View.GONE, a.findViewById(R.id.fl_rv_images).getVisibility());

        // A local body replaces it.
        click(a, R.id.ll_subcateg1);
        item(panel, 0).itemView.findViewById(R.id.image_rv_images).performClick();
        // The wait compares the middle colour with the local wrestler body, and the count stays at
        // 1, so the body was replaced rather than added.
        idleUntil("body not replaced", () -> middle(sticker(a, 0).getBitmap()) == colour(a, R.drawable.image_body_wrestler_01));
        assertEquals(1, a.mFlStickers.getChildCount());
    }

    @Test
    public void stickerAlphaFlipZoomAndDelete() {
        Edit_ImageActivity a = start("man");
        click(a, R.id.hairstylesbtn, R.id.hairbtn, R.id.spikybtn);
        pick(a, 0);
        NewStickerView hair = sticker(a, 0);
        click(a, R.id.beardsbtn, R.id.spikybtn);
        pick(a, 0);
        NewStickerView beard = sticker(a, 1);

        SeekBar alpha = a.findViewById(R.id.alphaseekbar);
        // The bar is moved to 255 and then to 10 only in code. The asserts require the beard to
        // keep an alpha of 255, and the drawn middle to be exactly the beard's drawable colour
        // while the corner stays the photo's green.
        alpha.setProgress(255);
        alpha.setProgress(10);
        assertEquals(255, beard.getBitmapAlpha());
        Bitmap drawn = draw(a.mainview);
        assertEquals(colour(a, R.drawable.trendy01), middle(drawn));
        assertEquals(Color.GREEN, drawn.getPixel(3, 3));

        // On the 300-pixel-wide beard bitmap a flip moves x = 0 to 299 - 0 = 299 on the same row,
        // 150.
        beard.getBitmap().setPixel(0, 150, Color.RED);
        click(a, R.id.ll_sflip);
        assertEquals(Color.RED, beard.getBitmap().getPixel(299, 150));

        // Zoom lets a finger beside the stickers move the photo, until a sticker is touched.
        click(a, R.id.zoombtn);
        // With zoom on, a drag from (3, 3) to (33, 13) beside the stickers moves the photo by dx =
        // 30. After the sticker at (160, 160) is touched, a further 50-pixel drag must leave the
        // translation at 30.
        touch(a.mainview, new float[][]{{3, 3}, {33, 13}, {33, 13}});
        assertEquals(30, a.mainimage.getTranslationX(), 0.1);
        touch(a.mainview, new float[][]{{160, 160}, {160, 160}});
        touch(a.mainview, new float[][]{{3, 3}, {53, 3}, {53, 3}});
        assertEquals(30, a.mainimage.getTranslationX(), 0.1);

        click(a, R.id.ll_sdelete);
        // Deleting removes the current sticker, the beard. The hair remains as the same object,
        // the bar then reads 240, and the sticker bar stays visible until the last sticker is
        // gone.
        assertEquals(1, a.mFlStickers.getChildCount());
        assertSame(hair, sticker(a, 0));
        assertEquals(240, alpha.getProgress());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_stickerbar).getVisibility());
        click(a, R.id.ll_sdelete);
        assertEquals(0, a.mFlStickers.getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.ll_stickerbar).getVisibility());
    }

    @Test
    public void stickerErasedAndPaintedInTheirScreens() {
        Edit_ImageActivity a = start("man");
        click(a, R.id.hairstylesbtn, R.id.hairbtn, R.id.spikybtn);
        pick(a, 0);
        NewStickerView hair = sticker(a, 0);
        ShadowActivity editor = shadowOf(a);

        click(a, R.id.ll_serase);
        Intent erase = editor.getNextStartedActivityForResult().intent;
        Activity eraser = Robolectric.buildActivity(EraseCropActivity.class, erase).setup().get();
        EraseImageView image = eraser.findViewById(R.id.eraseimageview);
        float zoom = image.getCurrentZoom();
        // The zoom and the translation map bitmap pixels to screen points as screen = t + pixel *
        // zoom. For example, with a zoom of 2 and t = (10, 20), bitmap x = 150 on row 150 becomes
        // (310, 320), plus 10 in y.
        PointF t = image.getTransForm();
        // a brush stroke across the sticker's middle row (the screen erases 10 pixels above the finger)
        float[][] stroke = new float[7][];
        // Seven points at x = 0, 50, … 300 cross the whole 300-pixel row 150.
        for (int i = 0; i < 7; i++) stroke[i] = new float[]{t.x + (i * 50) * zoom, t.y + 150 * zoom + 10};
        touch(image, stroke);
        eraser.findViewById(R.id.donebtn).performClick();
        // The eraser's real result code and intent are delivered to the editor, so the whole round
        // trip is exercised.
        editor.receiveResult(erase, shadowOf(eraser).getResultCode(), shadowOf(eraser).getResultIntent());
        assertEquals(0, Color.alpha(middle(hair.getBitmap())));
        // Pixel (150, 50) lies well above the stroke and must keep the original drawable colour,
        // while the middle is cleared.
        assertEquals(colour(a, R.drawable.image_men_spikes_01), hair.getBitmap().getPixel(150, 50));

        click(a, R.id.ll_spaint);
        Intent paint = editor.getNextStartedActivityForResult().intent;
        Activity painter = Robolectric.buildActivity(StickerPaintActivity.class, paint).setup().get();
        // Idling lets the colour list bind, so that position 2 has a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView colours = painter.findViewById(R.id.rv_hair_colors);
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        View canvas = painter.findViewById(R.id.sticker_paint_view);
        // There is one point every 10 pixels across the full width at a quarter of the height. For
        // example, a 400-pixel canvas gets 400 / 10 + 1 = 41 points, from 0 to 400.
        float[][] drag = new float[canvas.getWidth() / 10 + 1][];
        for (int i = 0; i < drag.length; i++) drag[i] = new float[]{i * 10, canvas.getHeight() / 4f};
        touch(canvas, drag);
        painter.findViewById(R.id.ll_done).performClick();
        editor.receiveResult(paint, shadowOf(painter).getResultCode(), shadowOf(painter).getResultIntent());
        Bitmap painted = hair.getBitmap();
        // The editor must adopt the painter's static sBitmap object itself, not a copy of it.
        assertSame(StickerPaintActivity.sBitmap, painted);
        assertEquals(ContextCompat.getColor(a, R.color.colorMocha), painted.getPixel(painted.getWidth() / 2, canvas.getHeight() / 4));
    }

    @Test
    public void beautyPaintsSmoothsAndWhitensAndDoneBringsItBack() throws Exception {
        // a photo red on its left half and green on its right
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // Columns 0 to 99 are red and 100 to 199 stay green, which puts a sharp edge in the middle
        // for smoothing to blur.
        for (int x = 0; x < 100; x++) for (int y = 0; y < 200; y++) photo.setPixel(x, y, Color.RED);
        Edit_ImageActivity a = start("man", photo);
        click(a, R.id.beautybtn);
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Beauty_Activity.class.getName(), intent.getComponent().getClassName());
        Beauty_Activity beauty = Robolectric.buildActivity(Beauty_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView shown = beauty.findViewById(R.id.back_image);
        Bitmap original = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // edge is the last red column of the shown bitmap, for example 200 / 2 - 1 = 99.
        int w = original.getWidth(), edge = w / 2 - 1;

        // foundation: a stroke across the middle paints the first swatch over the photo
        View drawView = beauty.findViewById(R.id.drawview);
        int y = drawView.getHeight() / 2;
        touch(drawView, new float[][]{{10, y}, {w / 2f, y}, {w - 10, y}, {w - 10, y}});
        // The point at three-quarters of the width was green, so any other colour there shows that
        // the foundation stroke was painted.
        assertNotEquals(Color.GREEN, draw(beauty.findViewById(R.id.setImage)).getPixel(w * 3 / 4, y));

        SeekBar bar = beauty.findViewById(R.id.beutybar);
        SeekBar.OnSeekBarChangeListener slider = shadowOf(bar).getOnSeekBarChangeListener();
        // Choosing blemish must set the bar to 500. onStopTrackingTouch is called directly because
        // setProgress does not call it, and the wait ends only when a new bitmap object is shown.
        click(beauty, R.id.blemishbtn);
        assertEquals(500, bar.getProgress());
        slider.onStopTrackingTouch(bar);
        idleUntil("not smoothed", () -> shown.getDrawable() != null && ((BitmapDrawable) shown.getDrawable()).getBitmap() != original);
        Bitmap smoothed = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // Smoothing must change column 99 next to the edge, while (3, 3), far from the edge, stays
        // pure red.
        assertNotEquals(original.getPixel(edge, 3), smoothed.getPixel(edge, 3));
        assertEquals(Color.RED, smoothed.getPixel(3, 3));

        click(beauty, R.id.whitningbtn);
        bar.setProgress(20);
        slider.onStopTrackingTouch(bar);
        // At a whitening of 20, pure red must become (255, 51, 51). Each zero channel rises by 51,
        // which is 20% of 255.
        idleUntil("not whitened", () -> ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(3, 3) == Color.rgb(255, 51, 51));

        // The beauty canvas is captured before done, so the foundation colour at the test point
        // can be compared with what the editor receives.
        Bitmap result = draw(beauty.findViewById(R.id.setImage));
        click(beauty, R.id.done);
        assertEquals(Activity.RESULT_OK, shadowOf(beauty).getResultCode());
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, shadowOf(beauty).getResultIntent());
        Bitmap back = ((BitmapDrawable) a.mainimage.getDrawable()).getBitmap();
        // Top right of the picture, the whitened green must be (51, 255, 51), while the foundation
        // point must match the captured result and differ from plain whitened green.
        assertEquals(Color.rgb(51, 255, 51), back.getPixel(w - 3, 3));
        assertEquals(result.getPixel(w * 3 / 4, y), back.getPixel(w * 3 / 4, y));
        assertNotEquals(Color.rgb(51, 255, 51), back.getPixel(w * 3 / 4, y));
    }

    @Test
    public void dailyHairstyleIsAddedAfterTheAdScreen() {
        Edit_ImageActivity a = start("man");
        // The daily dialog is already showing after setup, with no click needed.
        Dialog daily = ShadowDialog.getLatestDialog();
        assertTrue(daily.isShowing());
        daily.findViewById(R.id.tv_use).performClick();
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity ad = Robolectric.buildActivity(DailyOrderAdActivity.class, intent).setup().get();
        ad.findViewById(R.id.iv_close).performClick();
        // The ad closes with RESULT_OK, and only once that result reaches the editor is the daily
        // hairstyle added.
        shadowOf(a).receiveResult(intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());

        int[] days = {R.drawable.dailyhairstyle1, R.drawable.dailyhairstyle2, R.drawable.dailyhairstyle3, R.drawable.dailyhairstyle4,
                R.drawable.dailyhairstyle5, R.drawable.dailyhairstyle6, R.drawable.dailyhairstyle7};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 picks dailyhairstyle1
        // on Sunday and dailyhairstyle7 on Saturday.
        int today = days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        assertEquals(1, a.mFlStickers.getChildCount());
        assertEquals("hair", sticker(a, 0).getKeyValue());
        assertEquals(colour(a, today), middle(sticker(a, 0).getBitmap()));
    }

    @Test
    public void trendingButtonAddsTheServersLastTrendingHairOfTheMode() throws Exception {
        // the home screen loads the trending list from the content server
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil("no trending list", () -> MainActivity.trendingData.size() == 4);
        String[] modes = {"man", "boy"}, images = {"trending_man2.png", "trending_boy2.png"};
        for (int i = 0; i < 2; i++) {
            Edit_ImageActivity a = start(modes[i]);
            click(a, R.id.trending_1);
            Dialog trending = ShadowDialog.getLatestDialog();
            assertTrue(trending instanceof Edit_ImageActivity.CustomDialogClass);
            ImageView shown = trending.findViewById(R.id.trending_hair);
            int colour = seedColour(images[i]);
            // The wait needs the shown image to have the expected seed colour and the dialog's
            // hairbitmap field, read by reflection, to be set before the tap.
            idleUntil("trending hair not loaded", () -> shown.getDrawable() instanceof BitmapDrawable
                    && middle(((BitmapDrawable) shown.getDrawable()).getBitmap()) == colour
                    && ReflectionHelpers.getField(trending, "hairbitmap") != null);
            shown.performClick();
            // Tapping the hair closes the dialog and adds one hair sticker with the same middle
            // colour as the shown image.
            assertFalse(trending.isShowing());
            assertEquals(1, a.mFlStickers.getChildCount());
            assertEquals("hair", sticker(a, 0).getKeyValue());
            assertEquals(colour, middle(sticker(a, 0).getBitmap()));
        }
    }

    @Test
    public void changeBackgroundHandsThePictureToFreeCrop() {
        Edit_ImageActivity a = start("man");
        click(a, R.id.hairstylesbtn, R.id.hairbtn, R.id.spikybtn);
        pick(a, 0);
        click(a, R.id.backgroundbtn);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FreeCropActivity.class.getName(), next.getComponent().getClassName());
        // The editor finishes and leaves the composed picture, with the sticker at an alpha of 240
        // over the photo, in FreeCropActivity.sBitmap. Building FreeCropActivity from the intent
        // must then leave it running.
        assertTrue(a.isFinishing());
        assertStickerOverPhoto(colour(a, R.drawable.image_men_spikes_01), FreeCropActivity.sBitmap);
        assertFalse(Robolectric.buildActivity(FreeCropActivity.class, next).setup().get().isFinishing());
    }

    @Test
    public void saveAndNextHandThePictureToFilters() {
        for (int button : new int[]{R.id.savebtn, R.id.iv_share}) {
            // A new editor is started for each button, because the one before it has finished.
            // Both buttons must hand the same composed picture to FiltersActivity.recievedbitmap.
            Edit_ImageActivity a = start("man");
            click(a, R.id.hairstylesbtn, R.id.hairbtn, R.id.spikybtn);
            pick(a, 0);
            click(a, button);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(FiltersActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(a.isFinishing());
            assertStickerOverPhoto(colour(a, R.drawable.image_men_spikes_01), FiltersActivity.recievedbitmap);
            assertFalse(Robolectric.buildActivity(FiltersActivity.class, next).setup().get().isFinishing());
        }
    }
}
