/*
 * Runs a free-form crop screen for one picture, then hands off to EraseCropActivity. onCreate
 * connects five tool buttons, each an icon with a label, and a FreeCropView that receives the
 * static sBitmap, plus a blur seek bar. The activity is the view's ImageTouchListener: the first
 * touch hides the instruction image, and onCompleted opens EraseCropActivity and closes this
 * screen. Tool clicks go through onCropMainCategoryClick, which highlights the chosen tool and
 * forwards the action to the view. Blur is refused with a toast until the view reports a cropped
 * image.
 */
package com.telrania.menhairstyles.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.view.FreeCropView;

public final class FreeCropActivity extends LocalizationActivity implements FreeCropView.ImageTouchListener {

    private ImageView mImageInstruction, mImageReset, mImageRotate, mImageFlip, mImageBlur, mImageCrop;
    private TextView mTextReset, mTextRotate, mTextFlip, mTextBlur, mTextCrop;
    /**
     * Resolved once in onCreate and used by setColorFilterForMainCategory to mark one tool as
     * active and the rest as inactive.
     */
    private int mActivatedColor, mDeactivatedColor;
    /**
     * Static handoff of the input picture; it is read only once, in onCreate, so the launching
     * code sets it before starting this activity.
     */
    public static Bitmap sBitmap;
    private FreeCropView mFreeCropView;
    private SeekBar mSbBlur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);

        // Any exception during setup shows a generic toast and closes the screen instead of
        // leaving it partly connected.
        try {

            mActivatedColor = getResources().getColor(R.color.blue);
            mDeactivatedColor = getResources().getColor(R.color.black);


            mImageReset = (ImageView) findViewById(R.id.image_reset);
            mImageRotate = (ImageView) findViewById(R.id.image_rotate);
            mImageFlip = (ImageView) findViewById(R.id.image_flip);
            mImageBlur = (ImageView) findViewById(R.id.image_blur);
            mImageCrop = (ImageView) findViewById(R.id.image_crop);

            mTextReset = (TextView) findViewById(R.id.text_reset);
            mTextRotate = (TextView) findViewById(R.id.text_rotate);
            mTextFlip = (TextView) findViewById(R.id.text_flip);
            mTextBlur = (TextView) findViewById(R.id.text_blur);
            mTextCrop = (TextView) findViewById(R.id.text_crop);

            // -1 matches no case, so every tool starts in the inactive color.
            setColorFilterForMainCategory(-1);

            mImageInstruction = (ImageView) findViewById(R.id.image_instruction);

            mFreeCropView = findViewById(R.id.fcv);
            mFreeCropView.setListener(getInstance());

            // OutOfMemoryError is an Error, not an Exception, so the outer catch would miss it; it
            // is caught here and logged, and setup of the seek bar still goes ahead.
            try {
                mFreeCropView.setOriginalBitmap(sBitmap);
            }catch (OutOfMemoryError e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }

            mSbBlur = findViewById(R.id.sb_blur);

            mSbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                    // Blur applies only to a cropped image, and progress 0 is skipped, so setBlur
                    // only ever gets values above zero from the bar.
                    if (mFreeCropView.isImageCropped()) {
                        if (i > 0) {
                            mFreeCropView.setBlur(i);
                        }
                    } else {
                        showToast();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }catch (Exception e){
            Toast.makeText(this, getResources().getString(R.string.wrong_went_msg), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onImageTouch() {
        // Only the first touch changes anything; later touches find the image already gone.
        if (mImageInstruction.getVisibility() == View.VISIBLE) {
            mImageInstruction.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompleted() {
        // finish after startActivity removes this screen from the back stack, so back from the
        // erase screen does not return here.
        Intent i = new Intent(getInstance(), EraseCropActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public int getVisibilityOfImageInstruction() {
        // Lets the view ask whether the instruction image is still showing.
        return mImageInstruction.getVisibility();
    }

    /**
     * Every click hides the blur bar first; only the blur branch can show it again, and only for a
     * cropped image.
     */
    public void onCropMainCategoryClick(View v) {
        mSbBlur.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.ll_reset:
                setColorFilterForMainCategory(1);
                mFreeCropView.onResetClick();
                break;
            case R.id.ll_rotate:
                setColorFilterForMainCategory(2);
                mFreeCropView.onRotateClick();
                break;
            case R.id.ll_flip:
                setColorFilterForMainCategory(3);
                mFreeCropView.onFlipClick();
                break;
            case R.id.ll_blur:
                setColorFilterForMainCategory(4);
                if (mFreeCropView.isImageCropped()) {
                    mSbBlur.setVisibility(View.VISIBLE);
                    mSbBlur.setProgress(40);
                    // setProgress notifies the listener only when the value changes, so this
                    // explicit call applies blur 40 even when the bar already sat at 40.
                    mFreeCropView.setBlur(40);
                } else {
                    showToast();
                }
                break;
            case R.id.ll_crop:
                setColorFilterForMainCategory(5);
                mFreeCropView.onCropClick();
                break;
        }
    }

    private void showToast() {
        Toast.makeText(FreeCropActivity.this, getResources().getString(R.string.please_crop), Toast.LENGTH_SHORT).show();
    }

    /**
     * p from 1 to 5 selects reset, rotate, flip, blur or crop. Everything is reset to inactive
     * first so at most one tool stays highlighted, and any other p leaves all tools inactive.
     */
    private void setColorFilterForMainCategory(int p) {
        mImageReset.setColorFilter(mDeactivatedColor);
        mImageRotate.setColorFilter(mDeactivatedColor);
        mImageFlip.setColorFilter(mDeactivatedColor);
        mImageBlur.setColorFilter(mDeactivatedColor);
        mImageCrop.setColorFilter(mDeactivatedColor);

        mTextReset.setTextColor(mDeactivatedColor);
        mTextRotate.setTextColor(mDeactivatedColor);
        mTextFlip.setTextColor(mDeactivatedColor);
        mTextBlur.setTextColor(mDeactivatedColor);
        mTextCrop.setTextColor(mDeactivatedColor);

        switch (p) {
            case 1:
                mImageReset.setColorFilter(mActivatedColor);
                mTextReset.setTextColor(mActivatedColor);
                break;
            case 2:
                mImageRotate.setColorFilter(mActivatedColor);
                mTextRotate.setTextColor(mActivatedColor);
                break;
            case 3:
                mImageFlip.setColorFilter(mActivatedColor);
                mTextFlip.setTextColor(mActivatedColor);
                break;
            case 4:
                mImageBlur.setColorFilter(mActivatedColor);
                mTextBlur.setTextColor(mActivatedColor);
                break;
            case 5:
                mImageCrop.setColorFilter(mActivatedColor);
                mTextCrop.setTextColor(mActivatedColor);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back opens a non-cancelable confirmation dialog,
        // and only its positive button finishes the activity.
        new OoOAlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.exit))
                .setMessage(getResources().getString(R.string.exit_msg))
                .setImage(R.mipmap.ic_back_banner)
                .setCancelable(false)
                .setAnimation(Animation.ZOOM)
                .setPositiveButton(getResources().getString(R.string.yes), this::finish)
                .setNegativeButton(getResources().getString(R.string.no), null)
                .build();
    }

    /**
     * Returns this activity; it is passed as the view's listener and used as the Context for the
     * next screen's Intent.
     */
    private FreeCropActivity getInstance() {
        return this;
    }


}
