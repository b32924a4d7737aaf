/*
 * Lets the user zoom and rotate a local image in a pixel crop view, then saves the cropped area
 * and returns its path. The input path comes from the "url" extra. The crop is first written to a
 * new file from FileUtils, then reloaded and saved again by ImageUtil.saveClip, whose path goes
 * back under "url" with RESULT_OK. A degree seek bar drives rotation and a PhotoViewAttacher
 * handles zoom. Done runs the crop on a new single-thread executor, and its callbacks post the
 * outcome through the application's handler, with a failure returning RESULT_CANCELED.
 */
package com.telrania.menhairstyles.imageedit.imageEdit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.imageedit.activity.BaseActivity;
import com.telrania.menhairstyles.imageedit.base.TitleViews;
import com.telrania.menhairstyles.imageedit.photoview.PhotoViewAttacher;
import com.telrania.menhairstyles.imageedit.util.ImageUtil;
import com.telrania.menhairstyles.instacollage.layout.utils.FileUtils;
import com.whatsmyproduct.pixelcrop.DegreeSeekBar;
import com.whatsmyproduct.pixelcrop.PixelCropView;
import com.yalantis.ucrop.task.BitmapCropCallback;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageCropActivity extends BaseActivity {

    /**
     * The zoom level that reset returns to; the medium and maximum zoom levels are derived from
     * it.
     */
    private float baseScaleRate = 1f;
    private PhotoViewAttacher mAttacher;
    TextView coomreset;
    TextView commcancel;
    TextView commdone;
    private DegreeSeekBar mSeekBar;
    private PixelCropView mPixelCropView;

    public static void startImageClipActivity(BaseActivity activity, String localImagePath, int req) {
        Intent i = new Intent(activity, ImageCropActivity.class);
        i.putExtra("url", localImagePath);
        activity.startActivityForResult(i, req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        this.setContentView(R.layout.activity_crop_new_pixel);
        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("url");

        mPixelCropView = (PixelCropView) this.findViewById(R.id.pixel_crop_view);

        commcancel = (TextView) this.findViewById(R.id.comm_cancel);
        coomreset = (TextView)this.findViewById(R.id.comm_reset);
        commdone = (TextView)this.findViewById(R.id.comm_done);

        //photoView
        mAttacher = new PhotoViewAttacher(mPixelCropView);
        // With a base of 1, the medium scale is 2 and the maximum scale is 3.
        float mediumRate = baseScaleRate * 2f;
        mAttacher.setMediumScale(mediumRate);
        mAttacher.setMaximumScale(baseScaleRate * 3f);

        mSeekBar = (DegreeSeekBar) findViewById(R.id.seek_bar);
        // Rotate state is switched on at the start of each drag and off at its end, and each
        // degree value in between is passed to rotate.
        mSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScrollStart() {
                mPixelCropView.setRotateState(true);
            }

            @Override
            public void onScroll(int value) {
                mPixelCropView.rotate(value);
            }

            @Override
            public void onScrollEnd() {
                mPixelCropView.setRotateState(false);
            }
        });

        // A fresh output file for the crop result, created by FileUtils under the given name.
        File cameraFile = FileUtils.getNewFile(this, "Hairy");

        // The bar starts at zero degrees to match the unrotated image loaded on the next line.
        mSeekBar.setCurrentDegrees(0);
        mPixelCropView.setCropUri(Uri.fromFile(new File(imagePath)), Uri.parse("file:///"+cameraFile.getAbsolutePath()));


        setOnClickListener(R.id.comm_reset, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores only the zoom; any rotation made with the degree bar stays.
                mAttacher.setScale(baseScaleRate);
            }
        });

        setOnClickListener(R.id.comm_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitDialog();
                // Each tap creates its own executor; shutdown right after submitting still lets
                // that one crop task run.
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        crop(mPixelCropView);
                    }
                });
                // The thread ends once the crop has run.
                executorService.shutdown();

            }
        });

        setOnClickListener(R.id.comm_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void initTitle(TitleViews titleContainer) {
        hideTitleBar();

    }

    /**
     * Writes the crop as JPEG at quality 90 to the output file, then reloads it from the
     * callback's URI path and saves it again as "temp_clip".
     */
    public void crop(View v) {

        mPixelCropView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY) {
                Bitmap bitmap = ImageUtil.getBitmap(resultUri.getPath());
                final String localPath = ImageUtil.saveClip(bitmap, "temp_clip");
                MyApplication.Companion.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ImageCropActivity.this.hideWaitDialog();
                        Intent intent = new Intent();

                        intent.putExtra("url", localPath);

                        ImageCropActivity.this.setResult(RESULT_OK, intent);
                        ImageCropActivity.this.finish();

                    }
                });
            }

            @Override
            public void onCropFailure(Throwable t) {
                Log.e("PixelCrop", "onCropFailure: ---> ", t);
                MyApplication.Companion.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ImageCropActivity.this.hideWaitDialog();
                        // Cancels without a result intent, so the caller gets no path.
                        ImageCropActivity.this.setResult(RESULT_CANCELED);
                        ImageCropActivity.this.finish();
                    }
                });
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
