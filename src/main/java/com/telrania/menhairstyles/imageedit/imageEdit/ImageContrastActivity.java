/*
 * Shows a local image in a GPU-rendered view with a filter, lets a custom seek bar set the
 * filter's strength, and on confirm renders the filtered image at the bitmap's own size and
 * returns the saved file's path. The input path arrives as the "url" extra, and the result goes
 * back under the same key with RESULT_OK. A failed load returns RESULT_CANCELED and closes the
 * screen. Capture and save run on the activity's single-thread executor, and the result, dialog
 * and finish are then posted through the application's handler.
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

public class ImageContrastActivity extends  BaseActivity {


    /**
     * Created in the constructor and shut down in onDestroy; with one thread, repeated confirm
     * taps queue their captures and run them in order.
     */
    private ExecutorService executorService;

    private GPUImageView mGPUImageView;

    private TextView mSatuCancel;
    private TextView mSatuDone;

    /**
     * Wraps the filter built in onCreate, so the seek bar listener can change the same filter
     * instance that the view renders.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;


    public ImageContrastActivity() {
        this.executorService = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void initTitle(TitleViews titleContainer) {
        titleContainer.custom_title.setBackgroundResource(R.color.black);
        setStatusBarColorRes(R.color.black);
        titleContainer.center_container_title_text.setText(R.string.post_image_contrast);
        titleContainer.center_container_title_text.setTextColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Filled by startImageContrastActivity under the same "url" key.
        final String imagePath = this.getIntent().getStringExtra("url");

        setContentView(R.layout.activity_image_saturation);

        mSatuCancel = (TextView) this.findViewById(R.id.activity_image_saturation_cancel);
        mSatuDone = (TextView) this.findViewById(R.id.activity_image_saturation_confirm);

        ViewGroup.LayoutParams imageParams = getView(R.id.image_container).getLayoutParams();
        // The container is a square 360 custom units wide; setImageVieSize later shrinks one side
        // of the image view to fit inside it.
        imageParams.width = imageParams.height = ViewSizeUtil.getCustomDimen(360);

        RelativeLayout.LayoutParams seekBarParams = (RelativeLayout.LayoutParams) getView(R.id.imageSaturationSeekBar).getLayoutParams();
        seekBarParams.width = ViewSizeUtil.getCustomDimen(314);
        seekBarParams.height = ViewSizeUtil.getCustomDimen(51);
        seekBarParams.setMargins(ViewSizeUtil.getCustomDimen(23), 0, 0, 0);

        // One filter object is both handed to the view and wrapped by the adjuster, so adjusting
        // it changes what is rendered.
        final GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(MyApplication.Companion.getInstance(), "0");
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gpuImageFilter);

        ImageSaturationSeekBar imageSaturationSeekBar = (ImageSaturationSeekBar)getView(R.id.imageSaturationSeekBar);
        ViewTreeObserver observer = imageSaturationSeekBar.getViewTreeObserver();

        // intScroll waits until the first layout pass, when the bar has its size, and the listener
        // removes itself so later layouts do not call it again.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                imageSaturationSeekBar.intScroll();
                imageSaturationSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mGPUImageView = (GPUImageView) getView(R.id.post_image);

        final Bitmap bitmap = ImageUtil.getBitmap(imagePath);
        // When no bitmap comes back from the path, the screen cancels at once instead of showing
        // an empty view.
        if (bitmap != null) {
            try {
                mGPUImageView.setImage(bitmap);
                mGPUImageView.setFilter(gpuImageFilter);
                // Sizing uses the bitmap's own dimensions so the view keeps the image's aspect
                // ratio.
                setImageVieSize(mGPUImageView, bitmap.getWidth(), bitmap.getHeight());
            } catch (Exception e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
                ImageContrastActivity.this.hideWaitDialog();
                Toast.makeText(ImageContrastActivity.this, "Error", Toast.LENGTH_SHORT).show();
                finish();
            }
        }else{
            setResult(RESULT_CANCELED);
            ImageContrastActivity.this.hideWaitDialog();
            Toast.makeText(ImageContrastActivity.this, "Error", Toast.LENGTH_SHORT).show();
            finish();
        }

        imageSaturationSeekBar.setOnImageSaturationBarMoveListener(new ImageSaturationSeekBar.OnImageSaturationBarMoveListener() {
            @Override
            public void onProgress(int progress) {
                // The new strength only appears once requestRender redraws the view.
                mFilterAdjuster.adjust(progress);
                mGPUImageView.requestRender();
            }
        });


        setOnClickListener(R.id.activity_image_saturation_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageContrastActivity.this.finish();
            }
        });

        setOnClickListener(R.id.activity_image_saturation_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until the posted runnable, or the error path, hides it.
                ImageContrastActivity.this.showWaitDialog();

                ImageContrastActivity.this.executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (bitmap != null) {

                                // Capturing at the bitmap's width and height keeps the original
                                // resolution rather than the on-screen size; the call blocks,
                                // which is why it runs on the worker.
                                Bitmap capture = ImageContrastActivity.this.mGPUImageView.capture(bitmap.getWidth(), bitmap.getHeight());

                                // The path returned here is exactly what the caller receives in
                                // the result intent.
                                final String saveClip = ImageUtil.saveClip(capture, "temp_clip");

                                // Setting the result, hiding the dialog and finishing go through
                                // the application's handler rather than running on the worker
                                // thread.
                                MyApplication.Companion.getInstance().getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.putExtra("url", saveClip);
                                        ImageContrastActivity.this.setResult(RESULT_OK, intent);

                                        ImageContrastActivity.this.hideWaitDialog();
                                        ImageContrastActivity.this.finish();
                                    }
                                });

                            } else {
                                setResult(RESULT_CANCELED);
                                ImageContrastActivity.this.hideWaitDialog();
                                Toast.makeText(ImageContrastActivity.this, "Error", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            setResult(RESULT_CANCELED);
                            ImageContrastActivity.this.hideWaitDialog();
                            Toast.makeText(ImageContrastActivity.this, "Error", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                });


            }
        });


    }

    /**
     * The caller gets the edited path back in onActivityResult under "url" with the given request
     * code.
     */
    public static void startImageContrastActivity(BaseActivity activity, String localImagePath, int requestCode) {
        Intent intent = new Intent(activity, ImageContrastActivity.class);
        intent.putExtra("url", localImagePath);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Fits the view inside a square panel while keeping the image's aspect ratio; for example,
     * with a panel of 360, a 1200x800 image gives width 360 and height 800*360/1200 = 240, and a
     * 600x900 image gives height 360 and width 240.
     */
    private void setImageVieSize(View imageView, int realImageWidth, int realImageHeight) {

        int panelWidth = ViewSizeUtil.getCustomDimen(360);
        int imageViewHeight = panelWidth;
        int imageViewWidth = panelWidth;

        // Equal sides keep both dimensions at the full panel size.
        if (realImageWidth == realImageHeight) {
            // square image keeps the full panel size
        } else if (realImageWidth > realImageHeight) {
            //设置宽度不变
            int realImageViewWidth = imageViewWidth;
            // Multiplying before dividing keeps integer precision; the division truncates any
            // remainder.
            imageViewHeight = realImageHeight * realImageViewWidth / realImageWidth;

        } else {//realImageHeight > realImageWidth
            //设置高度不变
            int realImageViewHeight = imageViewHeight;
            imageViewWidth = realImageWidth * realImageViewHeight / realImageHeight;

        }



        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = imageViewHeight;
        layoutParams.width = imageViewWidth;


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The worker thread would otherwise outlive the screen.
        executorService.shutdown();
    }
}
