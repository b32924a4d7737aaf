/*
 * Runs the home screen of a hair-style photo app. Each mode button clears the public static mode
 * flags, sets one of them, shows an interstitial ad and then opens either the collage screen or
 * the preview screen. In the background, Parse queries on the AppXML class find a JSON file by its
 * refCode, and Volley downloads that file. The JSON is cached either through SaveJson or in a
 * private file whose path is kept in shared preferences, guarded by a change tag. It is then
 * parsed into five lists: the exit-dialog grid, the banner grid, two rotating promotion slots that
 * main-thread Handlers repost, and the static trendingData. When the trending stickers arrive, a
 * daily-hairstyle dialog opens, and its result brings the user back here to start the preview.
 */
package com.telrania.menhairstyles.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.android.volley.Request.Method;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.admobAds.AdsFunctionsKt;
import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.dialog.Addialogmain;
import com.telrania.menhairstyles.instacollage.views.InstaCollageActivity;
import com.telrania.menhairstyles.pojo.AppSettings;
import com.telrania.menhairstyles.pojo.BannerPojo;
import com.telrania.menhairstyles.pojo.PlayStorePOJO;
import com.telrania.menhairstyles.pojo.TrendingHairPojo;
import com.telrania.menhairstyles.utils.PictilesUtils;
import com.telrania.menhairstyles.utils.SaveJson;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.util.IOUtils;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends LocalizationActivity so that onCreate can call setLanguage. It implements
 * AnimationListener because it listens to the slide animation on the "more apps" text.
 */
public class MainActivity extends LocalizationActivity
        implements Animation.AnimationListener {
    public static final String TAG = "MainActivity";
    /**
     * Only frameeffectmode has an initializer here; the other six start as null. Code that unboxes
     * them depends on setfalse() having run first, as startclick and onActivityResult do.
     */
    public static Boolean manmode, boymode, kidmode, filtermode, collagemode, defaultmode, frameeffectmode = false;
    /**
     * Static list of sticker entries, created empty in onCreate. The trending parsers clear it and
     * refill it, so it always holds the most recent parse.
     */
    public static ArrayList<TrendingHairPojo> trendingData;
    /**
     * Holds the bitmap that CustomDialogClass decoded last; a later dialog replaces it.
     */
    public static Bitmap hairbitmap;
    /**
     * Names the private preferences file that stores the TRENDINGCHANGETAG value and the TRENDING
     * file path.
     */
    public static String MY_PREFS_NAME = "MyPref";
    /**
     * Holds the latest Parse data stream while it is read fully into bytes before saving.
     */
    static InputStream streamxml;
    /**
     * Request code for the single permission request made in onCreate.
     */
    int PERMISSION_ALL = 1;
    int screenHeight, screenWidth;
    SaveJson saveJson;
    Addialogmain addialogmain;
    Typeface typeface;
    /**
     * All three permissions are checked by hasPermissions and asked for together in one request.
     */
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    TextView moreappstext;
    /**
     * Change tags read from the Parse records. Each one is saved with its cached JSON so that a
     * later load can tell whether the server file changed. jsonchangetagm is also used as the
     * stored tag for the banner cache.
     */
    String jsonchangetagp, jsonchangetagp2, jsonchangetagm;
    RV_banner_adapter rv_banner_adapter;
    LinearLayoutManager linearLayoutManager;
    private float mYBanner;
    /**
     * Backs RV_banner_adapter; its size is that adapter's item count.
     */
    ArrayList<BannerPojo> bannerlist;
    RecyclerView rv_banner;
    /**
     * Apps for the first promotion slot, filled by makeJsonObjectRequestForPLStore. The slot's
     * click handler indexes this list with pos.
     */
    private ArrayList<PlayStorePOJO> prmtnbtnlist;
    /**
     * Apps for the second promotion slot, filled by makeJsonObjectRequestForPLStore2 and indexed
     * with pos2.
     */
    private ArrayList<PlayStorePOJO> prmtnbtnlist2;
    //promotion
    ImageView promotionbutton;
    /**
     * Kept in a field so the exit dialog's OK button can cancel the task.
     */
    JsonLoadclass jsonLoadclass;
    AppCompatTextView permotiontext;
    /**
     * List lengths used as wrap bounds by the two runnables. They are refreshed after every add,
     * so they follow a list that is still growing.
     */
    int al_size, al_size2;
    /**
     * count and count2 are the next index to show; pos and pos2 are the index on screen, which the
     * click handlers use.
     */
    int count = 0, pos = 0, count2 = 0, pos2 = 0;
    /**
     * Created in onCreate on the main thread, so both runnables run on the UI thread and can touch
     * views.
     */
    Handler mHandler, mHandler2;
    /**
     * Rotates the first promotion slot every 3 seconds. pos keeps the index now on screen so a tap
     * opens the app being shown, while count already points at the next one and wraps at al_size;
     * with 3 apps the order is 0, 1, 2, 0. While the list is still empty the check is reposted,
     * so the rotation starts once the data arrives.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (prmtnbtnlist.size() > 0) {
                try {
                    Picasso.get()
                            .load(prmtnbtnlist.get(count).getIcon())
                            .placeholder(R.drawable.progspin)
                            .into(promotionbutton);
                    permotiontext.setText(prmtnbtnlist.get(count).getName());
                    pos = count;
                    count++;
                    // Because al_size is updated on every add, an entry added during rotation
                    // enlarges the cycle before the next wrap.
                    if (count == al_size) {
                        count = 0;
                    }
                    // The repost sits inside the try. If Picasso or the list access throws, the
                    // catch logs the error and the rotation stops.
                    mHandler.postDelayed(mRunnable, 3 * 1000);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mHandler.postDelayed(mRunnable, 3 * 1000);
            }
        }
    };
    /**
     * Rotates the second promotion slot every 20 seconds and shows only the icon.
     * makeJsonObjectRequestForPLStore2 already displays item 0, so the first tick reloads item 0
     * and the slot first changes on the second tick. With 2 apps the order is 0, 0, 1, 0, 1.
     */
    private Runnable mRunnable2 = new Runnable() {
        @Override
        public void run() {
            if (prmtnbtnlist2.size() > 0) {
                try {
                    Picasso.get()
                            .load(prmtnbtnlist2.get(count2).getIcon())
                            .placeholder(R.drawable.progspin)
                            .into(image_iv_permotion2);
                    // pos2 is what image_iv_permotion2's click handler opens, so it must match the
                    // icon just loaded.
                    pos2 = count2;
                    count2++;
                    if (count2 == al_size2) {
                        count2 = 0;
                    }
                    // As in the first slot, an exception ends the rotation because the repost is
                    // skipped.
                    mHandler2.postDelayed(mRunnable2, 20 * 1000);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mHandler2.postDelayed(mRunnable2, 20 * 1000);
            }
        }
    };
    /**
     * Scrolled back to the top in onRestart, and walked by setfontforchilds to set the font.
     */
    NestedScrollView rootview;
    ImageView image_iv_permotion2;
    CardView mCvInstaFilter;
    /**
     * Hold the file URL each query returned most recently. loadmoreApps and loadPlayStoreItem both
     * write urlJsonObj1.
     */
    private String urlJsonObj, urlJsonObj1, urlJsonObj2, urlJsonObj3;
    /**
     * The trending cache file that was checked most recently.
     */
    File file;
    /**
     * Path of the file that saveFile wrote last, which is also stored in preferences.
     */
    String path;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    RecyclerView recyclerView;
    AppCompatImageView bt_cancel;
    AppCompatImageView bt_ok;
    RVExit rvExit;
    /**
     * Exit-dialog apps. onBackPressed shows the dialog only when this list is non-empty.
     */
    public ArrayList<AppSettings> appGridData;
    /**
     * Banner-grid apps, read by MoreappsAdapter.
     */
    public ArrayList<AppSettings> appGridData2;
    /**
     * One Dialog instance is reused on every back press; its content view and listeners are set
     * again each time.
     */
    Dialog dialog;

    /**
     * Builds the screen inside a single try. Any exception during setup shows a message and
     * finishes the activity instead of leaving a half-built screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // If the current locale cannot be read or applied, English is used.
        try {
            setLanguage(getCurrentLocale());
        } catch (Exception e) {
            setLanguage(Locale.ENGLISH);
        }

        try {
            // Starts the mobile ads SDK before an interstitial is preloaded for later use by
            // showad.
            MobileAds.initialize(this);
            // permitAll turns off every StrictMode thread check for this thread, so disk or
            // network work on the main thread is not reported.
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            //admob full screen ad
            AdsFunctionsKt.loadInterstitial(this, getResources().getString(R.string.admobfullid), on -> null);
            // The screen size in pixels is used later to stretch the exit dialog to full screen.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            rootview = findViewById(R.id.rootview);
            mCvInstaFilter = findViewById(R.id.cv_edit);
            // The language row opens Lang_Activity.
            findViewById(R.id.rl_change_lang).setOnClickListener(view -> startActivity(new Intent(this, Lang_Activity.class)));
            saveJson = new SaveJson();
            // The request is made only when at least one of the three permissions is missing.
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
            }
            // Preferences file that loadTrendingHair and saveFile use for the trending cache.
            sp = getApplicationContext()
                    .getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
            trendingData = new ArrayList<>();
            // Created here so that onDestroy can ask whether it is showing. setCancelable(false)
            // stops the back key from closing it.
            addialogmain = new Addialogmain(this, getResources()
                    .getString(R.string.admobfirstfull));
            addialogmain.setCancelable(false);
            promotionbutton = findViewById(R.id.promotionbutton);
            permotiontext = findViewById(R.id.permotiontext);
            image_iv_permotion2 = findViewById(R.id.image_iv_permotion2);
            moreappstext = findViewById(R.id.moreappstext);
            // Loaded once and shared: it is applied to moreappstext here and to every TextView
            // under rootview through setfontforchilds.
            typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
            // This activity is the animation's listener, so the onAnimation callbacks below fire
            // for moreappstext.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_right);
            animation.setAnimationListener(this);
            moreappstext.setTypeface(typeface);
            dialog = new Dialog(this);
            bannerlist = new ArrayList<>();
            prmtnbtnlist = new ArrayList<>();
            prmtnbtnlist2 = new ArrayList<>();
            rv_banner = findViewById(R.id.rv_banner_main);
            rv_banner_adapter = new RV_banner_adapter();
            // Uses a 4-column grid; GridLayoutManager is a LinearLayoutManager, which is why it
            // fits this field. Turning off nested scrolling lets the grid move with the outer
            // NestedScrollView.
            linearLayoutManager = new GridLayoutManager(this, 4);
            rv_banner.setLayoutManager(linearLayoutManager);
            rv_banner.setNestedScrollingEnabled(false);
            //More Apps In Banners get app list
            if (isNetworkAvailable()) {
                // The banner grid loads only if the device is online at startup; nothing retries
                // it later.
                loadmoreAppsInBanners();
            }
            // Fills appGridData for the exit dialog, both promotion lists and the trending list
            // through background queries.
            jsonLoadclass = new JsonLoadclass();
            // Only starts the queries. The lists fill later in callbacks, which is why the
            // rotations below poll.
            jsonLoadclass.execute();
            //promo button update method
            useHandler();
            // Both rotations repost until their lists have entries, so it does not matter when the
            // data arrives relative to this call.
            useHandler2();
            // The exit and banner lists are created here and filled by the callbacks of the load
            // methods.
            appGridData = new ArrayList<>();
            appGridData2 = new ArrayList<>();
            moreappstext.setAnimation(animation);
            updateAnim();
            // Fonts are applied only to views that exist now. Recycler items inflated later keep
            // the font from their own layouts.
            setfontforchilds(rootview);
            // Warns once at startup when offline. The banner grid was skipped above, and the
            // background queries are still started.
            if (!isNetworkAvailable()) {
                Toast.makeText(this, getResources().getString(R.string.enable_internet),
                        Toast.LENGTH_SHORT).show();
            }
            // Opens the app that slot one is showing. If the package is installed, its launch
            // intent is used; otherwise the store address built from appUrl and the package opens
            // in a viewer.
            promotionbutton.setOnClickListener(v -> {
                if (isNetworkAvailable()) {
                    try {
                        // Before any data arrives the list is empty and a tap does nothing.
                        if (prmtnbtnlist.size() > 0) {
                            try {
                                Intent launchIntent = getPackageManager()
                                        .getLaunchIntentForPackage(prmtnbtnlist.get(pos).getPackageAp());
                                if (launchIntent != null) {
                                    startActivity(launchIntent);//null pointer check in case package name was not found
                                } else {
                                    // appId holds appUrl followed by the package name, as built in
                                    // makeJsonObjectRequestForPLStore.
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(prmtnbtnlist.get(pos).getAppId()));
                                    startActivity(intent);
                                }
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.enable_internet),
                            Toast.LENGTH_SHORT).show();
                }
            });
            // Works like slot one but uses pos2 and prmtnbtnlist2. When offline, a tap here does
            // nothing and shows no toast.
            image_iv_permotion2.setOnClickListener(v -> {
                if (isNetworkAvailable()) {
                    try {
                        if (prmtnbtnlist2.size() > 0) {
                            try {
                                Intent launchIntent = getPackageManager()
                                        .getLaunchIntentForPackage(prmtnbtnlist2.get(pos2).getPackageAp());
                                if (launchIntent != null) {
                                    startActivity(launchIntent);//null pointer check in case package name was not found
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(prmtnbtnlist2.get(pos2).getAppId()));
                                    startActivity(intent);
                                }
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The purchase banner opens PurchaseActivity.
            RelativeLayout layout = findViewById(R.id.image_ad_purchase);
            layout.setOnClickListener(v -> startActivity(new Intent(this, PurchaseActivity.class)));
        } catch (Exception e) {
            // Any failure anywhere in setup ends up here: the user sees a generic message and the
            // screen closes.
            Toast.makeText(this, getResources().getString(R.string.wrong_went_msg), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Reads the first locale from the current resource configuration.
     */
    Locale getCurrentLocale() {
        return getResources().getConfiguration().locale;
    }

    /**
     * Adds seven fixed sticker entries that share a placeholder tag and name, then shows the daily
     * dialog for today's weekday. The image strings are stored exactly as written.
     */
    private void addDailyTrendingHair() {
        //sticker 1
        TrendingHairPojo trendingHairPojo1 = new TrendingHairPojo();
        trendingHairPojo1.setChangeTag("changeTag");
        trendingHairPojo1.setImage("drawable://2131231116");
        trendingHairPojo1.setVersion(1);
        trendingHairPojo1.setName("name");
        trendingHairPojo1.setType(1);
        trendingData.add(trendingHairPojo1);
        //sticker 2
        TrendingHairPojo trendingHairPojo2 = new TrendingHairPojo();
        trendingHairPojo2.setChangeTag("changeTag");
        trendingHairPojo2.setImage("drawable://2131231117");
        trendingHairPojo2.setVersion(1);
        trendingHairPojo2.setName("name");
        trendingHairPojo2.setType(1);
        trendingData.add(trendingHairPojo2);
        //sticker 3
        TrendingHairPojo trendingHairPojo5 = new TrendingHairPojo();
        trendingHairPojo5.setChangeTag("changeTag");
        trendingHairPojo5.setImage("drawable://2131231118");
        trendingHairPojo5.setVersion(1);
        trendingHairPojo5.setName("name");
        trendingHairPojo5.setType(1);
        trendingData.add(trendingHairPojo5);
        //sticker 4
        TrendingHairPojo trendingHairPojo6 = new TrendingHairPojo();
        trendingHairPojo6.setChangeTag("changeTag");
        trendingHairPojo6.setImage("drawable://2131231119");
        trendingHairPojo6.setVersion(1);
        trendingHairPojo6.setName("name");
        trendingHairPojo6.setType(1);
        trendingData.add(trendingHairPojo6);
        //sticker 5
        TrendingHairPojo trendingHairPojo3 = new TrendingHairPojo();
        trendingHairPojo3.setChangeTag("changeTag");
        trendingHairPojo3.setImage("drawable://2131231120");
        trendingHairPojo3.setVersion(1);
        trendingHairPojo3.setName("name");
        trendingHairPojo3.setType(1);
        trendingData.add(trendingHairPojo3);
        //sticker 6
        TrendingHairPojo trendingHairPojo4 = new TrendingHairPojo();
        trendingHairPojo4.setChangeTag("changeTag");
        trendingHairPojo4.setImage("drawable://2131231121");
        trendingHairPojo4.setVersion(1);
        trendingHairPojo4.setName("name");
        trendingHairPojo4.setType(1);
        trendingData.add(trendingHairPojo4);
        //sticker 7
        TrendingHairPojo trendingHairPojo7 = new TrendingHairPojo();
        trendingHairPojo7.setChangeTag("changeTag");
        trendingHairPojo7.setImage("drawable://2131231122");
        trendingHairPojo7.setVersion(1);
        trendingHairPojo7.setName("name");
        trendingHairPojo7.setType(1);
        trendingData.add(trendingHairPojo7);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which matches CustomDialogClass's
        // cases 1 to 7. For example, a Wednesday gives 4, which shows dailyhairstyle4.
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_WEEK);
        System.out.println("Current time => " + day);
        // The dialog is shown only when online; otherwise a toast appears.
        if (PictilesUtils.isNetworkAvailable(this)) {
            CustomDialogClass cdc = new CustomDialogClass(this, day);
            // A transparent window background lets the dialog layout's own shape show without the
            // default frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(cdc.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Not cancelable, so only the dialog's own buttons close it.
            cdc.setCancelable(false);
            cdc.show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the result of DailyOrderAdActivity, which CustomDialogClass starts with request code
     * 1001.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful result, man mode and default mode are set and the preview opens
        // directly, without the interstitial that startclick shows.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            setfalse();
            manmode = true;
            defaultmode = true;
            startActivity(new Intent(this, Preview_Activity.class));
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

    /**
     * Returning to this screen always scrolls it back to the top.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        rootview.scrollTo(0, 0);
    }

    // Setting true false acc to user action
    public void startclick(View v) {
        // All flags are cleared first so that exactly one mode is set per click. An id outside the
        // switch leaves every flag false, and showad then opens the preview screen because
        // collagemode is false.
        setfalse();
        switch (v.getId()) {
            case R.id.menbtn:
                manmode = true;
                break;
            case R.id.boybtn:
                boymode = true;
                break;
            case R.id.kidbtn:
                kidmode = true;
                break;
            case R.id.editbtn:
                filtermode = true;
                break;
            case R.id.layoutbtn:
                collagemode = true;
                break;
            case R.id.effectbtn:
                frameeffectmode = true;
                break;
        }
        showad();
    }

    // set all mode flags false
    public void setfalse() {
        // Chained assignment gives all seven flags the value false. It also replaces the initial
        // nulls, after which the flags are safe to unbox.
        manmode = defaultmode = frameeffectmode = collagemode = kidmode = filtermode = boymode = false;
    }

    // Method to update PromotionAppButton Text and image
    public void useHandler() {
        // Handler() binds to the looper of the calling thread, which is the main thread when
        // called from onCreate. The first tick comes 3 seconds later.
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 3 * 1000);
    }

    /**
     * The second slot's first tick comes 20 seconds after this call.
     */
    public void useHandler2() {
        mHandler2 = new Handler();
        mHandler2.postDelayed(mRunnable2, 20 * 1000);
    }

    //check Internet Conection isNetworkAvailable
    public boolean isNetworkAvailable() {
        // Returns true only when there is an active network that reports itself connected. This
        // check says nothing about whether a given server can be reached.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // test for connection
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnected();
    }

    /**
     * Returns true below Android M and when context or permissions is null. Otherwise it returns
     * false at the first permission not granted; for example, camera granted and storage denied
     * gives false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final Handler handler = new Handler();
        final Runnable r = () -> {
        };
        handler.postDelayed(r, 5 * 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    private void updateAnim() {
    }

    /**
     * When offline, or when the exit list is still empty, back closes the activity at once.
     * Otherwise it shows a full-screen dialog with a 3-column grid of apps, where OK leaves the
     * activity and cancel stays.
     */
    @Override
    public void onBackPressed() {
        if (isNetworkAvailable()) {
            if (appGridData.size() > 0) {
                // setContentView is called on every back press, so the views and listeners below
                // are fresh each time the shared dialog is reused.
                dialog.setContentView(R.layout.custom_exit);
                // Stretches the dialog to the pixel size measured in onCreate.
                dialog.getWindow().setLayout(screenWidth, screenHeight);
                dialog.setCancelable(false);
                recyclerView = dialog.findViewById(R.id.rv_exit);
                bt_cancel = dialog.findViewById(R.id.bt_cancel);
                bt_ok = dialog.findViewById(R.id.bt_ok);
                // OK dismisses the dialog before finishing so the activity does not close while
                // its dialog window is still up.
                bt_ok.setOnClickListener(view -> {
                    dialog.dismiss();
                    finish();
                    if (jsonLoadclass != null) {
                        if (!jsonLoadclass.isCancelled()) {
                            // cancel(true) stops onPostExecute from running if the task has not
                            // finished yet. Queries already started keep running in their own
                            // callbacks.
                            jsonLoadclass.cancel(true);
                        }
                    }
                });
                bt_cancel.setOnClickListener(view -> dialog.dismiss());
                // The adapter receives appGridData itself, so the grid shows whatever the list
                // holds at this moment.
                rvExit = new RVExit(appGridData);
                GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(rvExit);
                rvExit.notifyDataSetChanged();
                dialog.show();
            } else {
                finish();
            }

        } else {
            finish();
        }
    }

    /**
     * Reads the same refCode record as loadmoreApps, but always downloads the file without a
     * change-tag check. It saves the file under "moreapps2" and parses it into the banner grid.
     */
    public void loadmoreAppsInBanners() {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            // Only the file and tag fields are fetched from the record.
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 1373);
            // The callback receives the first matching record. A query error skips everything and
            // leaves the banner grid empty.
            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        ParseFile file = (ParseFile) object.get("jsonFile");
                        urlJsonObj2 = file.getUrl();
                        // The error listener is empty, so a failed download leaves the grid empty
                        // without any message.
                        JsonObjectRequest req = new JsonObjectRequest(Method.GET, urlJsonObj2, null, response -> {
                            // The tag saved with this cache is whatever jsonchangetagm held when
                            // the response arrived; loadmoreApps sets that field.
                            saveJson.saveJsonToInternalStorage("moreapps2", jsonchangetagm, response, MainActivity.this);
                            makeJsonObjectRequestmoreappsInBanners(response);
                        }, error -> {
                        });
                        // Adding request to request queue
                        MyApplication.Companion.getInstance().addToRequestQueue(req);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the promoAds array into AppSettings entries for appGridData2 and then attaches the
     * grid adapter. The icon address is the base plus the icon name, and appId is appUrl plus the
     * package. For example, appUrl "P" with package "q" gives the address "Pq".
     */
    private void makeJsonObjectRequestmoreappsInBanners(JSONObject response) {
        try {
            String iconBaseUrl = response.getString("iconUrl");
            String appUrl = response.getString("appUrl");
            // Every occurrence of the first host text in the icon base is replaced by the second
            // before names are appended.
            iconBaseUrl = iconBaseUrl.replace("legacyhost.example", "apphost.example");
            JSONArray dataArray = response.getJSONArray("promoAds");
            for (int i = 0; i < dataArray.length(); i++) {
                AppSettings objAppData = new AppSettings();
                JSONObject jsonObject = dataArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String icon = jsonObject.getString("icon");
                String appId = jsonObject.getString("appId");
                // This app's own package is left out, so it never promotes itself.
                if (!appId.equals("com.telrania.menhairstyles")) {
                    objAppData.setAppName(name);
                    objAppData.setAppiconImage(iconBaseUrl + icon);
                    objAppData.setAppId(appUrl + appId);
                    appGridData2.add(objAppData);
                }
            }
            // The adapter is attached only after the whole array parses. A missing key throws
            // midway, keeps the entries already added and leaves the grid without an adapter.
            MoreappsAdapter moreapps = new MoreappsAdapter();
            rv_banner.setAdapter(moreapps);
            // Each item rotates in as the grid is laid out; see getLayoutAnimationController.
            rv_banner.setLayoutAnimation(getLayoutAnimationController());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //More Apps get app list dialoge
    public void loadmoreApps() {
        // Loads the exit-dialog apps. If SaveJson reports that the stored "moreapps" tag equals
        // the server tag, the cached JSON is parsed; otherwise the file is downloaded, cached with
        // the new tag and then parsed.
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 1373);
            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        // String.valueOf turns a missing tag into the text "null" rather than
                        // throwing.
                        jsonchangetagm = String.valueOf(object.get("jsonChangeTag"));
                        // A matching tag means the server file has not changed since it was
                        // cached, so no network fetch is needed.
                        if (saveJson.checkJsonChangeTag("moreapps", jsonchangetagm, MainActivity.this)) {
                            JSONObject json = saveJson.getJsonFromInternalStorage("moreapps", MainActivity.this);
                            makeJsonObjectRequestmoreapps(json);
                        } else {
                            // The fresh download is cached before it is parsed, so the next launch
                            // can take the cached path.
                            ParseFile file = (ParseFile) object.get("jsonFile");
                            urlJsonObj1 = file.getUrl();
                            JsonObjectRequest req = new JsonObjectRequest(Method.GET, urlJsonObj1, null,
                                    response -> {
                                        saveJson.saveJsonToInternalStorage("moreapps", jsonchangetagm, response, MainActivity.this);
                                        makeJsonObjectRequestmoreapps(response);
                                    }, error -> {
                            }); // Adding request to request queue
                            MyApplication.Companion.getInstance().addToRequestQueue(req);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses promoAds into appGridData with the same rules as the banner parser: host swap,
     * concatenated addresses and this app's own package skipped. It attaches no adapter; the exit
     * dialog reads the list when back is pressed.
     */
    private void makeJsonObjectRequestmoreapps(JSONObject response) {
        try {
            String imageUrl = response.getString("iconUrl");
            String appUrl = response.getString("appUrl");
            imageUrl = imageUrl.replace("legacyhost.example", "apphost.example");
            JSONArray dataArray = response.getJSONArray("promoAds");
            for (int i = 0; i < dataArray.length(); i++) {
                AppSettings objAppData = new AppSettings();
                JSONObject jsonObject = dataArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String icon = jsonObject.getString("icon");
                String appId = jsonObject.getString("appId");
                if (!appId.equals("com.telrania.menhairstyles")) {
                    objAppData.setAppName(name);
                    objAppData.setAppiconImage(imageUrl + icon);
                    objAppData.setAppId(appUrl + appId);
                    // The list is appended to and never cleared, so each call adds its entries
                    // again.
                    appGridData.add(objAppData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Promotion app_icon from urlimage
    public void loadPlayStoreItem() {
        // Loads the first promotion slot's apps from the refCode 1875 record. It uses the same
        // tag-checked cache as loadmoreApps, under the key "playstoreitems".
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            // Each loader queries a different refCode in the same AppXML class.
            query.whereEqualTo("refCode", 1875);
            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        jsonchangetagp = String.valueOf(object.get("jsonChangeTag"));
                        if (saveJson.checkJsonChangeTag("playstoreitems", jsonchangetagp, MainActivity.this)) {
                            JSONObject json = saveJson.getJsonFromInternalStorage("playstoreitems", MainActivity.this);
                            makeJsonObjectRequestForPLStore(json);
                        } else {
                            ParseFile file = (ParseFile) object.get("jsonFile");
                            urlJsonObj1 = file.getUrl();
                            JsonObjectRequest req = new JsonObjectRequest(Method.GET, urlJsonObj1, null,
                                    response -> {
                                        saveJson.saveJsonToInternalStorage("playstoreitems", jsonchangetagp, response, MainActivity.this);
                                        makeJsonObjectRequestForPLStore(response);
                                    }, error -> {
                            }); // Adding request to request queue
                            MyApplication.Companion.getInstance().addToRequestQueue(req);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills prmtnbtnlist from the promoAds2 array. Each entry keeps both the store address (appUrl
     * plus package) and the bare package, which the click handler tries first as a launch intent.
     */
    private void makeJsonObjectRequestForPLStore(JSONObject response) {
        try {
            String imageUrl = response.getString("iconUrl");
            String appUrl = response.getString("appUrl");
            imageUrl = imageUrl.replace("legacyhost.example", "apphost.example");
            // This slot reads promoAds2; the other lists read promoAds and promoAdsNew.
            JSONArray dataArray = response.getJSONArray("promoAds2");
            for (int i = 0; i < dataArray.length(); i++) {
                PlayStorePOJO objAppData = new PlayStorePOJO();
                JSONObject jsonObject = dataArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String icon = jsonObject.getString("icon");
                String appId = jsonObject.getString("appId");
                // As in the other parsers, this app's own package is skipped.
                if (!appId.equals("com.telrania.menhairstyles")) {
                    objAppData.setName(name);
                    objAppData.setIcon(imageUrl + icon);
                    objAppData.setAppId(appUrl + appId);
                    objAppData.setPackageAp(appId);
                    prmtnbtnlist.add(objAppData);
                    // Updated after each add so mRunnable's wrap bound always equals the current
                    // list size.
                    al_size = prmtnbtnlist.size();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Promotion app_icon2 from urlimage
    public void loadPlayStoreItem2() {
        // Loads the second promotion slot from the refCode 1823 record, using the tag-checked
        // cache under "playstoreitems2".
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            // Different refCode from loadPlayStoreItem, so the two slots come from different
            // files.
            query.whereEqualTo("refCode", 1823);
            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        jsonchangetagp2 = String.valueOf(object.get("jsonChangeTag"));
                        if (saveJson.checkJsonChangeTag("playstoreitems2", jsonchangetagp2, MainActivity.this)) {
                            JSONObject json = saveJson.getJsonFromInternalStorage("playstoreitems2", MainActivity.this);
                            makeJsonObjectRequestForPLStore2(json);
                        } else {
                            ParseFile file = (ParseFile) object.get("jsonFile");
                            urlJsonObj3 = file.getUrl();
                            JsonObjectRequest req = new JsonObjectRequest(Method.GET, urlJsonObj3, null,
                                    response -> {
                                        saveJson.saveJsonToInternalStorage("playstoreitems2", jsonchangetagp2, response, MainActivity.this);
                                        makeJsonObjectRequestForPLStore2(response);
                                    }, error -> {
                            }); // Adding request to request queue
                            MyApplication.Companion.getInstance().addToRequestQueue(req);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills prmtnbtnlist2 from promoAdsNew. Unlike the first slot, entries are not checked against
     * this app's own package.
     */
    private void makeJsonObjectRequestForPLStore2(JSONObject response) {
        try {
            String imageUrl = response.getString("iconUrl");
            String appUrl = response.getString("appUrl");
            imageUrl = imageUrl.replace("legacyhost.example", "apphost.example");
            // Any missing key throws here or in the loop. Entries already added stay, and the
            // first icon below is not loaded.
            JSONArray dataArray = response.getJSONArray("promoAdsNew");
            for (int i = 0; i < dataArray.length(); i++) {
                PlayStorePOJO objAppData = new PlayStorePOJO();
                JSONObject jsonObject = dataArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String icon = jsonObject.getString("icon");
                String appId = jsonObject.getString("appId");
                objAppData.setName(name);
                objAppData.setIcon(imageUrl + icon);
                objAppData.setAppId(appUrl + appId);
                objAppData.setPackageAp(appId);
                prmtnbtnlist2.add(objAppData);
                // Keeps mRunnable2's wrap bound equal to the list size.
                al_size2 = prmtnbtnlist2.size();
            }
            // Shows item 0 at once so the slot is not empty while it waits for the first 20-second
            // tick.
            try {
                Picasso.get()
                        .load(prmtnbtnlist2.get(0).getIcon())
                        .placeholder(R.drawable.progspin)
                        .into(image_iv_permotion2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaching the adapters releases their item views. The ad dialog is dismissed because a
     * dialog still showing when its activity is destroyed leaks its window. The promotion turns
     * are removed so they stop with the screen.
     */
    @Override
    protected void onDestroy() {
        if (rv_banner != null) {
            rv_banner.setAdapter(null);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (addialogmain.isShowing()) {
            addialogmain.dismiss();
        }
        // Both handlers are created one after the other in onCreate, so this one null check covers
        // both.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler2.removeCallbacks(mRunnable2);
        }
        super.onDestroy();
    }

    //typeface set for child text views
    public void setfontforchilds(View v) {
        // Walks the view tree depth-first: for a ViewGroup it recurses into each child, and a
        // TextView leaf gets the shared typeface. Buttons are TextViews, so they change too. A
        // failure anywhere is logged and stops the rest of the walk.
        try {
            if (v instanceof ViewGroup) {
                ViewGroup grp = (ViewGroup) v;
                for (int idx = 0; idx < grp.getChildCount(); idx++) {
                    setfontforchilds(grp.getChildAt(idx));
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //start intertitial activity
    public void showad() {
        // The next screen is started only from the ad callback, so navigation waits for the ad
        // step to report back.
        AdsFunctionsKt.showInterstitial(this, getResources().getString(R.string.admobfullid), on -> {
            // Collage mode opens InstaCollageActivity; every other mode, including none, opens
            // Preview_Activity.
            if (collagemode) {
                startActivity(new Intent(MainActivity.this, InstaCollageActivity.class));
            } else {
                startActivity(new Intent(MainActivity.this, Preview_Activity.class));
            }
            return null;
        });
    }

    //hair sticker db json
    public void loadTrendingHair() {
        // Loads the trending stickers from the refCode 57 record. If the saved tag matches and the
        // cached file exists, that file is parsed. Otherwise the sticker JSON is fetched for
        // parsing and also downloaded again as raw bytes to rebuild the cache.
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            // This record also carries the sticker JSON file.
            query.whereEqualTo("refCode", 57);
            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        // toString on a missing tag throws; the outer catch logs it and the whole
                        // load is dropped.
                        String jsonchangetag = object.get("jsonChangeTag").toString();
                        // null means no tag has been saved yet, which always forces the download
                        // branch.
                        String TRENDINGCHANGETAG = sp.getString("TRENDINGCHANGETAG", null);
                        // A matching tag means the cached file should already hold this version.
                        if (TRENDINGCHANGETAG != null && TRENDINGCHANGETAG.equals(jsonchangetag)) {
                            try {
                                // The path was stored under "TRENDING" by saveFile.
                                String PathTrending = sp.getString("TRENDING", "");
                                file = new File(PathTrending);
                                // If the file is missing or is a directory, the tag matched but
                                // the cache is gone, so the download path below is taken.
                                if (file.exists() && !(file.isDirectory())) {
                                    InputStream is = new FileInputStream(file);
                                    // The whole file is read into one string and parsed without
                                    // any network use.
                                    String json = streamToString(is);
                                    makeJsonObjectRequestmoreTrendingLocal(json);
                                } else {
                                    // The same file is fetched twice: Volley parses it and shows
                                    // the dialog, while the Parse stream below only refreshes the
                                    // cache.
                                    ParseFile file = (ParseFile) object.get("jsonFile");
                                    urlJsonObj = file.getUrl();
                                    makeJsonObjectRequestmoreTrending(urlJsonObj);
                                    file.getDataStreamInBackground((streamm, e1) -> {
                                        if (e1 == null) {
                                            try {
                                                streamxml = streamm;
                                                // The whole stream is read into memory before it is
                                                // written to the cache file.
                                                byte[] json = IOUtils.toByteArray(streamxml);
                                                saveFile(json, "TRENDING");
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        } else {
                                            Toast.makeText(MainActivity.this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // The tag differs or none is saved: the new tag is stored first, then
                            // the file is fetched and cached.
                            try {
                                editor = sp.edit();
                                // The tag is stored before the file is written. If the save later
                                // fails, the next launch sees a matching tag, finds no file and
                                // downloads again.
                                editor.putString("TRENDINGCHANGETAG", jsonchangetag).apply();
                                ParseFile file = (ParseFile) object.get("jsonFile");
                                urlJsonObj = file.getUrl();
                                makeJsonObjectRequestmoreTrending(urlJsonObj);
                                // A stream error shows a retry message; the Volley parse above
                                // runs on its own and is not affected.
                                file.getDataStreamInBackground((stream, streamError) -> {
                                    if (streamError == null) {
                                        try {
                                            streamxml = stream;
                                            byte[] json = IOUtils.toByteArray(streamxml);
                                            saveFile(json, "TRENDING");
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.try_again),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
        }

    }

    //sticker api call
    private void makeJsonObjectRequestmoreTrending(String url) {
        // Downloads the sticker JSON, rebuilds trendingData from its stickers array and then opens
        // the daily dialog. It passes day 1, so this path always shows dailyhairstyle1 whatever
        // the weekday.
        JsonObjectRequest req = new JsonObjectRequest(Method.GET, url, null,
                response -> {
                    try {
                        String imageBaseUrl = response.getString("imageUrl");
                        // The base address is passed through PictilesUtils.ChangeParseUrl before
                        // each image name is appended to it.
                        imageBaseUrl = PictilesUtils.ChangeParseUrl(imageBaseUrl);
                        // The list is cleared only after imageUrl has parsed. A response without
                        // imageUrl leaves the old entries in place.
                        if (trendingData != null) {
                            trendingData.clear();
                        }
                        // A sticker missing any of its five keys throws and stops the loop. The
                        // entries already added stay, and no dialog opens.
                        JSONArray dataArray = response.getJSONArray("stickers");
                        for (int i = 0; i < dataArray.length(); i++) {
                            TrendingHairPojo trendingHairPojo = new TrendingHairPojo();
                            JSONObject jsonObject = dataArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String changeTag = jsonObject.getString("changeTag");
                            String image = jsonObject.getString("image");
                            int version = jsonObject.getInt("version");
                            int type = jsonObject.getInt("type");
                            trendingHairPojo.setChangeTag(changeTag);
                            trendingHairPojo.setImage(imageBaseUrl + image);
                            trendingHairPojo.setVersion(version);
                            trendingHairPojo.setName(name);
                            trendingHairPojo.setType(type);
                            trendingData.add(trendingHairPojo);
                        }
                        // runOnUiThread runs the block at once when the caller is already on the
                        // UI thread, and otherwise posts it there.
                        MainActivity.this.runOnUiThread(() -> {
                            if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                                CustomDialogClass cdc = new CustomDialogClass(MainActivity.this, 1);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Objects.requireNonNull(cdc.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                cdc.setCancelable(false);
                                cdc.show();
                            } else {
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> VolleyLog.d(TAG, "Error: " + error.getMessage()));
        // Adding request to request queue
        MyApplication.Companion.getInstance().addToRequestQueue(req);
    }

    //sticker api call local
    private void makeJsonObjectRequestmoreTrendingLocal(String json) {
        // Same parse as the network version, but from the cached file's text. Malformed text
        // throws before the clear, so trendingData keeps its earlier entries and no dialog opens.
        try {
            // The whole file must be a single JSON object.
            JSONObject response = new JSONObject(json);
            String imageBaseUrl = response.getString("imageUrl");
            imageBaseUrl = PictilesUtils.ChangeParseUrl(imageBaseUrl);
            if (trendingData != null) {
                trendingData.clear();
            }
            JSONArray dataArray = response.getJSONArray("stickers");
            for (int i = 0; i < dataArray.length(); i++) {
                TrendingHairPojo trendingHairPojo = new TrendingHairPojo();
                JSONObject jsonObject = dataArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String changeTag = jsonObject.getString("changeTag");
                String image = jsonObject.getString("image");
                int version = jsonObject.getInt("version");
                int type = jsonObject.getInt("type");
                trendingHairPojo.setChangeTag(changeTag);
                trendingHairPojo.setImage(imageBaseUrl + image);
                trendingHairPojo.setVersion(version);
                trendingHairPojo.setName(name);
                trendingHairPojo.setType(type);
                trendingData.add(trendingHairPojo);
            }
            MainActivity.this.runOnUiThread(() -> {
                if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                    CustomDialogClass cdc = new CustomDialogClass(MainActivity.this, 1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Objects.requireNonNull(cdc.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    cdc.setCancelable(false);
                    cdc.show();
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes bytes to a private file named after the key and stores that file's path in
     * preferences under the same key. For example, "TRENDING" gives TRENDING.txt in the Files
     * folder, with its path saved under TRENDING.
     */
    public void saveFile(byte[] myByteArray, String shared) {
        try {
            // getDir creates the directory if needed and gives it an "app_" prefix in the app's
            // private storage.
            File directory = getDir("mydir", Context.MODE_PRIVATE);
            File mypath = new File(directory, "Files");
            if (!mypath.exists()) {
                mypath.mkdirs();
            }
            File file = new File(mypath, shared + ".txt");
            path = file.getPath();
            editor = sp.edit();
            // The path is stored before the bytes are written, so a failed write still leaves the
            // key pointing at this file.
            editor.putString(shared, path).apply();
            // Opening the stream replaces any earlier file of the same name.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(myByteArray);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stream line by line into a single string and closes it.
     */
    public String streamToString(InputStream in) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String line;
        String data = "";
        // readLine removes line breaks, so lines are joined with no separator. JSON still parses,
        // because raw newlines only appear as whitespace between tokens.
        while ((line = br.readLine()) != null) {
            data += line;
        }
        in.close();
        return data;
    }

    /**
     * Builds the entry animation for the banner grid items.
     */
    private LayoutAnimationController getLayoutAnimationController() {
        AnimationSet animationSet = new AnimationSet(true);
        // With only angles given, the rotation pivots at each item's top-left corner, moving from
        // -180 to 0 degrees over 500 ms.
        Animation animation = new RotateAnimation(-180.0f, 0.0f);
        animation.setDuration(500);
        animationSet.addAnimation(animation);
        LayoutAnimationController controller =
                new LayoutAnimationController(animationSet, 0.0f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // Each item starts 0.1 of the duration after the one before it, in index order. For
        // example, the fourth item (index 3) starts at 150 ms.
        controller.setDelay(0.1f);
        controller.willOverlap();
        return controller;
    }

    /**
     * Shows appGridData2 as icon and name tiles. A tap opens that app's store address in a viewer.
     */
    private class MoreappsAdapter extends RecyclerView.Adapter<MoreappsAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_more_apps_main, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                // Guards against binding while the list is empty; getItemCount also comes from
                // this list.
                if (appGridData2.size() > 0) {
                    Picasso.get()
                            .load(appGridData2.get(position).getAppiconImage())
                            .placeholder(R.drawable.progspin)
                            .into(holder.appicon);
                    holder.apptext.setText(appGridData2.get(position).getAppName());
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.itemView.setOnClickListener(v -> {
                // A position of -1 means the item is being changed or removed, so the tap is
                // ignored.
                if (holder.getAdapterPosition() >= 0) {
                    if (appGridData2.size() > 0) {
                        try {
                            String url = appGridData2.get(holder.getAdapterPosition()).getAppId();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return appGridData2.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView apptext;
            ImageView appicon;

            ViewHolder(View itemView) {
                super(itemView);
                appicon = itemView.findViewById(R.id.iv_exit);
                apptext = itemView.findViewById(R.id.tv_exit);
            }
        }
    }

    /**
     * Only starts the four Parse queries; each query and download finishes later in its own
     * callback. "ok" therefore means the work was started, not that any list is filled, and "er"
     * (which closes the activity) comes only from an exception while starting them.
     */
    public class JsonLoadclass extends AsyncTask<Void, Void, String> {
        public JsonLoadclass() {
        }

        @Override
        protected String doInBackground(Void... voids) {
            String s1;
            try {
                loadmoreApps();
                loadPlayStoreItem();
                loadPlayStoreItem2();
                loadTrendingHair();
                s1 = "ok";
            } catch (Exception e) {
                s1 = "er";
            }
            return s1;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread after doInBackground returns. Only "er" closes the screen.
            if (s.equals("er")) {
                finish();
            }
        }
    }

    /**
     * Binds bannerlist entries: a description, two images, and a tile and button that open the
     * store page for packageId.
     */
    private class RV_banner_adapter extends RecyclerView.Adapter<RV_banner_adapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.ad_banner_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                // Nothing is bound while bannerlist is empty.
                if (bannerlist.size() > 0) {
                    try {
                        // Uses getAdapterPosition rather than position, so each lookup reflects
                        // where the holder is now.
                        holder.package_desc.setText(bannerlist.get(holder.getAdapterPosition()).getPackageDesc());
                        Picasso.get()
                                .load(bannerlist.get(holder.getAdapterPosition()).getIcon())
                                .into(holder.icon);
                        Picasso.get()
                                .load(bannerlist.get(holder.getAdapterPosition()).getImageNew())
                                .into(holder.app_icon);
                        // Only entries whose promoApp is "1" open the store; any other value
                        // ignores the tap. With no position (-1), the list lookup throws and the
                        // catch absorbs it.
                        holder.banner_layout.setOnClickListener(v -> {
                            try {
                                if (bannerlist.get(holder.getAdapterPosition()).getPromoApp().equals("1")) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + bannerlist.get(holder.getAdapterPosition()).getPackageId() + "&hl=en")));
                                }
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        holder.bt_banner.setOnClickListener(v -> {
                            try {
                                // The button checks the position first, so a tap during a layout
                                // change does nothing.
                                if (holder.getAdapterPosition() >= 0) {
                                    if (bannerlist.get(holder.getAdapterPosition()).getPromoApp().equals("1")) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + bannerlist.get(holder.getAdapterPosition()).getPackageId() + "&hl=en")));
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return bannerlist.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            Button bt_banner;
            ImageView app_icon, icon;
            TextView package_desc;

            LinearLayout banner_layout;

            ViewHolder(View itemView) {
                super(itemView);
                banner_layout = itemView.findViewById(R.id.banner_layout);
                app_icon = itemView.findViewById(R.id.banner_icon_imageview);
                icon = itemView.findViewById(R.id.icon);
                package_desc = itemView.findViewById(R.id.packageDesc);
                bt_banner = itemView.findViewById(R.id.cta);
            }
        }
    }

    /**
     * Adapter for the exit dialog grid. It keeps the list it is given (appGridData), not a copy,
     * so it shows that list's current contents.
     */
    public class RVExit extends RecyclerView.Adapter<RVExit.ViewHolder> {
        private final List<AppSettings> mList;

        private RVExit(List<AppSettings> mList) {
            // Whatever is later added to the list appears after the adapter is notified.
            this.mList = mList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_more_apps_exit, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (mList.size() > 0) {
                try {
                    holder.tv_exit.setText(mList.get(position).getAppName());
                    Picasso.get()
                            .load(mList.get(position).appiconImage)
                            .placeholder(R.drawable.progspin)
                            .into(holder.iv_exit);
                    holder.ll_exit.setOnClickListener(v -> {
                        try {
                            // A tap while the item has no position (-1) is ignored.
                            if (holder.getAdapterPosition() >= 0) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(mList.get(holder.getAdapterPosition()).getAppId()));
                                startActivity(intent);
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_exit;
            ImageView iv_exit;
            RelativeLayout ll_exit;

            ViewHolder(View itemView) {
                super(itemView);
                iv_exit = itemView.findViewById(R.id.iv_exit);
                tv_exit = itemView.findViewById(R.id.tv_exit);
                ll_exit = itemView.findViewById(R.id.ll_exit);
            }
        }
    }

    /**
     * Daily hairstyle dialog: myDate (1 to 7) picks one of seven drawables, which becomes both the
     * image and the static hairbitmap. "Use" starts DailyOrderAdActivity for request 1001, which
     * onActivityResult handles.
     */
    public class CustomDialogClass extends Dialog {
        public Dialog d;
        ImageView trending_hairr, dismiss_dialog;
        AppCompatTextView tv_use;
        Activity c;
        /**
         * Expected range is 1 to 7. Any other value matches no case, so the image stays empty and
         * hairbitmap keeps its earlier bitmap.
         */
        int myDate;
        TextView txt_dia;

        CustomDialogClass(Activity a, int day) {
            super(a);
            this.c = a;
            this.myDate = day;
        }

        @Override
        protected void onCreate(Bundle saveInstanceState) {
            super.onCreate(saveInstanceState);
            // Must be called before setContentView, since window features cannot be requested once
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.trending_dialog_main);
            trending_hairr = findViewById(R.id.trending_hair);
            dismiss_dialog = findViewById(R.id.dismiss_dialog);
            tv_use = findViewById(R.id.tv_use);
            txt_dia = findViewById(R.id.txt_dia);
            txt_dia.setTypeface(MyApplication.Companion.getRegularAppTypeFace(MainActivity.this));
            tv_use.setTypeface(MyApplication.Companion.getRegularAppTypeFace(MainActivity.this));
            // Only these two flags are set; the other mode flags keep their current values.
            manmode = true;
            boymode = false;
            try {
                switch (myDate) {
                    case 1:
                        // Stored in the static field so the chosen hairstyle is still available
                        // after the dialog closes.
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(),
                                R.drawable.dailyhairstyle1);
                        trending_hairr.setImageBitmap(hairbitmap);
                        break;
                    case 2:
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(),
                                R.drawable.dailyhairstyle2);
                        trending_hairr.setImageBitmap(hairbitmap);
                        break;
                    case 3:
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(),
                                R.drawable.dailyhairstyle3);
                        trending_hairr.setImageBitmap(hairbitmap);
                        break;
                    case 4:
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(),
                                R.drawable.dailyhairstyle4);
                        trending_hairr.setImageBitmap(hairbitmap);
                        break;
                    case 5:
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(),
                                R.drawable.dailyhairstyle5);
                        trending_hairr.setImageBitmap(hairbitmap);
                        break;
                    case 6:
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(),
                                R.drawable.dailyhairstyle6);
                        trending_hairr.setImageBitmap(hairbitmap);
                        break;
                    case 7:
                        hairbitmap = BitmapFactory.decodeResource(c.getResources(),
                                R.drawable.dailyhairstyle7);
                        trending_hairr.setImageBitmap(hairbitmap);
                        break;
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                hairbitmap = BitmapFactory.decodeResource(c.getResources(),
                        R.drawable.dailyhairstyle7);
                trending_hairr.setImageBitmap(hairbitmap);
            } catch (Exception e) {
                e.printStackTrace();
                hairbitmap = BitmapFactory.decodeResource(c.getResources(),
                        R.drawable.dailyhairstyle7);
                trending_hairr.setImageBitmap(hairbitmap);
            }
            // Closes the dialog with no other effect.
            dismiss_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // startActivityForResult here belongs to MainActivity, so the result comes
                    // back to MainActivity.onActivityResult.
                    Intent intent = new Intent(MainActivity.this, DailyOrderAdActivity.class);
                    startActivityForResult(intent, 1001);
                }
            });
        }
    }
}
