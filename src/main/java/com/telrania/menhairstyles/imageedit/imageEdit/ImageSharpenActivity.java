/*
 * Shows the image at the path passed as the "url" extra in a GPUImageView with a filter from
 * GPUImageFilterTools, lets the seek bar set that filter's strength, and returns the filtered
 * picture to the caller. The static starter writes the path, onCreate loads the bitmap, sizes the
 * views and wires the listeners, and each seek bar move goes through the shared FilterAdjuster
 * before a new render is requested. On confirm, a single-thread executor captures the rendered
 * image at the bitmap's own size, saves it through ImageUtil.saveClip, and sends the saved path
 * back under the same "url" key with RESULT_OK.
 */
package com.telrania.menhairstyles.imageedit.imageEdit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.imageedit.activity.BaseActivity;
import com.telrania.menhairstyles.imageedit.base.TitleViews;
import com.telrania.menhairstyles.imageedit.util.ImageUtil;
import com.telrania.menhairstyles.imageedit.util.ViewSizeUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ImageSharpenActivity extends BaseActivity {
    private TextView mSatuCancel, mSatuDone;

    /**
     * Wraps the one filter built in onCreate; the seek bar listener calls it with every progress
     * value, so it has to exist before that listener can fire.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private GPUImageView mGPUImageView;
    /**
     * A single worker thread, so repeated confirm taps run their capture-and-save jobs one after
     * another instead of at the same time.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * The caller reads the outcome in onActivityResult under this requestCode; inPutPath travels
     * as the "url" extra that onCreate reads back.
     */
    public static void startImageSharpenActivity(BaseActivity activity, String inPutPath, int requestCode) {
        Intent intent = new Intent(activity, ImageSharpenActivity.class);
        intent.putExtra("url", inPutPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initTitle(TitleViews views) {
        views.custom_title.setBackgroundResource(R.color.black);
        setStatusBarColorRes(R.color.black);
        views.center_container_title_text.setText(R.string.post_image_sharpen);
        views.center_container_title_text.setTextColor(getResources().getColor(R.color.white));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_image_saturation);

        mSatuCancel = findViewById(R.id.activity_image_saturation_cancel);
        mSatuDone = findViewById(R.id.activity_image_saturation_confirm);

        View image_container = getView(R.id.image_container);
        ViewGroup.LayoutParams image_containerLP = image_container.getLayoutParams();
        image_containerLP.width = ViewSizeUtil.getCustomDimen(360f);
        // Height copies the width, making the image area a square of 360 custom units on a side
        // that setImageVieSize later fits the picture into.
        image_containerLP.height = image_containerLP.width;

        ImageSaturationSeekBar imageSaturationSeekBar = (ImageSaturationSeekBar) getView(R.id.imageSaturationSeekBar);
        RelativeLayout.LayoutParams imageSaturationSeekBarLP = (RelativeLayout.LayoutParams) imageSaturationSeekBar.getLayoutParams();
        imageSaturationSeekBarLP.width = ViewSizeUtil.getCustomDimen(314f);
        imageSaturationSeekBarLP.height = ViewSizeUtil.getCustomDimen(51f);
        imageSaturationSeekBarLP.setMargins(ViewSizeUtil.getCustomDimen(23f), 0, 0, 0);

        // Type code "2" selects the filter in GPUImageFilterTools; the same instance goes to the
        // adjuster here and to the image view below, so adjusting it changes what is drawn.
        GPUImageFilter filter = GPUImageFilterTools.createFilterForType(MyApplication.Companion.getInstance(), "2");
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);

        // Runs once the seek bar has gone through layout, then removes itself so intScroll is not
        // called again on every later layout pass.
        imageSaturationSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageSaturationSeekBar.intScroll();
                imageSaturationSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mGPUImageView = (GPUImageView) getView(R.id.post_image);

        // A null bitmap, or an exception while handing it to the view, ends the screen with an
        // Error toast and RESULT_CANCELED.
        Bitmap bitmap = ImageUtil.getBitmap(url);
        if (bitmap != null) {
            try {
                mGPUImageView.setImage(bitmap);
                mGPUImageView.setFilter(filter);
                setImageVieSize(mGPUImageView, bitmap.getWidth(), bitmap.getHeight());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_CANCELED);
                hideWaitDialog();
                finish();
            }
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED);
            hideWaitDialog();
            finish();
        }


        imageSaturationSeekBar.setOnImageSaturationBarMoveListener(new ImageSaturationSeekBar.OnImageSaturationBarMoveListener() {
            @Override
            public void onProgress(int progress) {
                // adjust only changes the filter's parameter; the view shows the change after
                // requestRender.
                mFilterAdjuster.adjust(progress);
                mGPUImageView.requestRender();
            }
        });

        setOnClickListener(R.id.activity_image_saturation_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setOnClickListener(R.id.activity_image_saturation_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitDialog();
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (bitmap != null) {
                                // Capturing at the bitmap's width and height rather than the
                                // view's size keeps the saved file at the source resolution;
                                // capture can throw the InterruptedException caught below.
                                final String clipUrl = ImageUtil.saveClip(mGPUImageView.capture(bitmap.getWidth(), bitmap.getHeight()), "temp_clip");
                                // The executor thread has no looper, so setting the result,
                                // closing the dialog and finishing are posted to the application's
                                // handler instead of running here.
                                MyApplication.Companion.getInstance().getHandler().post(() -> {
                                    Intent intent = new Intent();
                                    intent.putExtra("url", clipUrl);
                                    setResult(Activity.RESULT_OK, intent);
                                    hideWaitDialog();
                                    finish();
                                });
                            } else {
                                Toast.makeText(ImageSharpenActivity.this, "Error", Toast.LENGTH_SHORT).show();
                                setResult(Activity.RESULT_CANCELED);
                                hideWaitDialog();
                                finish();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Toast.makeText(ImageSharpenActivity.this, "Error", Toast.LENGTH_SHORT).show();
                            setResult(Activity.RESULT_CANCELED);
                            hideWaitDialog();
                            finish();
                        }
                    }
                });
            }
        });
    }

    // Fits the view into the square container while keeping the bitmap's aspect ratio.
    private void setImageVieSize(View view, int bw, int bh) {
        // For a 1200x800 bitmap and a screenWidth of 720, the wide branch gives imageW 720 and
        // imageH 800*720/1200 = 480; an 800x1200 bitmap gives 480x720. Multiplying before dividing
        // keeps integer division from dropping precision early.
        int screenWidth = ViewSizeUtil.getCustomDimen(360f);
        int imageH;
        int imageW;
        if (bw == bh) {
            imageH = screenWidth;
            imageW = screenWidth;
        } else if (bw > bh) {
            imageW = screenWidth;
            imageH = bh * screenWidth / bw;
        } else {
            imageH = screenWidth;
            imageW = bw * screenWidth / bh;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = imageH;
        layoutParams.width = imageW;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The worker thread would otherwise outlive the screen.
        executorService.shutdown();
    }
}
