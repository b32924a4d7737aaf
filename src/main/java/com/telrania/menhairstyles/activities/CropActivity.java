/*
 * This activity takes a bitmap handed in through the static receivedbit field, shows it in a
 * SomeView, and lets the user reset the traced selection, rotate the view, mirror the bitmap or
 * crop it. Crop hands off to the CreateCropImage task. On a background thread it calls FinalImage,
 * which turns the points in SomeView.points into a soft mask over the bitmap, then writes the
 * result as a PNG to private storage. After the interstitial ad callback fires, showad passes the
 * result to EraseCropActivity and closes this screen. State is shared through static fields, so
 * receivedbit must be assigned before this activity starts.
 */
package com.telrania.menhairstyles.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.admobAds.AdsFunctionsKt;
import com.telrania.menhairstyles.dialog.Addialogmain;
import com.telrania.menhairstyles.view.SomeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends LocalizationActivity {
    /**
     * Input image shared with other screens; the flip action and the crop task both replace it
     * with a new bitmap.
     */
    public static Bitmap receivedbit;
    public static Bitmap original;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float orientation;
    /**
     * Cropping only runs while this is true; this class only ever clears it (on reset, rotate,
     * flip and crop), so it has to be set true somewhere else.
     */
    public static boolean check = false;
    /**
     * Picks the blend mode in FinalImage: true keeps the inside of the traced path, false keeps
     * the outside; getcrop sets it to true.
     */
    public boolean crop;
    /**
     * Counts rotate taps and drives roateimage; roateimage wraps it from 5 back to 1.
     */
    int count;
    /**
     * True while the view is turned 90 or 270 degrees, so FlipVertically mirrors the bitmap's y
     * axis and the flip still looks left-to-right on screen.
     */
    boolean orie;

    /**
     * Masked output bitmap that FinalImage builds and showad hands to EraseCropActivity.
     */
    Bitmap eraseResult;
    static int imagewidth, imageheight;
    Intent intent;
    private ProgressDialog progressDialog;
    static String newpath;
    TextView croptxt, rotatetxt, fliptxt, resettxt;
    int activeColor, deactiveColor;
    SomeView cropView;
    ImageView crop_button, resetbtn, rotatebtn, flipbtn;
    Matrix matrix;
    Addialogmain addialogmain;
    ImageView help;

    RelativeLayout scaleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_crop);


        // All view setup sits in one try block; any exception shows an error toast and closes the
        // activity.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            // Preloads the interstitial so that showad can display it after cropping; the load
            // result is ignored.
            AdsFunctionsKt.loadInterstitial(this, getResources().getString(R.string.admobfullid), adStatus -> null);
            help = findViewById(R.id.help);
            scaleLayout = findViewById(R.id.scaleLayot);
            crop_button = findViewById(R.id.cropButton);
            resetbtn = findViewById(R.id.resetbtn);
            rotatebtn = findViewById(R.id.rotatebtn);
            flipbtn = findViewById(R.id.flipbtn);
            activeColor = getResources().getColor(R.color.blue);
            deactiveColor = getResources().getColor(R.color.black);
            resettxt = findViewById(R.id.resettxt);
            rotatetxt = findViewById(R.id.rotatetxt);
            fliptxt = findViewById(R.id.fliptxt);
            croptxt = findViewById(R.id.croptxt);
            matrix = new Matrix();
            cropView = findViewById(R.id.imagecrop);
            // With no input bitmap the view stays empty, and imagewidth and imageheight keep
            // whatever static values they already had.
            if (receivedbit != null) {
                imagewidth = receivedbit.getWidth();
                imageheight = receivedbit.getHeight();

                cropView.setImageBitmap(receivedbit);
            }

            addialogmain = new Addialogmain(CropActivity.this, getResources().getString(R.string.admobfullid));
            addialogmain.setCancelable(false);

            // The crop button is highlighted even when no selection exists and only the toast is
            // shown.
            crop_button.setOnClickListener(v -> {
                if (check) {
                    getcrop();

                } else {
                    Toast.makeText(CropActivity.this, getResources().getString(R.string.select_image), Toast.LENGTH_SHORT).show();
                }
                resetbtn.setColorFilter(deactiveColor);
                crop_button.setColorFilter(activeColor);
                flipbtn.setColorFilter(deactiveColor);
                rotatebtn.setColorFilter(deactiveColor);


                resettxt.setTextColor(deactiveColor);
                croptxt.setTextColor(activeColor);
                fliptxt.setTextColor(deactiveColor);
                rotatetxt.setTextColor(deactiveColor);

            });


            // Reset clears the traced selection in the view and the static flag, but leaves the
            // current rotation and flip in place.
            resetbtn.setOnClickListener(v -> {

                cropView.resetView();
                check = false;
                resetbtn.setColorFilter(activeColor);
                crop_button.setColorFilter(deactiveColor);
                flipbtn.setColorFilter(deactiveColor);
                rotatebtn.setColorFilter(deactiveColor);

                resettxt.setTextColor(activeColor);
                croptxt.setTextColor(deactiveColor);

                fliptxt.setTextColor(deactiveColor);
                rotatetxt.setTextColor(deactiveColor);


            });

            // count goes up before roateimage runs, so the first tap matches case 1 (90 degrees).
            // Any traced selection is dropped first.
            rotatebtn.setOnClickListener(v -> {
                count = count + 1;
                if (check) {
                    cropView.resetView();
                    check = false;
                }
                roateimage();
                resetbtn.setColorFilter(deactiveColor);
                crop_button.setColorFilter(deactiveColor);
                flipbtn.setColorFilter(deactiveColor);
                rotatebtn.setColorFilter(activeColor);
                resettxt.setTextColor(deactiveColor);
                croptxt.setTextColor(deactiveColor);
                fliptxt.setTextColor(deactiveColor);
                rotatetxt.setTextColor(activeColor);

            });


            // Flipping replaces receivedbit with a mirrored copy, so later crops work on the
            // flipped pixels.
            flipbtn.setOnClickListener(v -> {
                if (check) {
                    cropView.resetView();
                    check = false;
                }
                if (receivedbit != null) {
                    FlipVertically(receivedbit);
                }

                resetbtn.setColorFilter(deactiveColor);
                crop_button.setColorFilter(deactiveColor);
                flipbtn.setColorFilter(activeColor);
                rotatebtn.setColorFilter(deactiveColor);


                resettxt.setTextColor(deactiveColor);
                croptxt.setTextColor(deactiveColor);
                fliptxt.setTextColor(activeColor);
                rotatetxt.setTextColor(deactiveColor);


            });

            // Tapping the help overlay hides it; onRestart shows it again.
            help.setOnClickListener(v -> help.setVisibility(View.GONE));
        } catch (Exception e) {

            Toast.makeText(CropActivity.this, getResources().getString(R.string.wrong_message), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    protected void onRestart() {
        // Coming back to this screen shows the help again and clears any selection.
        help.setVisibility(View.VISIBLE);
        cropView.resetView();
        super.onRestart();

    }

    /**
     * Clearing check means another crop tap only shows the toast until a new selection sets it
     * again.
     */
    public void getcrop() {
        crop = true;

        check = false;

        new CreateCropImage().execute();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Codes 100 and 101 close this screen whatever the result; 102 closes it only on RESULT_OK
        // and passes that result on to the caller.
        if (requestCode == 100) {
            finish();

        }
        if (requestCode == 101) {
            finish();


        }
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public void showad() {
        // The callback runs once the ad flow ends. It hands eraseResult to EraseCropActivity with
        // sticker mode off, opens that screen and finishes this one. Returning null satisfies the
        // Kotlin function type.
        AdsFunctionsKt.showInterstitial(this, getResources().getString(R.string.admobfullid), adStatus -> {
            EraseCropActivity.sStickerMode = false;
            EraseCropActivity.bitmapinformation(eraseResult);
            startActivity(new Intent(CropActivity.this, EraseCropActivity.class));
            finish();


            return null;
        });
    }


    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Writes imageName plus ".png" into the app-private "imageDir" directory and returns the
     * directory path, not the file path. For example, "Erased resized image" becomes "<dir>/Erased
     * resized image.png" once the caller adds the name. The quality value 100 has no effect on
     * lossless PNG.
     */
    public static String saveToInternalStorage(Context context, String imageName,
                                               Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, imageName + ".png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return directory.getAbsolutePath();
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread, doInBackground builds and saves the
     * masked bitmap, and onPostExecute either shows the ad or closes the screen.
     */
    public class CreateCropImage extends AsyncTask<Void, Void, String> {
        Canvas canvas;
        Path path;
        private Paint paintScreen;
        private Paint paintScreen1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (receivedbit == null) {
                return;
            }
            // The dialog is only shown while the activity is not finishing, so no window is
            // attached to a closing activity.
            if (!CropActivity.this.isFinishing()) {
                progressDialog = ProgressDialog.show(CropActivity.this, "", getString(R.string.loading), true);
            }
            eraseResult = Bitmap.createBitmap(receivedbit.getWidth(), receivedbit.getHeight(), receivedbit.getConfig());
            canvas = new Canvas(eraseResult);
            path = new Path();
            paintScreen = new Paint();
            paintScreen1 = new Paint();

            paintScreen1.setColor(getResources().getColor(R.color.lightgrey));

            paintScreen1.setStrokeWidth(3.0f);
            paintScreen1.setStyle(Paint.Style.STROKE);
            paintScreen.setAntiAlias(true);

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                FinalImage(crop);

                // The cropped result becomes the new shared input image before it is saved.
                receivedbit = eraseResult;
                newpath = saveToInternalStorage(CropActivity.this, "Erased resized image", receivedbit);
                // The file name is appended because saveToInternalStorage returns only the
                // directory.
                newpath = newpath + "/Erased resized image.png";
                return "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "er";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any result other than "er" counts as success.
            if (!result.equals("er")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                showad();
            } else {

                finish();
            }
        }

    }

    /**
     * Maps count to an absolute view rotation: 90, 180, 270, 360, then a fifth tap resets count to
     * 1 and goes back to 90. Only the view is rotated; the bitmap pixels stay as they are.
     */
    public void roateimage() {

        switch (count) {
            case 1:
                orie = true;
                cropView.setRotation(90);
                break;
            case 2:
                orie = false;
                cropView.setRotation(180);

                break;
            case 3:
                orie = true;
                cropView.setRotation(270);

                break;
            case 4:
                orie = false;
                cropView.setRotation(360);

                break;
            case 5:
                orie = true;
                count = 1;
                cropView.setRotation(90);

                break;
        }
    }


    /**
     * Builds a new bitmap through a mirroring matrix with bilinear filtering. A 100x50 image stays
     * 100x50, and orie selects the axis.
     */
    public void FlipVertically(Bitmap bitmap) {

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        final Matrix matrix = new Matrix();

        if (orie) {
            matrix.preScale(1.0f, -1.0f);
        } else {
            matrix.preScale(-1.0f, 1.0f);
        }


        receivedbit = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        cropView.setImageBitmap(receivedbit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad dialog created in onCreate is dismissed here if it is still showing.
        if (addialogmain.isShowing()) {
            addialogmain.dismiss();
        }


    }


    /**
     * Draws the path through SomeView.points, starting with moveTo on the first point and lineTo
     * for the rest. The paint's default fill style closes the shape, and the 40-pixel blur softens
     * its edge, which gives an alpha mask. The source bitmap is then blended over it. With no
     * points the mask is empty, so SRC_IN gives a fully transparent image.
     */
    public void FinalImage(boolean crop) {

        System.out.println("ImageCrop=-=-=-=-=-");

        eraseResult = Bitmap.createBitmap(receivedbit.getWidth(), receivedbit.getHeight(), receivedbit.getConfig());
        Canvas canvas = new Canvas(eraseResult);

        Paint paint = new Paint();

        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));


        paint.setAntiAlias(true);

        Path pp = new Path();
        // Point coordinates are used directly in the bitmap's pixel space, with no scaling.
        for (int i = 0; i < SomeView.points.size(); i++) {
            if (i == 0) {
                pp.moveTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
            } else {
                pp.lineTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
            }
        }

        System.out.println("points" + SomeView.points.size());

        canvas.drawPath(pp, paint);
        // The transfer mode is set only after the mask is drawn, so it applies just to the bitmap
        // draw. SRC_IN keeps pixels under the mask, and SRC_OUT keeps pixels outside it.
        if (crop) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        canvas.drawBitmap(receivedbit, 0, 0, paint);
    }

    @Override
    public void onBackPressed() {


        // Back does not call super, so the screen closes only when the user confirms with the
        // positive button; the negative button just dismisses the dialog.
        new OoOAlertDialog.Builder(CropActivity.this)
                .setTitle(getResources().getString(R.string.exit))
                .setMessage(getResources().getString(R.string.exit_msg))
                .setImage(R.mipmap.ic_back_banner)
                .setCancelable(false)
                .setAnimation(Animation.ZOOM)
                .setPositiveButton(getResources().getString(R.string.yes), this::finish)
                .setNegativeButton(getResources().getString(R.string.no), null)
                .build();


    }
}
