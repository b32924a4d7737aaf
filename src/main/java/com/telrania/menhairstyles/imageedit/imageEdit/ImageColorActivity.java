/*
 * Shows an image loaded from the path in the launching intent, lets the user tune one GPU filter
 * with a custom seek bar, and returns the filtered result to the caller. onCreate sizes the layout
 * and builds a single filter that both the GPUImageView and a FilterAdjuster hold. Each seek bar
 * move adjusts that filter and then re-renders. Confirm captures the rendered image on a
 * background thread, saves it, and returns its path as the "url" extra with RESULT_OK. Cancel or a
 * load failure ends the screen with no data.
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

/**
 * 图片颜色调整Activity
 */
public class ImageColorActivity extends BaseActivity {
    private GPUImageView mGPUImageView;         // 图片
    /**
     * Wraps the same filter instance that is set on mGPUImageView, so each adjust call changes
     * what the next requestRender draws.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private TextView mSatuCancel;
    private TextView mSatuDone;
    /**
     * Has one worker thread, so repeated confirm jobs queue and run one after another in tap
     * order.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    @Override
    protected void initTitle(TitleViews titleViews) {
        titleViews.custom_title.setBackgroundResource(R.color.black);
        setStatusBarColorRes(R.color.black);
        titleViews.center_container_title_text.setText(R.string.post_image_colour);
        titleViews.center_container_title_text.setTextColor(getResources().getColor(R.color.white));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same key that startImageColourActivity writes and that the confirm handler
        // writes back.
        String extra = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_image_saturation);
        mSatuCancel = findViewById(R.id.activity_image_saturation_cancel);
        mSatuDone = findViewById(R.id.activity_image_saturation_confirm);

        View image_container = getView(R.id.image_container);
        ViewGroup.LayoutParams layoutParams = image_container.getLayoutParams();
        // The params are edited in place without setLayoutParams. This works because onCreate runs
        // before the first layout pass.
        layoutParams.width = layoutParams.height = ViewSizeUtil.getCustomDimen(360);
        RelativeLayout.LayoutParams paramsSaturation = (RelativeLayout.LayoutParams) getView(R.id.imageSaturationSeekBar).getLayoutParams();
        paramsSaturation.width = ViewSizeUtil.getCustomDimen(314);
        paramsSaturation.height = ViewSizeUtil.getCustomDimen(51);
        paramsSaturation.setMargins(ViewSizeUtil.getCustomDimen(23),0,0,0);

        // This one filter instance is used both for display and by the adjuster.
        GPUImageFilter filter = GPUImageFilterTools.createFilterForType(MyApplication.Companion.getInstance(), "24");
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);

        ImageSaturationSeekBar imageColorSaturationSeekBar = (ImageSaturationSeekBar) getView(R.id.imageSaturationSeekBar);
        // intScroll needs the bar's measured size, so it waits for the first layout. The listener
        // then removes itself so it runs only once.
        imageColorSaturationSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageColorSaturationSeekBar.intScroll();
                imageColorSaturationSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mGPUImageView = (GPUImageView) getView(R.id.post_image);

        // Declared final so the confirm job can read the original width and height when capturing.
        final Bitmap bitmap = ImageUtil.getBitmap(extra);
        if (bitmap != null) {
            try {
                mGPUImageView.setImage(bitmap);
                mGPUImageView.setFilter(filter);
                // Bounds the view to the same square as the container while keeping the bitmap's
                // aspect ratio.
                setImageVieSize(mGPUImageView, bitmap.getWidth(), bitmap.getHeight());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                // Load failures end the screen with RESULT_CANCELED and no intent, which is the
                // same result a back press gives.
                setResult(RESULT_CANCELED);
                hideWaitDialog();
                finish();
            }
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            hideWaitDialog();
            finish();
        }

        imageColorSaturationSeekBar.setOnImageSaturationBarMoveListener(new ImageSaturationSeekBar.OnImageSaturationBarMoveListener() {
            @Override
            public void onProgress(int progress) {
                // Maps the bar's progress onto the shared filter, then requests a redraw so the
                // view shows the new value.
                mFilterAdjuster.adjust(progress);
                mGPUImageView.requestRender();
            }
        });

        setOnClickListener(R.id.activity_image_saturation_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                                // Captures at the bitmap's own pixel size rather than the
                                // on-screen view size, so the saved file keeps the source
                                // resolution.
                                final String url = ImageUtil.saveClip(mGPUImageView.capture(bitmap.getWidth(), bitmap.getHeight()), "temp_clip");
                                // The result and finish are posted through the application's
                                // handler so they run there rather than on the executor thread.
                                MyApplication.Companion.getInstance().getHandler().post(() -> {
                                    Intent intent = new Intent();
                                    intent.putExtra("url", url);
                                    setResult(RESULT_OK, intent);
                                    hideWaitDialog();
                                    finish();
                                });
                            } else {
                                Toast.makeText(ImageColorActivity.this, "Error", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_CANCELED);
                                hideWaitDialog();
                                finish();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Toast.makeText(ImageColorActivity.this, "Error", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_CANCELED);
                            hideWaitDialog();
                            finish();
                        }
                    }
                });

            }
        });

    }
    /**
     * The caller receives the saved path in onActivityResult under requestCode, read from the
     * "url" extra.
     */
    public static void startImageColourActivity(BaseActivity activity, String extra, int requestCode) {
        Intent intent = new Intent(activity, ImageColorActivity.class);
        intent.putExtra("url", extra);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Fits width x height into a square of side M = getCustomDimen(360) by scaling the longer side
     * to M. With M = 720, 1000x500 gives 720x360 and 400x800 gives 360x720, with integer division
     * truncating. The divisor is always the larger side, so only 0x0 could divide by zero, and
     * that case takes the equal branch instead.
     */
    private void setImageVieSize(View image, int width, int height) {
        int masHeight = ViewSizeUtil.getCustomDimen(360);
        int bannerWidth=masHeight;
        int bannerHeight=masHeight;
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        if (width == height) {
            bannerWidth = masHeight;
            bannerHeight = masHeight;
        } else if (width > height) {
            bannerWidth = masHeight;
            bannerHeight = (height * masHeight) / width;
        } else {
            bannerHeight = masHeight;
            bannerWidth = (width * masHeight) / height;
        }
        layoutParams.height = bannerHeight;
        layoutParams.width = bannerWidth;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The worker thread would otherwise outlive the screen.
        executorService.shutdown();
    }
}
