/*
 * Shows the image whose path arrives in the "url" extra on a GPU-rendered view, applies a filter
 * built by GPUImageFilterTools for type "10", and lets a custom seek bar drive that filter through
 * a FilterAdjuster. Callers open it with startImageBrightnessActivity and read the result. Cancel
 * just finishes. Confirm captures the rendered image on a single worker thread, saves it, and
 * posts back to the main thread through the application handler to return the saved path as the
 * "url" result extra. If the bitmap cannot be loaded, or loading throws, it shows a toast and
 * finishes with RESULT_CANCELED.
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
 * 调整图片亮度的Activity
 */
public class ImageBrightnessActivity extends BaseActivity {

    /**
     * Only one worker thread exists, so repeated confirm taps queue their capture-and-save jobs
     * and run them one after another.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    private GPUImageView mGPUImageView;
    /**
     * Wraps the same filter instance that is set on the GPU view, so adjusting it changes what the
     * next render draws.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    private TextView mSatuCancel;
    private TextView mSatuDone;

    @Override
    protected void initTitle(TitleViews titleViews) {
        titleViews.custom_title.setBackgroundResource(R.color.black);
        setStatusBarColorRes(R.color.black);
        titleViews.center_container_title_text.setText(R.string.post_image_brightness);
        titleViews.center_container_title_text.setTextColor(getResources().getColor(R.color.white));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_image_saturation);
        mSatuCancel = findViewById(R.id.activity_image_saturation_cancel);
        mSatuDone = findViewById(R.id.activity_image_saturation_confirm);
        ViewGroup.LayoutParams containerLayoutParams = getView(R.id.image_container).getLayoutParams();
        // Makes the container square, with a side taken from ViewSizeUtil for 360.
        containerLayoutParams.height = containerLayoutParams.width = ViewSizeUtil.getCustomDimen(360f);

        RelativeLayout.LayoutParams seekBarParams = (RelativeLayout.LayoutParams) getView(R.id.imageSaturationSeekBar).getLayoutParams();
        seekBarParams.width = ViewSizeUtil.getCustomDimen(314f);
        seekBarParams.height = ViewSizeUtil.getCustomDimen(51f);
        seekBarParams.setMargins(ViewSizeUtil.getCustomDimen(23f), 0, 0, 0);

        //create filter
        GPUImageFilter newFilter = GPUImageFilterTools.createFilterForType(MyApplication.Companion.getInstance(), "10");
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(newFilter);

        //添加滑动监听
        final ImageSaturationSeekBar mSeekBar = (ImageSaturationSeekBar) getView(R.id.imageSaturationSeekBar);
        // Defers intScroll until the first global layout has happened. The listener removes itself
        // so the call runs only once, although layout passes can repeat.
        mSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSeekBar.intScroll();
                mSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The confirm job also uses this bitmap, and its width and height set the capture size.
        final Bitmap bitmap = ImageUtil.getBitmap(url);
        try {
            if(bitmap!=null) {
                mGPUImageView = (GPUImageView) getView(R.id.post_image);
                mGPUImageView.setImage(bitmap);
                mGPUImageView.setFilter(newFilter);
                setImageVieSize(mGPUImageView, bitmap.getWidth(), bitmap.getHeight());
            } else {
                Toast.makeText(this, "Unable to process!!", Toast.LENGTH_SHORT).show();
                hideWaitDialog();
                setResult(RESULT_CANCELED);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to process!!", Toast.LENGTH_SHORT).show();
            hideWaitDialog();
            setResult(RESULT_CANCELED);
            finish();
        }
        mSeekBar.setOnImageSaturationBarMoveListener(new ImageSaturationSeekBar.OnImageSaturationBarMoveListener() {
            @Override
            public void onProgress(int progress) {
                mFilterAdjuster.adjust(progress);
                mGPUImageView.requestRender();
            }
        });
        setOnClickListener(R.id.activity_image_saturation_cancel,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setOnClickListener(R.id.activity_image_saturation_confirm,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWaitDialog();
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(bitmap!=null) {
                                // Captures at the bitmap's own pixel size rather than the view's
                                // on-screen size. The saved file therefore keeps the source
                                // dimensions, for example 1000x500, even though the view is shown
                                // smaller.
                                final String filePath = ImageUtil.saveClip(mGPUImageView.capture(bitmap.getWidth(), bitmap.getHeight()), "temp_clip");
                                // setResult, finish and the dialog are handled on the main thread
                                // through the application handler, not on the executor thread.
                                MyApplication.Companion.getInstance().getHandler().post(()->{
                                    Intent data = new Intent();
                                    data.putExtra("url", filePath);
                                    setResult(RESULT_OK, data);

                                    hideWaitDialog();
                                    finish();
                                });
                            } else {
                                Toast.makeText(ImageBrightnessActivity.this, "Unable to process!!", Toast.LENGTH_SHORT).show();
                                hideWaitDialog();
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyApplication.Companion.getInstance().getHandler().post(()->{
                                Toast.makeText(ImageBrightnessActivity.this, "Unable to process!!", Toast.LENGTH_SHORT).show();
                                hideWaitDialog();
                                setResult(RESULT_CANCELED);
                                finish();
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes the path as the "url" extra that onCreate reads. The caller gets RESULT_OK with the
     * saved path, or RESULT_CANCELED.
     */
    public static void startImageBrightnessActivity(BaseActivity activity, String filePath, int requestCode){
        Intent intent = new Intent(activity, ImageBrightnessActivity.class);
        intent.putExtra("url", filePath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fits the view inside a square whose side comes from ViewSizeUtil for 360, keeping the aspect
     * ratio. With a side of 720, a 1000x500 bitmap gives w=720 and h=720*500/1000=360, and a
     * 500x1000 bitmap gives h=720 and w=360. Because the code multiplies before dividing with
     * integers, the result is truncated, not rounded.
     */
    private void setImageVieSize(View view, int width, int height){
        int size = ViewSizeUtil.getCustomDimen(360f);
        int w = size, h = size;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(width == height){
            w = h = size;
        } else if(width>height){
            w = size;
            h = w*height/width;
        } else {
            h = size;
            w = h*width/height;
        }
        layoutParams.height = h;
        layoutParams.width = w;
    }

    @Override
    protected void onDestroy() {
        // shutdown refuses new jobs but does not interrupt a save that is already running, so that
        // job can still post its result after this point.
        super.onDestroy();
        // The worker thread would otherwise outlive the screen.
        executorService.shutdown();
    }
}
