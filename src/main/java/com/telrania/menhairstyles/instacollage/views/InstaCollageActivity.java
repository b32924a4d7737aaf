/*
 * Opens the image picker in multiple mode with gallery picking, then joins the returned photos
 * left to right into one bitmap exactly as wide as the screen. The result is stored for FinalView,
 * that screen starts, and this one closes. If no picked photo can be read, nothing happens and
 * this screen stays open.
 */
package com.telrania.menhairstyles.instacollage.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.esafirm.imagepicker.features.ImagePickerComponentsHolder;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerKt;
import com.esafirm.imagepicker.features.ImagePickerMode;
import com.esafirm.imagepicker.model.Image;
import com.telrania.menhairstyles.CustomImagePickerComponents;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.activities.FinalView;
import com.telrania.menhairstyles.activities.ResizeImage;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The collage screen of collage mode: the photos picked with the start screen's picker are put
 * side by side, at one height and together as wide as the screen, into one picture that goes on
 * to FinalView.
 */
public class InstaCollageActivity extends AppCompatActivity {

    /**
     * Registered as a field, so it is in place before the activity starts, as the activity result
     * API requires; its callback builds the collage.
     */
    private final ActivityResultLauncher<ImagePickerConfig> imagePickerLauncher =
            ImagePickerKt.registerImagePicker(this, images -> {
                makeCollage(images);
                return Unit.INSTANCE;
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_collage);
        findViewById(R.id.gallery_button).setOnClickListener(v -> {
            // Sets the picker's process-wide components holder, so this pick uses ACTION_PICK, as
            // does any later pick that doesn't reset the holder.
            ImagePickerComponentsHolder.INSTANCE.setInternalComponent(new CustomImagePickerComponents(this, true));
            ImagePickerConfig config = new ImagePickerConfig();
            config.setMode(ImagePickerMode.MULTIPLE);
            imagePickerLauncher.launch(config);
        });
    }

    /**
     * Each photo is fitted to the screen width first, then all are scaled to the one height at
     * which their widths add up to the screen width; photos that cannot be read are left out.
     */
    private void makeCollage(List<Image> images) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ResizeImage resizeImage = new ResizeImage(this);
        List<Bitmap> photos = new ArrayList<>();
        float ratios = 0;
        for (Image image : images) {
            Bitmap photo = resizeImage.getBitmap(image.getPath(), screenWidth);
            if (photo != null) {
                photos.add(photo);
                // The sum of width-to-height ratios; the collage height is the screen width
                // divided by it.
                ratios += photo.getWidth() / (float) photo.getHeight();
            }
        }
        if (photos.isEmpty()) return;
        // With a screen width of 1080, photos of 1080x720 (ratio 1.5) and 540x1080 (ratio 0.5)
        // give a sum of 2 and a height of 540, so they are drawn 810 and 270 wide. The floor of 1
        // keeps createBitmap from getting a height of 0 when the photos are very wide.
        int height = Math.max(1, Math.round(screenWidth / ratios));
        Bitmap collage = Bitmap.createBitmap(screenWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(collage);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        float left = 0;
        for (Bitmap photo : photos) {
            float width = photo.getWidth() * height / (float) photo.getHeight();
            // The last photo takes what is left, as the rounded height leaves the sum a little off.
            int right = photo == photos.get(photos.size() - 1) ? screenWidth : Math.round(left + width);
            // The source rect is null, so the whole photo is scaled into its slot.
            canvas.drawBitmap(photo, null, new Rect(Math.round(left), 0, right, height), paint);
            left += width;
        }
        FinalView.bitmapInformation(collage);
        startActivity(new Intent(this, FinalView.class));
        finish();
    }
}
