/*
 * Final screen for an edited image. A caller hands over a bitmap through the static
 * bitmapInformation before starting the activity. onCreate stamps a watermark into its
 * bottom-right corner, saves it with SaveFinalBitmapTask, and keeps the returned path for the
 * generic, Instagram and Facebook share buttons. The same onCreate counts visits in activity
 * preferences to decide when to show a rating dialog, and starts LoadMoreApps, whose
 * onLoadingFinished callback fills a four-column grid. While the screen is in front, a timer
 * reloads a shake animation every two seconds; it is built in onResume and cancelled in onPause
 * and onDestroy.
 */
package com.telrania.menhairstyles.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.adapters.RvMoreAppsAdapter;
import com.telrania.menhairstyles.backgroundtasks.SaveFinalBitmapTask;
import com.telrania.menhairstyles.model.LoadMoreApps;
import com.telrania.menhairstyles.pojo.MoreAppsPOJO;
import com.telrania.menhairstyles.presenter.ExitAppsLoadingFinishedListener;
import com.telrania.menhairstyles.presenter.NativeListener;
import com.telrania.menhairstyles.presenter.RvMoreAppsResponseListener;
import com.telrania.menhairstyles.utils.MyUtils;
import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that watermarks, saves and offers to share the static sharebitmap, and also listens for
 * the loaded app list, its item clicks and native ad loads.
 */
@SuppressWarnings("deprecation")
public class FinalView extends LocalizationActivity implements ExitAppsLoadingFinishedListener, RvMoreAppsResponseListener, NativeListener {

    ImageView btn_fb, btn_insta, btn_share;
    ImageView play_str_btn;
    /**
     * count is the visit counter read from preferences, and screenWidth and screenHeight are the
     * display size in pixels taken in onCreate.
     */
    int count, screenHeight, screenWidth;
    /**
     * Mirrors the "Given" preference; once true, the rating dialog is never shown again.
     */
    boolean alreadyGiven;
    CardView cv_facebook, cv_insta;
    AppCompatTextView btRating, btAlreadyGiven;
    AppCompatTextView btSuggestions;
    AppCompatImageView bt_cancel, bt_close;
    Dialog ratingDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Recreated in every onResume, because a Timer that has been cancelled cannot schedule new
     * tasks.
     */
    Timer buttonAnimation;
    Animation moreAppAnimation;
    Typeface typeface;
    /**
     * Points at the JPEG most recently written by SaveImage.
     */
    File isfile;
    /**
     * Static and set to "hairy" in onCreate; the share button sends it as the "sms/body" extra.
     */
    private static String filename;
    /**
     * Static handoff slot: bitmapInformation fills it before the activity starts, and onCreate
     * replaces it with the watermarked copy.
     */
    public static Bitmap sharebitmap;
    /**
     * Set only by the save task callback; null until that callback has run.
     */
    private File shareFile;
    NestedScrollView rootview;
    private SaveFinalBitmapTask mSaveFinalBitmapTask;
    /**
     * The string handed back by SaveFinalBitmapTask. Below Q it is wrapped in a File; on Q and
     * above it is parsed straight into a Uri.
     */
    private String finalImagePath;
    /**
     * Request code shared by requestForPermissions and the check in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_SAVE_PERMISSION = 1;
    private RecyclerView mRvMoreApps;
    /**
     * Request code passed to LoadMoreApps together with this listener.
     */
    private static final int REFMOREAPPS = 1514;
    RelativeLayout rl_star;
    private MyUtils myUtils;
    String urlJsonObj;

    @Override
    protected void onStart() {
        super.onStart();
        // Posting delays the scroll until after the next layout pass, so the nested scroll view
        // already knows its content height when fullScroll moves it to the top.
        rootview.post(new Runnable() {
            @Override
            public void run() {
                rootview.fullScroll(View.FOCUS_UP);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_view);
        try {
            filename = "hairy";
            // Allows disk and network work on the main thread without StrictMode violations for
            // the rest of this thread's life.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            // Must run before setfontforchilds, because it loads the Montserrat typeface that the
            // recursion applies.
            initViews();
            myUtils = new MyUtils(this);
            if (!myUtils.isNetworkAvailable()) {
                Toast.makeText(FinalView.this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
            }
            // On Q and above the Facebook and Instagram cards are hidden, leaving only the generic
            // share button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cv_facebook.setVisibility(View.GONE);
                cv_insta.setVisibility(View.GONE);
            } else {
                cv_facebook.setVisibility(View.VISIBLE);
                cv_insta.setVisibility(View.VISIBLE);
            }
            DisplayMetrics dimension = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dimension);
            screenWidth = dimension.widthPixels;
            screenHeight = dimension.heightPixels;
            rootview = findViewById(R.id.nsv_root);

            ratingDialog = new Dialog(this);
            ratingDialog.setContentView(R.layout.rating_dialog);
            ratingDialog.setCancelable(false);
            btSuggestions = ratingDialog.findViewById(R.id.btSuggestions);
            btRating = ratingDialog.findViewById(R.id.btRating);
            btAlreadyGiven = ratingDialog.findViewById(R.id.btAlreadyGiven);
            bt_cancel = ratingDialog.findViewById(R.id.bt_cancel);
            bt_close = ratingDialog.findViewById(R.id.bt_ok);
            rl_star = ratingDialog.findViewById(R.id.rl_star);

            // getPreferences gives a file private to this activity, so "count" and "Given" are not
            // visible to other activities.
            sharedPreferences = getPreferences(MODE_PRIVATE);
            count = sharedPreferences.getInt("count", 0);
            alreadyGiven = sharedPreferences.getBoolean("Given", false);

            // Ask for a rating on every third visit until the user says it was given
            if (count % 3 == 0 && !alreadyGiven) {
                ratingDialog.show();
            }

            // The counter is bumped after the check, so the very first visit reads 0 and sees the
            // dialog, then stores 1. The stored values 3, 6 and so on show it again.
            editor = sharedPreferences.edit();
            editor.putInt("count", (count + 1));
            editor.apply();

            // Records that a rating was given, which stops the dialog from opening on later
            // visits.
            btAlreadyGiven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        editor = sharedPreferences.edit();
                        editor.putBoolean("Given", true);
                        editor.apply();
                        ratingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (ratingDialog != null && ratingDialog.isShowing()) {
                            ratingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Bound to the view with id bt_ok, and it only closes the dialog, the same as
            // bt_cancel.
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (ratingDialog != null && ratingDialog.isShowing()) {
                            ratingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Sends a plain-text message with a fixed recipient and subject straight to the
            // resolved handler, without a chooser. If startActivity throws, the catch skips the
            // dismiss and the dialog stays open.
            btSuggestions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("text/plain");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Hairy Suggestions");
                        startActivity(emailIntent);
                        if (ratingDialog != null && ratingDialog.isShowing()) {
                            ratingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Tries the market: scheme first; when no app handles it, ActivityNotFoundException
            // switches to the web store page. The dialog is dismissed either way.
            btRating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                    if (ratingDialog != null && ratingDialog.isShowing()) {
                        ratingDialog.dismiss();
                    }
                }
            });

            // Same store-opening path as btRating, triggered by tapping the star area.
            rl_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                    if (ratingDialog != null && ratingDialog.isShowing()) {
                        ratingDialog.dismiss();
                    }
                }
            });

            setfontforchilds(rootview);

            // finish() does not end onCreate, so the save step below checks the bitmap again
            // before using it.
            if (sharebitmap != null && !sharebitmap.isRecycled()) {
                sharebitmap = getBitmapWithWaterMark(sharebitmap);
            } else {
                Toast.makeText(this, getResources().getString(R.string.wrong_went_msg), Toast.LENGTH_SHORT).show();
                finish();
            }

            try {
                // The callback stores both the path string and a File built from it, which the
                // share buttons read. Until the background save completes, both are null.
                mSaveFinalBitmapTask = new SaveFinalBitmapTask(this, finalImagePath -> {
                    FinalView.this.finalImagePath = finalImagePath;
                    shareFile = new File(finalImagePath);
                });
                if (sharebitmap != null && !sharebitmap.isRecycled()) {
                    mSaveFinalBitmapTask.execute(sharebitmap);
                } else {
                    Toast.makeText(FinalView.this, getResources().getString(R.string.wrong_went_msg), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(FinalView.this, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }

            // Starts loading the app list; the result arrives through onLoadingFinished, which
            // binds the grid set up just below.
            new LoadMoreApps(FinalView.this, REFMOREAPPS);
            mRvMoreApps = findViewById(R.id.rvMoreApps);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            mRvMoreApps.setLayoutManager(gridLayoutManager);

            btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra("sms/body", filename);
                    share.setType("image/png");
                    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.made_with_app));

                    // Q and above share the saved path parsed as a Uri, and do nothing while
                    // finalImagePath is still null. N to P wrap shareFile through the FileProvider
                    // authority "<package>.provider". Older releases use a raw file: Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (finalImagePath != null) {
                            try {
                                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(finalImagePath));
                                startActivity(Intent.createChooser(share, getString(R.string.share_image_by)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            // If the save has not finished, shareFile is null. The resulting
                            // exception is caught and reported with the unable-to-share toast.
                            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FinalView.this, getPackageName() + ".provider", shareFile));
                            startActivity(Intent.createChooser(share, getString(R.string.share_image_by)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(FinalView.this, R.string.unable_to_share, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:" + shareFile));
                            startActivity(Intent.createChooser(share, getString(R.string.share_image_by)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Checks network first, then whether the Instagram package is installed. Only after
            // both checks does it send the image with setPackage, so no chooser appears.
            btn_insta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myUtils.isNetworkAvailable()) {
                        if (appInstalledOrNot("com.instagram.android")) {
                            try {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/png");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    try {
                                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(finalImagePath));
                                        share.setPackage("com.instagram.android");
                                        startActivity(share);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Below Q the path goes through new File(finalImagePath). A
                                    // save that has not finished yet makes this throw, and the
                                    // generic catch below swallows it.
                                    share.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(FinalView.this, getPackageName() + ".provider", new File(finalImagePath)) : Uri.fromFile(new File(finalImagePath)));
                                    share.setPackage("com.instagram.android");
                                    startActivity(share);
                                }
                            } catch (ActivityNotFoundException anfe) {
                                Toast.makeText(FinalView.this, getString(R.string.unable_to_share), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(FinalView.this, getResources().getString(R.string.app_not_installed), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FinalView.this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Same gating as the Instagram button, with the Facebook package. When the intent
            // resolves, sharePhotoToFacebook posts through the SDK before the share intent is
            // started.
            btn_fb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myUtils.isNetworkAvailable()) {
                        if (appInstalledOrNot("com.facebook.katana")) {
                            try {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/jpeg");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    try {
                                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(finalImagePath));
                                        share.setPackage("com.facebook.katana");
                                        if (share.resolveActivity(getPackageManager()) != null) {
                                            sharePhotoToFacebook();
                                            startActivity(share);
                                        } else {
                                            Toast.makeText(FinalView.this, "Facebook app not available", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    share.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(FinalView.this, getPackageName() + ".provider", new File(finalImagePath)) : Uri.fromFile(new File(finalImagePath)));
                                    share.setPackage("com.facebook.katana");
                                    if (share.resolveActivity(getPackageManager()) != null) {
                                        sharePhotoToFacebook();
                                        startActivity(share);
                                    } else {
                                        Toast.makeText(FinalView.this, getResources().getString(R.string.facebook_not), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (ActivityNotFoundException anfe) {
                                Toast.makeText(FinalView.this, getResources().getString(R.string.unable_play), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(FinalView.this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Uses the activity's own isNetworkAvailable rather than MyUtils before opening the
            // developer's store page.
            play_str_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isNetworkAvailable()) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                            FinalView.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(FinalView.this, getResources().getString(R.string.enable_internet), Toast.LENGTH_LONG).show();
                    }
                }
            });

            findViewById(R.id.ll_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception we) {
            Toast.makeText(this, getResources().getString(R.string.wrong_went_msg), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Builds a FileProvider content Uri for the Pictures/<app name> folder and starts
     * ACTION_GET_CONTENT with it and a wildcard type. getUriForFile throws if the provider's paths
     * do not cover that folder.
     */
    void onImagesInGalleryClick() {
        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_VIEW);
        File imagesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri uri = FileProvider.getUriForFile(FinalView.this, getPackageName() + ".provider", imagesFolder);
        intent.setDataAndType(uri, "*/*");
        startActivity(intent);
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    private boolean isPermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestForPermissions(String[] permissions) {
        // The answer arrives in onRequestPermissionsResult under REQUEST_CODE_SAVE_PERMISSION.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_SAVE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. A grant reruns the same save-and-store-path
        // sequence as onCreate.
        if (requestCode == REQUEST_CODE_SAVE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                mSaveFinalBitmapTask = new SaveFinalBitmapTask(this, finalImagePath -> {
                    FinalView.this.finalImagePath = finalImagePath;
                    shareFile = new File(finalImagePath);
                });
                if (sharebitmap != null && !sharebitmap.isRecycled()) {
                    mSaveFinalBitmapTask.execute(sharebitmap);
                } else {
                    Toast.makeText(FinalView.this, getResources().getString(R.string.wrong_went_msg), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(FinalView.this, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void initViews() {
        btn_fb = findViewById(R.id.image_fb);
        btn_insta = findViewById(R.id.image_instagram);
        btn_share = findViewById(R.id.image_share);
        play_str_btn = findViewById(R.id.image_more);
        cv_facebook = findViewById(R.id.cv_fb);
        cv_insta = findViewById(R.id.cv_insta);
        typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which falls
     * through to false. Any other failure is logged and also gives false.
     */
    private boolean appInstalledOrNot(String urId) {
        try {
            PackageManager packageManager = getPackageManager();
            try {
                packageManager.getPackageInfo(urId, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Wraps the current sharebitmap in a single-photo content with a fixed caption and hands it to
     * ShareApi.share with no callback, so the outcome is not observed here.
     */
    private void sharePhotoToFacebook() {
        Bitmap image = sharebitmap;
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(image)
                .setCaption("Give me my codez or I will ... you know, do that thing you don't like!")
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(sharePhoto)
                .build();

        ShareApi.share(content, null);
    }

    /**
     * Must be called before this activity starts; otherwise onCreate finds no bitmap, shows an
     * error toast and finishes.
     */
    public static void bitmapInformation(Bitmap bmp) {
        sharebitmap = bmp;
    }

    /**
     * Copies the source onto a new bitmap of the same size and config, then draws the watermark
     * resized to a fixed 100x50 at (w-100, h-50). Any exception returns the untouched source.
     */
    private Bitmap addWaterMark(Bitmap SourceBitmap) {
        Bitmap newBitmap;
        try {
            int w = SourceBitmap.getWidth();
            int h = SourceBitmap.getHeight();
            newBitmap = Bitmap.createBitmap(w, h, SourceBitmap.getConfig());
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(SourceBitmap, 0, 0, null);
            Bitmap waterMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watermarkfront);
            Bitmap scaledWaterMarkBitmap = Bitmap.createScaledBitmap(waterMarkBitmap, 100, 50, false);
            canvas.drawBitmap(scaledWaterMarkBitmap, (w) - 100, (h) - 50, null);
        } catch (Exception e) {
            e.printStackTrace();
            return SourceBitmap;
        }
        return newBitmap;
    }

    private Bitmap getBitmapWithWaterMark(Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap bitmapWaterMark = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Bitmap waterMark = BitmapFactory.decodeResource(getResources(), R.drawable.watermarkfront);
        // Keeps the watermark's aspect ratio at one third of the image width. For a 300x150
        // watermark, scale is 2.0; on a 1000-wide image the width is 1000/3 = 333 by integer
        // division and the height is (int)(333 / 2.0) = 166.
        float scale = (float) waterMark.getWidth() / waterMark.getHeight();
        int newHeight = (int) (bitmap.getWidth() / 3 / scale);
        waterMark = Bitmap.createScaledBitmap(waterMark, bitmap.getWidth() / 3, newHeight, false);
        Canvas canvas = new Canvas(bitmapWaterMark);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Anchored so its right and bottom edges meet the image's; in the example above it is
        // drawn at (667, h-166).
        canvas.drawBitmap(waterMark, bitmap.getWidth() - waterMark.getWidth(), bitmap.getHeight() - waterMark.getHeight(), paint);
        return bitmapWaterMark;
    }

    /**
     * Draws src onto a new ARGB_8888 bitmap and overlays the watermark scaled so its height equals
     * ratio times the image height, anchored at the bottom-right corner.
     */
    public static Bitmap addWatermark(Bitmap src, Bitmap watermark, float ratio) {
        Bitmap res;

        int w = src.getWidth();
        int h = src.getHeight();

        res = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        Canvas cnv = new Canvas(res);

        cnv.drawBitmap(src, 0, 0, paint);


        // For ratio 0.1, h 1000 and a 100-high watermark, the factor is 0.1*1000/100 = 1.0. A
        // 200x100 watermark then keeps its size and is moved to (w-200, 900).
        float waterMarkRatio = ratio * h / watermark.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(waterMarkRatio, waterMarkRatio);
        RectF src2 = new RectF(0, 0, watermark.getWidth(), watermark.getHeight());
        RectF dst2 = new RectF();
        // mapRect runs before postTranslate, so dst2 holds only the scaled size, which gives the
        // translation needed to reach the corner.
        matrix.mapRect(dst2, src2);
        matrix.postTranslate(w - dst2.width(), h - dst2.height());

        cnv.drawBitmap(watermark, matrix, paint);

        return res;
    }

    /**
     * Writes the bitmap as JPEG at quality qualti (0 to 100) to Hairy/<nam>.jpg under the external
     * storage root, creating the folder if needed. It then asks the media scanner to index the
     * file so galleries can list it.
     */
    public void SaveImage(String nam, int qualti, Bitmap bitmap) {
        try {
            String extr = Environment.getExternalStorageDirectory().toString();
            String directory = extr + "/Hairy/";
            File mFolder = new File(directory);
            mFolder.mkdirs();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            isfile = new File(directory, nam + ".jpg");
            FileOutputStream fout;
            fout = new FileOutputStream(isfile);
            BufferedOutputStream bos = new BufferedOutputStream(fout);
            try {
                // A null bitmap is caught here, so the stream is still closed and an empty file is
                // left behind.
                bitmap.compress(Bitmap.CompressFormat.JPEG, qualti, bos);
                bos.flush();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            bos.close();
            MediaScannerConnection.scanFile(FinalView.this,
                    new String[]{isfile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A new Timer is made on every resume and cancelled on pause. It fires at once and then
            // every 2000 ms.
            buttonAnimation = new Timer();
            TimerTask mTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the animation load is pushed
                    // back onto the UI thread.
                    runOnUiThread(() -> updateAnim());
                }
            };
            buttonAnimation.schedule(mTask, 0, 2000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reloads the shake animation into moreAppAnimation; nothing here attaches it to a view.
     */
    private void updateAnim() {
        moreAppAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
    }

    /**
     * Walks the view tree depth first. The ViewGroup test comes first, so a TextView that is also
     * a ViewGroup would be descended into rather than given the typeface.
     */
    public void setfontforchilds(View v) {
        try {
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View child = ((ViewGroup) v).getChildAt(i);
                    setfontforchilds(child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the periodic task while the screen is hidden; onResume builds a new Timer.
        buttonAnimation.cancel();
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onDestroy() {
        try {
            // The null check keeps this step from throwing after the timer has already been
            // cleared.
            if (buttonAnimation != null) {
                buttonAnimation.cancel();
                buttonAnimation = null;
            }
            if (moreAppAnimation.isInitialized()) {
                moreAppAnimation = null;
            }
            try {
                detachRecyclerView();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept outside the try so the superclass teardown runs even if a cleanup step throws.
        super.onDestroy();
    }

    @Override
    public void onNativeAdLoaded() {

    }

    /**
     * Binds a new adapter over the loaded list with this activity as its click listener, and sets
     * a layout animation that plays as the grid lays out its items.
     */
    @Override
    public void onLoadingFinished(ArrayList<MoreAppsPOJO> moreAppsPOJOArrayList) {
        try {
            RvMoreAppsAdapter mRvMoreAppsAdapter = new RvMoreAppsAdapter(getLayoutInflater(), R.layout.item_more_apps_preview, moreAppsPOJOArrayList, this);
            mRvMoreApps.setAdapter(mRvMoreAppsAdapter);
            mRvMoreApps.setLayoutAnimation(getLayoutAnimationController());
            mRvMoreAppsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRvMoreAppsItemClick(String url) {
        try {
            // A malformed or unhandled link ends up in the catch, which shows a not-available
            // toast.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.not_avail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each item rotates from -180 to 0 degrees over 500 ms around its top-left corner. A delay of
     * 0.1 starts each next item 50 ms after the previous one in normal order, so the fourth item
     * begins at 150 ms.
     */
    private LayoutAnimationController getLayoutAnimationController() {
        float fromDegrees = -180f;
        float toDegrees = 0f;
        AnimationSet set = new AnimationSet(true);
        Animation animation = new RotateAnimation(fromDegrees, toDegrees);
        animation.setDuration(500);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.0f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.1f);
        controller.willOverlap();
        return controller;
    }

    /**
     * Clearing the adapter lets the RecyclerView drop its item views and the adapter's reference
     * to this activity.
     */
    private void detachRecyclerView() {
        if (mRvMoreApps != null)
            mRvMoreApps.setAdapter(null);
    }

    /**
     * super is not called, so back does not close the screen by itself. Only the dialog's positive
     * button calls finish; the negative button has no action, and cancelling is disabled.
     */
    @Override
    public void onBackPressed() {
        new OoOAlertDialog.Builder(FinalView.this)
                .setTitle(getResources().getString(R.string.exit))
                .setMessage(getResources().getString(R.string.exit_msg))
                .setImage(R.mipmap.ic_back_banner)
                .setCancelable(false)
                .setAnimation(br.com.joinersa.oooalertdialog.Animation.ZOOM)
                .setPositiveButton(getResources().getString(R.string.yes), () -> finish())
                .setNegativeButton(getResources().getString(R.string.no), null)
                .build();
    }
}
