/*
 * Holds the path of the current photo in currentPath and shows it. Each editor button starts that
 * editor with currentPath under the one request code REQUEST_EDIT. When an editor returns
 * RESULT_OK, its "url" extra becomes the new currentPath and the image is reloaded, so edits build
 * on one another. The next arrow in the title bar decodes the file at currentPath, passes it to
 * FinalView and closes this screen.
 */
package com.telrania.menhairstyles.imageedit.imageEdit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.activities.FinalView;
import com.telrania.menhairstyles.imageedit.activity.BaseActivity;
import com.telrania.menhairstyles.imageedit.base.TitleViews;
import com.telrania.menhairstyles.imageedit.util.ImageUtil;

/**
 * Shows the photo at the "url" extra and opens each editor on it; an editor's result becomes the
 * photo the next one opens on. Next hands the photo on to FinalView.
 */
public class ImageEditActivity extends BaseActivity {

    /**
     * One code for every editor, so onActivityResult treats a result from any editor the same way.
     */
    private static final int REQUEST_EDIT = 1;

    /**
     * Starts as the "url" extra and is replaced by each accepted edit's path. Every button reads
     * it at click time, so the next editor always gets the latest edit.
     */
    private String currentPath;
    private ImageView image;

    @Override
    protected void initTitle(TitleViews titleViews) {
        titleViews.custom_title.setBackgroundResource(R.color.white);
        setStatusBarColorRes(R.color.white);
        titleViews.tv_title.setText(R.string.image_edit_title);
        titleViews.tv_title.setTextColor(getResources().getColor(R.color.black));
        titleViews.iv_back.setVisibility(View.VISIBLE);
        titleViews.iv_share.setVisibility(View.VISIBLE);
        // The share slot is reused as the next arrow.
        titleViews.iv_share.setImageResource(R.drawable.ic_baseline_navigate_next_24);
        titleViews.iv_back.setOnClickListener(view -> onBackPressed());
        titleViews.iv_share.setOnClickListener(view -> {
            // Decodes the file again rather than reading the image view, so the bitmap is whatever
            // currentPath holds at the moment of the tap.
            FinalView.bitmapInformation(ImageUtil.getBitmap(currentPath));
            startActivity(new Intent(this, FinalView.class));
            finish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentPath = getIntent().getStringExtra("url");
        // initTitle runs inside this call, through the base class.
        setContentView(R.layout.activity_image_edit);
        image = (ImageView) getView(R.id.image_edit_image);
        image.setImageBitmap(ImageUtil.getBitmap(currentPath));

        setOnClickListener(R.id.image_edit_brightness, view -> ImageBrightnessActivity.startImageBrightnessActivity(this, currentPath, REQUEST_EDIT));
        setOnClickListener(R.id.image_edit_colour, view -> ImageColorActivity.startImageColourActivity(this, currentPath, REQUEST_EDIT));
        setOnClickListener(R.id.image_edit_contrast, view -> ImageContrastActivity.startImageContrastActivity(this, currentPath, REQUEST_EDIT));
        setOnClickListener(R.id.image_edit_crop, view -> ImageCropActivity.startImageClipActivity(this, currentPath, REQUEST_EDIT));
        setOnClickListener(R.id.image_edit_highlight, view -> ImageHeighlightActivity.startImageHeighlightActivity(this, currentPath, REQUEST_EDIT));
        setOnClickListener(R.id.image_edit_sharpen, view -> ImageSharpenActivity.startImageSharpenActivity(this, currentPath, REQUEST_EDIT));
        setOnClickListener(R.id.image_edit_vignette, view -> ImageVignetteActivity.startImageVignetteActivity(this, currentPath, REQUEST_EDIT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor returns no RESULT_OK, so currentPath and the shown photo stay as they
        // were.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            currentPath = data.getStringExtra("url");
            image.setImageBitmap(ImageUtil.getBitmap(currentPath));
        }
    }
}
