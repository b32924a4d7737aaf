/*
 * Shows the static mBitmap in a GL image view and lists EFFECT_CONFIGS as previews in a horizontal
 * row. Tapping a preview applies that entry's config to the view. The done button reads the
 * filtered result back from the view, stores it for FinalView, starts that screen and closes this
 * one.
 */
package com.telrania.menhairstyles.advanceFilter.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.activities.FinalView;
import com.telrania.menhairstyles.advanceFilter.model.BottomPlaceHolderAdapter;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * The filter screen of filter mode on Android 10 and later: the photo that Preview_Activity left
 * in mBitmap, a row of filter previews under it, the tapped filter applied to the photo, and the
 * done button hands the filtered photo on to FinalView.
 */
public class AdvanceFilterActivity extends AppCompatActivity {
    /**
     * Set by the previous screen before this one starts; onCreate and the adapter's previews read
     * it, and nothing here clears it.
     */
    public static Bitmap mBitmap;

    private static final String[] EFFECT_CONFIGS = {
            "@adjust brightness 0.2",
            "@adjust contrast 1.5",
            "@adjust saturation 0",
            "@adjust saturation 1.8",
            "@adjust exposure 0.5",
            "@adjust hue 90"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_filter);
        if (mBitmap == null || mBitmap.isRecycled()) {
            finish();
            return;
        }
        ImageGLSurfaceView photo = findViewById(R.id.iv_advance_filter);
        // The bitmap is given to the view only once its GL surface has been created.
        photo.setSurfaceCreatedCallback(() -> photo.setImageBitmap(mBitmap));

        RecyclerView filters = findViewById(R.id.rv_advance_filter);
        filters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        BottomPlaceHolderAdapter adapter = new BottomPlaceHolderAdapter(this, EFFECT_CONFIGS, mBitmap);
        adapter.setOnItemClickListener(position -> photo.setFilterWithConfig(EFFECT_CONFIGS[position]), this);
        filters.setAdapter(adapter);

        // The result bitmap arrives through a callback and is moved to the UI thread before the
        // next screen starts.
        findViewById(R.id.iv_advance_done).setOnClickListener(v -> photo.getResultBitmap(result -> runOnUiThread(() -> {
            FinalView.bitmapInformation(result);
            startActivity(new Intent(this, FinalView.class));
            finish();
        })));
    }
}
