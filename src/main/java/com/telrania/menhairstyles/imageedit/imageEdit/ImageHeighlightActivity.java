/*
 * A screen where the user adjusts one GPUImage filter on an image with a custom seek bar and gets
 * the rendered result back. onCreate loads a bitmap from the "url" extra and sizes a square
 * preview box and the seek bar. It then applies the filter to a GPUImageView and routes seek bar
 * progress through a FilterAdjuster to that same filter. Confirming captures the view at the
 * bitmap's size on a single worker thread, saves it, and returns the saved path under "url" with
 * RESULT_OK. A load failure or a capture failure ends the screen with RESULT_CANCELED.
 */
package com.telrania.menhairstyles.imageedit.imageEdit;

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

public class ImageHeighlightActivity extends BaseActivity {

    private GPUImageView mGPUImageView;

    /**
     * Wraps the same filter instance that the GPUImageView draws, so adjust() changes what the
     * view renders on its next frame.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    private TextView mSatuCancel;
    private TextView mSatuDone;
	/**
	 * Running capture and save on one worker keeps them off the UI thread. Repeated confirm taps
	 * queue here instead of running concurrently.
	 */
	private ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    protected void initTitle(TitleViews titleViews) {
        titleViews.custom_title.setBackgroundResource(R.color.black);
        setStatusBarColorRes(R.color.black);
        titleViews.center_container_title_text.setText(R.string.post_image_heighlight);
        titleViews.center_container_title_text.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * On confirm, the caller receives the saved file path under the "url" extra for requestCode.
     */
    public static void startImageHeighlightActivity(BaseActivity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, ImageHeighlightActivity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tempUrl = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_image_saturation);
        mSatuCancel = (TextView) findViewById(R.id.activity_image_saturation_cancel);
        mSatuDone = (TextView) findViewById(R.id.activity_image_saturation_confirm);

        // Giving both sides the same scaled 360 makes the preview area square. setImageVieSize
        // later fits the image inside it.
        int mImageMeasureLength = ViewSizeUtil.getCustomDimen(360);
        View imageContainer = getView(R.id.image_container);
        ViewGroup.LayoutParams imageLayoutParams = imageContainer.getLayoutParams();
        imageLayoutParams.width = mImageMeasureLength;
        imageLayoutParams.height = mImageMeasureLength;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getView(R.id.imageSaturationSeekBar).getLayoutParams();
        lp.width = ViewSizeUtil.getCustomDimen(314);
        lp.height = ViewSizeUtil.getCustomDimen(51);
        lp.setMargins(ViewSizeUtil.getCustomDimen(23), 0, 0, 0);
        GPUImageFilter filter = GPUImageFilterTools.createFilterForType(MyApplication.Companion.getInstance(),
                "16");
        // The adjuster and the GPUImageView (below) must share this one filter object for seek bar
        // moves to affect the preview.
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
        final ImageSaturationSeekBar imageSaturationSeekBar = (ImageSaturationSeekBar) getView(R.id.imageSaturationSeekBar);
        // Initial scroll needs the seek bar to be laid out first
        imageSaturationSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageSaturationSeekBar.intScroll();
                // Removing the listener limits intScroll to the first layout pass.
                imageSaturationSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        mGPUImageView = (GPUImageView) getView(R.id.post_image);
        // Final because the confirm runnable reads its width and height to size the capture.
        final Bitmap bitmap = ImageUtil.getBitmap(tempUrl);
        // Both failure branches finish with RESULT_CANCELED and a toast. onCreate still continues
        // afterwards, so the listeners below are registered anyway.
        if (bitmap != null) {
            try {
                mGPUImageView.setImage(bitmap);
                mGPUImageView.setFilter(filter);
                setImageVieSize(mGPUImageView, bitmap.getWidth(), bitmap.getHeight());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ImageHeighlightActivity.this, "Error", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                hideWaitDialog();
                finish();
            }
        } else {
            Toast.makeText(ImageHeighlightActivity.this, "Error", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            hideWaitDialog();
            finish();
        }
        imageSaturationSeekBar.setOnImageSaturationBarMoveListener(new ImageSaturationSeekBar.OnImageSaturationBarMoveListener() {
            @Override
            public void onProgress(int progress) {
                // Updating the filter value alone only changes parameters. requestRender asks the
                // view to draw a frame with them.
                mFilterAdjuster.adjust(progress);
                mGPUImageView.requestRender();
            }
        });
        setOnClickListener(R.id.activity_image_saturation_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No setResult here, so the caller gets Android's default RESULT_CANCELED.
                finish();
            }
        });

        setOnClickListener(R.id.activity_image_saturation_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWaitDialog();
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (bitmap != null) {
								// Capturing at the bitmap's original width and height makes the
								// output resolution match the input rather than the on-screen
								// preview. The file is saved under the "temp_clip" name.
								final String saveClip = ImageUtil.saveClip(mGPUImageView.capture(bitmap.getWidth(), bitmap.getHeight()), "temp_clip");
                                // Setting the result, dismissing the dialog and finishing are
                                // posted through the application handler rather than done on the
                                // worker thread.
                                MyApplication.Companion.getInstance().getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.putExtra("url", saveClip);
                                        setResult(RESULT_OK, intent);
                                        hideWaitDialog();
                                        finish();
                                    }
                                });
                            } else {
                                Toast.makeText(ImageHeighlightActivity.this, "Error", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_CANCELED);
                                hideWaitDialog();
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyApplication.Companion.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ImageHeighlightActivity.this, "Error", Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_CANCELED);
                                    hideWaitDialog();
                                    finish();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    // Fits the view into the square box, keeping the image's aspect ratio
    private void setImageVieSize(View imageView, int width, int height) {
        // Each case scales by the longer side. For example, 800×400 gives L by 400*L/800 = L/2,
        // and 300×600 gives 300*L/600 = L/2 by L. Multiplying before dividing keeps integer
        // precision.
        int mImageMeasureLength = ViewSizeUtil.getCustomDimen(360);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int expectedWidth, expectedHeight;
        // A square image fills the whole box.
        if (width == height) {
            expectedWidth = mImageMeasureLength;
            expectedHeight = mImageMeasureLength;
        } else if (width > height) {
            expectedWidth = mImageMeasureLength;
            expectedHeight = height * mImageMeasureLength / width;
        } else {
            expectedWidth = width * mImageMeasureLength / height;
            expectedHeight = mImageMeasureLength;
        }
        lp.width = expectedWidth;
        lp.height = expectedHeight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The worker thread would otherwise outlive the screen.
        executorService.shutdown();
    }
}
