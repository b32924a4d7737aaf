/*
 * Lets the user restyle a photo handed over through the static mainbitmap: apply a GPU colour
 * filter, lay a border or template frame and a bokeh or lighting overlay over it, then pass the
 * flattened result to FinalView. The photo sits in tv1 at the bottom of Rl1, frameiv in Rl2 above
 * it and topiv in Rl3 on top, so drawing Rl1 yields the composite. Each category button resets
 * state through hideall, sets contentType, refcode and one mode flag, then shows files stored
 * under /.Hairy/<contentType>, or fetches a JSON item list through a Parse query and a Volley
 * request when that folder is absent. A tap on any online item runs DownloadImage, which saves the
 * category's items to storage and reloads the local list. The mode flags and the shared lists
 * decide what LocalAdapter and FramesAdapter show, so they are reset before they are refilled.
 */
package com.telrania.menhairstyles.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.admobAds.AdsFunctionsKt;
import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.dialog.AdMobFullAd;
import com.telrania.menhairstyles.pojo.AfterEffectPojo;
import com.telrania.menhairstyles.utils.GPUImageFilterTools;
import com.telrania.menhairstyles.utils.LinearWrapper;
import com.telrania.menhairstyles.utils.WrapContentLinearLayoutManager;
import com.telrania.menhairstyles.view.TouchImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameseffectActivity extends LocalizationActivity {

    /**
     * recycler shows stored files through LocalAdapter, serverrecycler shows online items through
     * FramesAdapter, and effectrecycler lists the colour filters; effectrecycler is assigned in
     * initeffects, not in onCreate.
     */
    RecyclerView recycler, serverrecycler, effectrecycler;
    /**
     * Shared by reference with FramesAdapter: makeJsonObjectRequest appends one entry per JSON
     * item and hideall clears it, which also empties whichever adapter holds it.
     */
    public ArrayList<AfterEffectPojo> mFrameList;
    FramesAdapter framesAdapter;
    LocalAdapter localAdapter;
    EffectsAdapter effectsAdapter;
    /**
     * Download URL of the category JSON file, taken from the Parse row in loadservercontent.
     */
    String urlJsonObj;
    ImageView loadingimg, blendbtn, closeseeky, done, save, hideview, deleteframe;
    LinearLayout effectbtn, templatesbtn, borderbtn, bokehbtn, spacebtn, effectlayout, serverlayout, adContainer, seekylayout;
    ImageView effectimg, borderimg, bokehimg, spaceimg, templateimg;
    TextView effecttext, bordertext, bokehtext, spacetext, templatetext;
    int activecolor, deactivecolor;
    Button categorybtn;
    /**
     * Lists built from the JSON items. DownloadImage pairs them by index, so entry i of names must
     * describe the same item as entry i of the URL, thumbnail and foreground lists, which holds
     * when every item carries each key.
     */
    ArrayList<String> alGetItemNames, alGetItemForeground, alGetItemThumbnail, alGetItemUrls;
    /**
     * Stored image files per category, appended by loadLocalContent and cleared by hideall;
     * templatefiles holds thumbnails and templateforegroundfiles the frames matched to them by
     * index.
     */
    ArrayList<File> borderfiles, bokehfiles, spacefiles, templatefiles, templateforegroundfiles;
    /**
     * Both record the most recent file written by SaveImage.
     */
    File isfile;
    String shareImageFileName, contentType;
    /**
     * At most one flag is true at a time. They are boxed Booleans, so setfalse in onCreate has to
     * assign them before any click handler or adapter unboxes them.
     */
    Boolean bordermode, bokehmode, spacemode, templatemode;
    RelativeLayout mainlayout, container, rootview;
    /**
     * Middle layer inside Rl2 that shows the chosen border or template foreground.
     */
    ImageView frameiv;
    RelativeLayout.LayoutParams relativeparams;
    /**
     * Rl1 is the canvas that the save handler captures; Rl2 holds the frame layer and Rl3 the
     * overlay layer.
     */
    RelativeLayout Rl1, Rl2, Rl3;
    /**
     * refcode picks the Parse row read by loadservercontent and is set to 294 to 297 by the
     * category buttons.
     */
    int resultHeight, screenwidth, screenheight, refcode;
    /**
     * tv1 shows the photo at the bottom; topiv shows the bokeh or lighting overlay whose alpha the
     * seek bar sets.
     */
    TouchImageView topiv, tv1, tv2;
    Typeface typeface;
    /**
     * Opacity slider for topiv, revealed by blendbtn and hidden by closeseeky or hideall.
     */
    SeekBar seeky;
    /**
     * mGPUImage renders mainbitmap through filter on the GLSurfaceView; filter is replaced on each
     * effect pick, and the done handler bakes it into a bitmap.
     */
    GPUImage mGPUImage;
    GPUImageFilter filter;
    GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * Static input photo, set through bitmapInformation before this activity is created and read
     * in onCreate; onDestroy recycles and nulls it, so a later instance needs it set again.
     */
    static Bitmap mainbitmap;
    public static final String TAG = "Frameseffectactivity";
    /**
     * Banner created in onCreate, attached by admobbannerad and destroyed in onDestroy.
     */
    AdView adView;
    private AdMobFullAd mAdMobFullAd;
    /**
     * The filter for effect row p is filtersarray[p - 1], because row 0 is the pass-through "None"
     * entry; 24 entries against 25 rows keeps that offset in range.
     */
    GPUImageFilterTools.FilterType filtersarray[] = {
            GPUImageFilterTools.FilterType.ACV_AIMEI,
            GPUImageFilterTools.FilterType.ACV_DANHUANG,
            GPUImageFilterTools.FilterType.ACV_DANLAN,
            GPUImageFilterTools.FilterType.ACV_FUGU,
            GPUImageFilterTools.FilterType.ACV_GAOLENG,
            GPUImageFilterTools.FilterType.ACV_HUAIJIU,
            GPUImageFilterTools.FilterType.ACV_JIAOPIAN,
            GPUImageFilterTools.FilterType.ACV_KEAI,
            GPUImageFilterTools.FilterType.ACV_LOMO,
            GPUImageFilterTools.FilterType.ACV_MORENJIAQIANG,
            GPUImageFilterTools.FilterType.ACV_NUANXIN,
            GPUImageFilterTools.FilterType.ACV_QINGXIN,
            GPUImageFilterTools.FilterType.ACV_RIXI,
            GPUImageFilterTools.FilterType.ACV_WENNUAN,
            GPUImageFilterTools.FilterType.ACV_CURVES01,
            GPUImageFilterTools.FilterType.ACV_CURVES02,
            GPUImageFilterTools.FilterType.ACV_CURVES03,
            GPUImageFilterTools.FilterType.ACV_AQUA,
            GPUImageFilterTools.FilterType.ACV_ARROW,
            GPUImageFilterTools.FilterType.ACV_RIXI,
            GPUImageFilterTools.FilterType.ACV_GREEN,
            GPUImageFilterTools.FilterType.ACV_MIXED,
            GPUImageFilterTools.FilterType.ACV_YELLOW,
            GPUImageFilterTools.FilterType.ACV_ZEEBRA
    };
    /**
     * Thumbnail per effect row; its length of 25 is the row count, so mEffectName and filtersarray
     * (one shorter, for the missing "None") have to grow with it.
     */
    private int[] filterimages =
            {
                    R.drawable.noneeffect,
                    R.drawable.effect1,
                    R.drawable.effect2,
                    R.drawable.effect3,
                    R.drawable.effect4,
                    R.drawable.effect5,
                    R.drawable.effect6,
                    R.drawable.effect7,
                    R.drawable.effect8,
                    R.drawable.effect9,
                    R.drawable.effect10,
                    R.drawable.effect11,
                    R.drawable.effect12,
                    R.drawable.effect13,
                    R.drawable.effect14,
                    R.drawable.effect15,
                    R.drawable.effect16,
                    R.drawable.effect17,
                    R.drawable.effect18,
                    R.drawable.effect19,
                    R.drawable.effect20,
                    R.drawable.effect21,
                    R.drawable.effect22,
                    R.drawable.effect23,
                    R.drawable.effect24,

            };
    /**
     * Label per effect row, indexed the same way as filterimages.
     */
    String mEffectName[] = {
            "None",
            "Aimei",
            "Danhuang",
            "Danlan",
            "Fugu",
            "Gaoleng",
            "Huijiu",
            "Jiaopian",
            "Keai",
            "Lomo",
            "Moren",
            "NuanXin",
            "Qingxin",
            "Rixi",
            "Wennuan",
            "Curves1",
            "Curves2",
            "Curves3",
            "Aqua",
            "Arrow",
            "Berry",
            "Green",
            "Mixed",
            "Yellow",
            "Zebra",
    };
    /**
     * Adapter position of the chosen effect row; starting at 1 selects the first real filter when
     * the list is first bound.
     */
    private int Pos = 1;

    /**
     * Blocks until the whole image has been read, so DownloadImage calls it from its background
     * thread. Returns null on any IOException, and decodeStream can also yield null when the bytes
     * are not a decodable image.
     */
    public static Bitmap getBitmapFromURL(String source) {
        try {
            URL url = new URL(source);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;

        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Stores the photo for onCreate to read, so it has to be called before this activity starts.
     */
    public static void bitmapInformation(Bitmap bitmap) {
        mainbitmap = bitmap;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frameseffect);
        try {
            // Screen size in pixels, used to work out resultHeight.
            final DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenwidth = metrics.widthPixels;
            screenheight = metrics.heightPixels;

            mAdMobFullAd = new AdMobFullAd(FrameseffectActivity.this, getString(R.string.admobfullid));
            mAdMobFullAd.setCancelable(false);

            // Lifts all StrictMode thread checks, which lets hasInternetAccess open its HTTP
            // connection from click handlers on the main thread instead of throwing
            // NetworkOnMainThreadException.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Preloads an interstitial for showad; the load callback ignores its result.
            AdsFunctionsKt.loadInterstitial(this, getResources().getString(R.string.admobfullid), b -> null);
            loadingimg = findViewById(R.id.loadingimg);

            mainlayout = findViewById(R.id.mainview);
            container = findViewById(R.id.container);
            rootview = findViewById(R.id.rootview);
            // The layer views are built in code rather than found in the layout; FIT_XY stretches
            // a frame to the full box so its edges line up with the photo.
            frameiv = new ImageView(FrameseffectActivity.this);
            frameiv.setScaleType(ImageView.ScaleType.FIT_XY);
            topiv = new TouchImageView(FrameseffectActivity.this);
            tv1 = new TouchImageView(FrameseffectActivity.this);
            tv2 = new TouchImageView(FrameseffectActivity.this);

            recycler = findViewById(R.id.recycler);
            serverrecycler = findViewById(R.id.serverrecycler);
            categorybtn = findViewById(R.id.categorybtn);

            activecolor = getResources().getColor(R.color.blue);
            deactivecolor = getResources().getColor(R.color.black);
            effectbtn = findViewById(R.id.effectsbtn);
            borderbtn = findViewById(R.id.borderbtn);
            bokehbtn = findViewById(R.id.bokehbtn);
            spacebtn = findViewById(R.id.spacebtn);
            templatesbtn = findViewById(R.id.templatesbtn);

            effectbtn = findViewById(R.id.effectsbtn);
            effectimg = findViewById(R.id.effectimg);
            borderimg = findViewById(R.id.borderimg);
            bokehimg = findViewById(R.id.bokehimg);
            spaceimg = findViewById(R.id.spaceimg);
            templateimg = findViewById(R.id.templatesimg);

            effecttext = findViewById(R.id.effecttext);
            bordertext = findViewById(R.id.bordertext);
            bokehtext = findViewById(R.id.bokehtext);
            spacetext = findViewById(R.id.spacetext);
            templatetext = findViewById(R.id.templatestext);
            typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");

            save = findViewById(R.id.savebtn);
            hideview = findViewById(R.id.hideview);
            deleteframe = findViewById(R.id.deleteframe);
            blendbtn = findViewById(R.id.blendbtn);
            serverlayout = findViewById(R.id.serverlayout);
            refcode = 0;
            seeky = findViewById(R.id.seeky);
            seekylayout = findViewById(R.id.seekylayout);
            closeseeky = findViewById(R.id.closeseeky);

            mFrameList = new ArrayList<>();
            alGetItemNames = new ArrayList<>();
            alGetItemForeground = new ArrayList<>();
            alGetItemThumbnail = new ArrayList<>();
            alGetItemUrls = new ArrayList<>();

            borderfiles = new ArrayList<>();
            bokehfiles = new ArrayList<>();
            spacefiles = new ArrayList<>();
            templatefiles = new ArrayList<>();
            templateforegroundfiles = new ArrayList<>();
            // initeffects has to run here because it assigns done, effectlayout, mGPUImage and
            // effectrecycler, which the next lines and the handlers below use.
            initeffects();
            effectsAdapter = new EffectsAdapter();
            effectrecycler.setLayoutManager(new LinearWrapper(this, LinearLayoutManager.HORIZONTAL, false));
            effectrecycler.setAdapter(effectsAdapter);
            effectsAdapter.notifyDataSetChanged();

            Rl1 = new RelativeLayout(this);
            Rl2 = new RelativeLayout(this);
            Rl3 = new RelativeLayout(this);
            // Example: a 1080 x 1920 screen gives (1920 - 80 - 1080) / 2 = 380.
            resultHeight = (screenheight - 80 - screenwidth) / 2;

            framesAdapter = new FramesAdapter(mFrameList);
            localAdapter = new LocalAdapter();
            // With the template button hidden, template mode is reachable only if this visibility
            // is changed.
            templatesbtn.setVisibility(View.GONE);
            // The layers take the photo's pixel height so overlays cover the photo exactly; a
            // missing or zero-sized photo falls back to filling the container. Example: a 1080 x
            // 1350 bitmap gives full-width layers 1350 px tall.
            if (mainbitmap != null && mainbitmap.getHeight() != 0 && mainbitmap.getWidth() != 0) {
                relativeparams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, mainbitmap.getHeight());
            } else {
                relativeparams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            }

            // Add order sets drawing order: tv1 at the bottom, then Rl2 with frameiv, then Rl3,
            // which later receives topiv, on top. All layers share relativeparams, so they overlap
            // exactly.
            container.addView(Rl1, relativeparams);
            Rl1.addView(tv1, relativeparams);
            Rl1.addView(Rl2, relativeparams);
            Rl2.addView(frameiv, relativeparams);
            Rl1.addView(Rl3, relativeparams);
            tv1.setScaleType(ImageView.ScaleType.FIT_XY);
            tv1.setImageBitmap(mainbitmap);
            recycler.setAdapter(localAdapter);
            serverrecycler.setAdapter(framesAdapter);
            recycler.setLayoutManager(new WrapContentLinearLayoutManager(this, 3));
            serverrecycler.setLayoutManager(new WrapContentLinearLayoutManager(this, 3));
            // Greys every tab, clears the mode flags before any handler can unbox them, then opens
            // the effects panel with its tab highlighted.
            sethighlight(0);
            setfalse();
            effectlayout.setVisibility(View.VISIBLE);
            // The photo goes into GPUImage only while it still holds pixels, because a recycled
            // bitmap throws when drawn or uploaded.
            if (mainbitmap != null && !mainbitmap.isRecycled())
                mGPUImage.setImage(mainbitmap);
            sethighlight(1);
            adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            admobbannerad();

            // Applies the bundled typeface to every TextView under rootview, buttons included,
            // since Button extends TextView.
            setfontforchilds(rootview);
            // Set before the seek bar listener below is attached, so onProgressChanged does not
            // run and topiv keeps full opacity until the user drags.
            seeky.setProgress(80);
            // Reopens the effect panel and resets GPUImage to the unfiltered photo with the
            // ACV_AIMEI filter, whichever row Pos marks; a NullPointerException here is only
            // logged.
            effectbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideall();
                    sethighlight(1);
                    effectlayout.setVisibility(View.VISIBLE);
                    try {
                        mGPUImage.setImage(mainbitmap);
                        filter = GPUImageFilterTools.createFilterForType(FrameseffectActivity.this, GPUImageFilterTools.FilterType.ACV_AIMEI);
                        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                        mGPUImage.setFilter(filter);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Bakes the current filter into a new bitmap shown in tv1. GPUImage still holds
            // mainbitmap as its source, so a later effect starts again from the unfiltered photo.
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideall();
                    try {
                        Bitmap resultbitmap = mGPUImage.getBitmapWithFilterApplied();
                        tv1.setImageBitmap(resultbitmap);
                        save.setVisibility(View.VISIBLE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Every category handler follows the same steps. hideall empties the lists and flags,
            // then refcode, contentType and one mode flag are set before loading, because
            // isPathExists, loadservercontent and the adapters read them. An existing folder is
            // used as it is without asking the server; otherwise the online list is fetched, or a
            // toast asks for internet.
            borderbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideall();
                    sethighlight(2);
                    refcode = 294;
                    contentType = "borders";
                    bordermode = true;
                    if (isPathExists()) {
                        loadLocalContent();
                    } else {
                        if (hasInternetAccess()) {
                            loadservercontent();
                        } else {
                            Toast.makeText(FrameseffectActivity.this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Same flow for the bokeh category, using refcode 295 and folder "bokeh".
            bokehbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideall();
                    sethighlight(3);
                    refcode = 295;
                    contentType = "bokeh";
                    bokehmode = true;
                    if (isPathExists()) {
                        loadLocalContent();
                    } else {
                        if (hasInternetAccess()) {
                            loadservercontent();
                        } else {
                            Toast.makeText(FrameseffectActivity.this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // The space tab uses contentType "lighting", so its files live under /.Hairy/lighting.
            spacebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideall();
                    sethighlight(4);
                    refcode = 296;
                    contentType = "lighting";
                    spacemode = true;
                    if (isPathExists()) {
                        loadLocalContent();
                    } else {
                        if (hasInternetAccess()) {
                            loadservercontent();
                        } else {
                            Toast.makeText(FrameseffectActivity.this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Template flow; template items also carry foreground images, which are saved to a
            // second folder.
            templatesbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideall();
                    sethighlight(5);
                    refcode = 297;
                    contentType = "templates";
                    templatemode = true;
                    if (isPathExists()) {
                        loadLocalContent();
                    } else {
                        if (hasInternetAccess()) {
                            loadservercontent();
                        } else {
                            Toast.makeText(FrameseffectActivity.this, getResources().getString(R.string.enable_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Flattens everything drawn in Rl1 (photo, frame, and overlay at its current alpha)
            // into one bitmap and hands it to FinalView. The drawing cache is then freed, and
            // showad opens FinalView.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sethighlight(0);
                    Rl1.setDrawingCacheEnabled(true);
                    Bitmap b = Bitmap.createBitmap(Rl1.getDrawingCache());
                    effectlayout.setVisibility(View.GONE);
                    FinalView.bitmapInformation(b);
                    Rl1.destroyDrawingCache();
                    showad();
                }
            });

            // Shows the opacity slider for topiv and hides the item list to make room for it.
            blendbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekylayout.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }
            });
            seeky.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress goes straight into image alpha, where 0 is transparent and 255
                    // opaque; for example, progress 80 gives about 31 % opacity.
                    topiv.setImageAlpha(progress);
                    System.out.println("seeeekyy value alpha" + progress + "alpha" + progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            closeseeky.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekylayout.setVisibility(View.GONE);
                }
            });

            // Closes the item list but keeps whatever frame or overlay was picked.
            hideview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sethighlight(0);
                    recycler.setVisibility(View.GONE);
                    hideview.setVisibility(View.GONE);
                    deleteframe.setVisibility(View.GONE);
                    save.setVisibility(View.VISIBLE);
                }
            });

            // Removes the layer that belongs to the open category: frames live in frameiv, while
            // overlays live in topiv, which is also detached from Rl3. With no category open,
            // every flag is false and nothing is removed.
            deleteframe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sethighlight(0);
                    if (templatemode || bordermode) {
                        frameiv.setImageBitmap(null);
                    } else if (bokehmode || spacemode) {
                        topiv.setImageBitmap(null);
                        Rl3.removeAllViews();
                    }
                    deleteframe.setVisibility(View.GONE);
                    hideview.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                    save.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.wrong_went_msg), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Navigation happens inside the callback, so FinalView opens only after showInterstitial calls
     * back; b is not checked. finish keeps back from returning here.
     */
    public void showad() {
        AdsFunctionsKt.showInterstitial(this, getResources().getString(R.string.admobfullid), b -> {
            startActivity(new Intent(FrameseffectActivity.this, FinalView.class));
            finish();
            return null;
        });
    }

    /**
     * Closes every panel and resets category state: all file and item lists emptied, every mode
     * flag false, and a fresh FramesAdapter bound over the now-empty mFrameList so the online grid
     * shows nothing. Category buttons call it first so their lists refill from empty.
     */
    public void hideall() {
        recycler.setVisibility(View.GONE);
        deleteframe.setVisibility(View.GONE);
        effectlayout.setVisibility(View.GONE);
        serverlayout.setVisibility(View.GONE);
        hideview.setVisibility(View.GONE);
        blendbtn.setVisibility(View.GONE);
        seekylayout.setVisibility(View.GONE);
        borderfiles.clear();
        bokehfiles.clear();
        spacefiles.clear();
        templatefiles.clear();
        templateforegroundfiles.clear();
        mFrameList.clear();
        alGetItemUrls.clear();
        alGetItemThumbnail.clear();
        alGetItemForeground.clear();
        alGetItemNames.clear();
        bordermode = false;
        bokehmode = false;
        spacemode = false;
        templatemode = false;
        framesAdapter = new FramesAdapter(mFrameList);
        serverrecycler.setAdapter(framesAdapter);
    }

    /**
     * Blocks the calling thread for up to the 1500 ms connect timeout and the 1500 ms read timeout.
     * A reply of 204 with an empty body is required. A captive portal that answers with a page of
     * its own makes this return false.
     */
    public boolean hasInternetAccess() {
        // Skips the HTTP probe entirely when no network is active.
        if (isNetworkAvailable()) {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL(getString(R.string.connectivity_check_url))
                        .openConnection());
                // Connection: close asks the server to drop the socket after its reply.
                urlc.setRequestProperty("User-Agent", "Android");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.setReadTimeout(1500);
                urlc.connect();
                return (urlc.getResponseCode() == 204 &&
                        urlc.getContentLength() == 0);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Attaches the banner view created in onCreate and requests an ad; a second call would try to
     * add a view that already has a parent, which throws IllegalStateException.
     */
    public void admobbannerad() {
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Binds the effect panel; tying GPUImage to the GLSurfaceView makes later setImage and
     * setFilter calls render there.
     */
    public void initeffects() {
        done = findViewById(R.id.done);
        effectlayout = findViewById(R.id.effectlayout);
        mGPUImage = new GPUImage(this);
        final GLSurfaceView glSurfaceView = findViewById(R.id.surfaceView);
        mGPUImage.setGLSurfaceView(glSurfaceView);
        effectrecycler = findViewById(R.id.effectsrecycler);
    }

    /**
     * Clears the mode flags and the JSON item lists but leaves the file lists and mFrameList as
     * they are, unlike hideall.
     */
    public void setfalse() {
        bordermode = false;
        bokehmode = false;
        spacemode = false;
        templatemode = false;
        alGetItemUrls.clear();
        alGetItemThumbnail.clear();
        alGetItemForeground.clear();
        alGetItemNames.clear();

    }

    /**
     * Greys every tab icon and label, then colours the pair for position 1 effects, 2 borders, 3
     * bokeh, 4 lighting or 5 templates; 0 or any other value leaves all of them grey.
     */
    public void sethighlight(int position) {
        effectimg.setColorFilter(deactivecolor);
        borderimg.setColorFilter(deactivecolor);
        bokehimg.setColorFilter(deactivecolor);
        spaceimg.setColorFilter(deactivecolor);
        templateimg.setColorFilter(deactivecolor);
        effecttext.setTextColor(deactivecolor);
        bordertext.setTextColor(deactivecolor);
        bokehtext.setTextColor(deactivecolor);
        spacetext.setTextColor(deactivecolor);
        templatetext.setTextColor(deactivecolor);
        switch (position) {
            case 0:
                effectimg.setColorFilter(deactivecolor);
                borderimg.setColorFilter(deactivecolor);
                bokehimg.setColorFilter(deactivecolor);
                spaceimg.setColorFilter(deactivecolor);
                templateimg.setColorFilter(deactivecolor);
                effecttext.setTextColor(deactivecolor);
                bordertext.setTextColor(deactivecolor);
                bokehtext.setTextColor(deactivecolor);
                spacetext.setTextColor(deactivecolor);
                templatetext.setTextColor(deactivecolor);
                break;
            case 1:
                effectimg.setColorFilter(activecolor);
                effecttext.setTextColor(activecolor);
                break;
            case 2:
                borderimg.setColorFilter(activecolor);
                bordertext.setTextColor(activecolor);
                break;
            case 3:
                bokehimg.setColorFilter(activecolor);
                bokehtext.setTextColor(activecolor);
                break;
            case 4:
                spaceimg.setColorFilter(activecolor);
                spacetext.setTextColor(activecolor);
                break;
            case 5:
                templateimg.setColorFilter(activecolor);
                templatetext.setTextColor(activecolor);
                break;
        }
    }

    /**
     * True once the category folder exists, even if it is empty. A folder created by SaveImage
     * therefore stops later clicks from asking the server.
     */
    public Boolean isPathExists() {
        File docsFolder = new File(Environment.getExternalStorageDirectory() + "/.Hairy/" + contentType);
        boolean exists = (docsFolder.exists());
        return exists;
    }

    /**
     * Opens the online panel and queries the AppXML row whose refCode equals refcode, fetching
     * only jsonFile and jsonChangeTag. The callback takes the JSON file's URL and requests it if
     * the connectivity probe passes; a Parse error skips the request and leaves the panel empty.
     */
    public void loadservercontent() {
        serverlayout.setVisibility(View.VISIBLE);
        categorybtn.setText(contentType);
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refcode);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changeTag:" + object.get("jsonChangeTag"));
                            try {
                                ParseFile ParseFileobject = (ParseFile) object.get("jsonFile");
                                urlJsonObj = ParseFileobject.getUrl();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            if (hasInternetAccess()) {
                                makeJsonObjectRequest(urlJsonObj);
                            }
                        } catch (IllegalStateException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the category JSON. imageUrl is a URL prefix, banner is a file name shown in
     * loadingimg, and the array keyed by contentType lists items whose image, thumbnail and
     * foreground names are appended to that prefix. Each item becomes an AfterEffectPojo in
     * mFrameList, and a new FramesAdapter is bound after the loop.
     */
    private void makeJsonObjectRequest(String urlJsonObj) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, null, new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject object) {
                try {
                    JSONArray jsonArray;
                    JSONObject jsonObject;
                    String foldername = object.getString("imageUrl");
                    String banner = object.getString("banner");
                    // The prefix is rewritten before any URL is built, so the banner and every
                    // item URL use the rewritten host.
                    final String loadingimgurl = foldername.replace("legacy-cdn.example", "media-cdn.example");
                    Picasso.get().load(loadingimgurl + banner).into(loadingimg);
                    // The array key equals contentType, for example "bokeh"; a missing key or any
                    // other JSONException stops parsing and skips binding the new adapter.
                    jsonArray = object.getJSONArray(contentType);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        AfterEffectPojo afterEffectPojo = new AfterEffectPojo();
                        jsonObject = jsonArray.getJSONObject(j);
                        if (jsonObject.has("name")) {
                            String name = jsonObject.getString("name");
                            afterEffectPojo.setName(name);
                            // A name is added only when present, so a nameless item shifts the
                            // name indices against the URL list.
                            alGetItemNames.add(name);
                        }
                        if (jsonObject.has("changeTag")) {
                            String changeTag = jsonObject.getString("changeTag");
                            afterEffectPojo.setChangeTag(changeTag);
                        }
                        if (jsonObject.has("image")) {
                            String image = jsonObject.getString("image");
                            // Example: prefix P and image "b1.png" give P + "b1.png", stored both
                            // in the pojo and in alGetItemUrls.
                            afterEffectPojo.setImage(loadingimgurl + image);
                            alGetItemUrls.add(loadingimgurl + image);
                        }
                        if (jsonObject.has("productId")) {
                            String productId = jsonObject.getString("productId");
                            afterEffectPojo.setProductId(productId);
                        }
                        // Thumbnail and foreground are read only for templates; other categories
                        // use the image alone.
                        if (contentType.equalsIgnoreCase("templates")) {
                            if (jsonObject.has("thumbnail")) {
                                String thumbnail = jsonObject.getString("thumbnail");
                                afterEffectPojo.setThumbnail(loadingimgurl + thumbnail);
                                alGetItemThumbnail.add(loadingimgurl + thumbnail);
                            }
                            if (jsonObject.has("foreground")) {
                                String foreground = jsonObject.getString("foreground");
                                afterEffectPojo.setForeground(loadingimgurl + foreground);
                                alGetItemForeground.add(loadingimgurl + foreground);
                            }
                        }
                        mFrameList.add(afterEffectPojo);
                    }
                    try {
                        FramesAdapter ma = new FramesAdapter(mFrameList);
                        serverrecycler.setAdapter(ma);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Request failures are ignored, so the online grid stays empty.
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Queued on the app-wide Volley queue; Volley delivers onResponse later on the main
        // thread.
        MyApplication.Companion.getInstance().addToRequestQueue(jsonObjReq);
    }    //JSON PARSING TO WEBSITE END

    /**
     * Only reports a connected active network; it does not show that the internet is reachable,
     * which hasInternetAccess checks next.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Writes bitmap as /.Hairy/<foldername>/<nameofProduct>.png under external storage, creating
     * folders as needed. The name comes from the server JSON, so isInsideFolder rejects any name
     * whose canonical path leaves the folder, such as one containing ../; failures are logged and
     * nothing is written.
     */
    public void SaveImage(String nameofProduct, int quality, Bitmap bitmap, String foldername) {
        String path = Environment.getExternalStorageDirectory() + "/.Hairy/" + foldername;
        File myDir = new File(path);
        myDir.mkdirs();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            File target = new File(path, nameofProduct + ".png");
            if (!isInsideFolder(myDir, target)) {
                return;
            }
            shareImageFileName = path + nameofProduct + ".png";
            isfile = target;
            FileOutputStream fileOutputStream = new FileOutputStream(isfile);
            BufferedOutputStream oStream = new BufferedOutputStream(fileOutputStream);
            try {
                // PNG is lossless, so quality does not change the written bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, oStream);
                oStream.flush();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed even when compress throws.
                oStream.close();
            }
            // Registers the new file with the media scanner; the completion callback does nothing.
            MediaScannerConnection.scanFile(FrameseffectActivity.this, new String[]{isfile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve .. and symbolic links before comparing. Appending the separator
     * keeps a sibling such as /.Hairy/bordersX from passing as inside /.Hairy/borders. Throws
     * IOException when a path cannot be resolved, which SaveImage's catch logs.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Downloads the items of the open category in the background, stores them on external storage,
     * then shows the local list. Started by any tap in the online grid, it reads the item lists
     * that makeJsonObjectRequest filled.
     */
    class DownloadImage extends AsyncTask<Void, Void, String> {
        Bitmap b, foreground, thumbnail;
        ProgressDialog serverdownload = new ProgressDialog(FrameseffectActivity.this);

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // Non-template categories save each image under its name. Templates save the
                // thumbnail in the category folder and the foreground, under the same name, in the
                // <contentType>foreground folder, which pairs them by file name.
                if (!contentType.equalsIgnoreCase("templates")) {
                    for (int i = 0; i < alGetItemUrls.size(); i++) {
                        b = getBitmapFromURL(alGetItemUrls.get(i));
                        // A failed download yields null and that item is skipped.
                        if (b != null) {
                            SaveImage(alGetItemNames.get(i), 100, b, contentType);
                        }
                    }
                } else {
                    for (int i = 0; i < alGetItemThumbnail.size(); i++) {
                        thumbnail = getBitmapFromURL(alGetItemThumbnail.get(i));
                        foreground = getBitmapFromURL(alGetItemForeground.get(i));
                        if (thumbnail != null) {
                            SaveImage(alGetItemNames.get(i), 100, thumbnail, contentType);
                        }
                        if (foreground != null) {
                            SaveImage(alGetItemNames.get(i), 100, foreground, contentType + "foreground");
                        }
                    }
                }
                // Any exception, such as an index past the end of a shorter list, returns "er"
                // instead.
                return "ok";
            } catch (Exception e) {
                return "er";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            serverdownload.setMessage(getResources().getString(R.string.loading));
            if (!FrameseffectActivity.this.isFinishing()) {
                serverdownload.show();
            }
            // Back presses cannot close the dialog while files download.
            serverdownload.setCancelable(false);
        }

        @Override
        protected void onPostExecute(String a) {
            super.onPostExecute(a);
            // On error the whole activity closes, not just the dialog.
            if (a.equals("er")) {
                serverdownload.dismiss();
                FrameseffectActivity.this.finish();
            } else {
                if (serverdownload.isShowing()) {
                    serverdownload.dismiss();
                }
                if (!FrameseffectActivity.this.isFinishing()) {
                    serverlayout.setVisibility(View.GONE);
                }
                // Reads the folders just written; the mode flag set by the category button decides
                // which list is filled.
                loadLocalContent();
            }
        }
    }

    /**
     * Fills the list for the active mode from its folder (for templates, both thumbnails and
     * foregrounds), shows the item grid, hides save and binds a new LocalAdapter. The lists are
     * appended to, so callers rely on hideall having emptied them.
     */
    public void loadLocalContent() {
        String path = Environment.getExternalStorageDirectory() + "/.Hairy/" + contentType;
        String foregroundpath = Environment.getExternalStorageDirectory() + "/.Hairy/" + contentType + "foreground";
        if (bordermode) {
            try {
                listfiles(path, borderfiles);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (bokehmode) {
            try {
                listfiles(path, bokehfiles);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (spacemode) {
            try {
                listfiles(path, spacefiles);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (templatemode) {
            try {
                listfiles(path, templatefiles);
                listfiles(foregroundpath, templateforegroundfiles);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        recycler.setVisibility(View.VISIBLE);
        deleteframe.setVisibility(View.VISIBLE);
        hideview.setVisibility(View.VISIBLE);
        save.setVisibility(View.GONE);
        try {
            LocalAdapter ma = new LocalAdapter();
            recycler.setAdapter(ma);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects every file under dirPath into filevariable, descending into subfolders depth first.
     * listFiles returns null for a missing or unreadable folder; the resulting
     * NullPointerException is caught and the list is left unchanged. Entries come in listFiles
     * order, which is not sorted.
     */
    public void listfiles(String dirPath, ArrayList<File> filevariable) {
        File targetDir = new File(dirPath);
        try {
            for (File file : targetDir.listFiles()) {
                Log.e("path : ", "  " + file);
                if (file.isFile()) {
                    filevariable.add(file);
                } else if (file.isDirectory()) {
                    listfiles(file.getAbsolutePath(), filevariable);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid of stored files for the active mode; tapping one applies it. Borders load into frameiv,
     * bokeh and lighting load into topiv on Rl3 with the blend button shown, and templates load
     * the foreground at the same index into frameiv.
     */
    private class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.ViewHolder> {

        public LocalAdapter() {

        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView localimg;

            ViewHolder(View view) {
                super(view);
                localimg = view.findViewById(R.id.itemserver);
            }
        }

        @Override
        public LocalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.itemserver, parent, false);
            return new LocalAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final LocalAdapter.ViewHolder holder, final int position) {

            if (bordermode) {
                if (borderfiles.size() > 0) {
                    try {
                        Picasso.get().load(borderfiles.get(holder.getAdapterPosition())).into(holder.localimg);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            } else if (bokehmode) {
                if (bokehfiles.size() > 0) {
                    try {
                        Picasso.get().load(bokehfiles.get(holder.getAdapterPosition())).into(holder.localimg);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            } else if (spacemode) {
                if (spacefiles.size() > 0) {
                    try {
                        Picasso.get().load(spacefiles.get(holder.getAdapterPosition())).into(holder.localimg);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            } else if (templatemode) {
                if (templatefiles.size() > 0) {
                    try {
                        Picasso.get().load(templatefiles.get(holder.getAdapterPosition())).into(holder.localimg);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
            holder.localimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that is no longer bound reports NO_POSITION (-1), so the tap is
                    // ignored.
                    if (holder.getAdapterPosition() >= 0) {
                        if (bordermode) {
                            try {
                                if (borderfiles.size() > 0) {
                                    Picasso.get().load(borderfiles.get(holder.getAdapterPosition())).into(frameiv);
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        } else if (bokehmode) {
                            try {
                                if (bokehfiles.size() > 0) {
                                    // Clearing Rl3 first keeps topiv from being added twice, which
                                    // would throw because a view can have only one parent.
                                    Rl3.removeAllViews();
                                    Rl3.addView(topiv, relativeparams);
                                    Picasso.get().load(bokehfiles.get(holder.getAdapterPosition())).into(topiv);
                                    blendbtn.setVisibility(View.VISIBLE);
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        } else if (spacemode) {
                            try {
                                if (spacefiles.size() > 0) {
                                    Rl3.removeAllViews();
                                    Rl3.addView(topiv, relativeparams);
                                    Picasso.get().load(spacefiles.get(holder.getAdapterPosition())).into(topiv);
                                    blendbtn.setVisibility(View.VISIBLE);
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        } else if (templatemode) {
                            try {
                                // Thumbnail i is taken to match foreground i, which relies on both
                                // folders listing their files in the same order.
                                if (templateforegroundfiles.size() > 0) {
                                    Picasso.get().load(templateforegroundfiles.get(holder.getAdapterPosition())).into(frameiv);
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                        // After any pick the grid closes and save reappears.
                        recycler.setVisibility(View.GONE);
                        hideview.setVisibility(View.GONE);
                        deleteframe.setVisibility(View.GONE);
                        save.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        /**
         * The count follows the same mode flag as onBindViewHolder; with no mode set it is 0.
         */
        @Override
        public int getItemCount() {
            if (bordermode) {
                return borderfiles.size();
            } else if (bokehmode) {
                return bokehfiles.size();
            } else if (spacemode) {
                return spacefiles.size();
            } else if (templatemode) {
                return templatefiles.size();
            }
            return 0;
        }

    }    //SERVER SHOW ARRAY
    /**
     * Grid of online items from the JSON list; templates show the thumbnail URL and other
     * categories the image URL, each fitted to its cell. Any tap starts one DownloadImage for the
     * whole category, not just the tapped item.
     */
    private class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.ViewHolder> {

        /**
         * Holds whatever list it was constructed with, which in this class is the activity's
         * mFrameList, so appends and clears there show up here after the next rebind.
         */
        private ArrayList<AfterEffectPojo> mFrameList;

        public FramesAdapter(ArrayList<AfterEffectPojo> mData) {
            this.mFrameList = mData;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView serverimg;

            ViewHolder(View view) {
                super(view);
                serverimg = view.findViewById(R.id.itemserver);
            }
        }

        @Override
        public FramesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.itemserver, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            if (templatemode) {
                if (mFrameList.size() > 0) {
                    try {
                        Picasso.get().load(mFrameList.get(holder.getAdapterPosition()).getThumbnail()).fit().into(holder.serverimg);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    Picasso.get().load(mFrameList.get(holder.getAdapterPosition()).getImage()).fit().into(holder.serverimg);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            holder.serverimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DownloadImage task = new DownloadImage();
                        task.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return mFrameList.size();
        }

    }

    /**
     * Walks the view tree depth first; ViewGroup is tested before TextView, and a view that is
     * neither is left alone.
     */
    public void setfontforchilds(View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    setfontforchilds(vg.getChildAt(i));
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Horizontal list of colour effects. The chosen row's filter is set on GPUImage while that row
     * is bound, so a tap only records Pos and rebinds every row.
     */
    public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView itemeffect;
            private TextView teffect;

            ViewHolder(View view) {
                super(view);
                itemeffect = view.findViewById(R.id.itemeffect);
                teffect = view.findViewById(R.id.teffect);
            }

        }

        @Override
        public EffectsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_effect, parent, false);
            return new EffectsAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final EffectsAdapter.ViewHolder holder, final int position) {
            // The thumbnail is reset on each bind, so a recycled holder loses any tick left from
            // an earlier selection.
            holder.itemeffect.setImageResource(filterimages[position]);
            holder.teffect.setText(mEffectName[position]);
            holder.itemeffect.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pos = holder.getAdapterPosition();
                    try {
                        EffectsAdapter.this.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
            // Only the bound row matching Pos applies its filter, and its thumbnail is replaced by
            // the tick. Example: tapping row 3 sets Pos to 3, and its rebind applies
            // filtersarray[2], ACV_DANLAN.
            if (Pos == position) {
                if (holder.getAdapterPosition() >= 0) {
                    if (holder.getAdapterPosition() == 0) {
                        // pass-through shaders: the "None" entry shows the image unchanged
                        filter = new GPUImageFilter("attribute vec4 position;\n" +
                                "attribute vec4 inputTextureCoordinate;\n" +
                                " \n" +
                                "varying vec2 textureCoordinate;\n" +
                                " \n" +
                                "void main()\n" +
                                "{\n" +
                                "    gl_Position = position;\n" +
                                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                                "}", "varying highp vec2 textureCoordinate;\n" +
                                " \n" +
                                "uniform sampler2D inputImageTexture;\n" +
                                " \n" +
                                "void main()\n" +
                                "{\n" +
                                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                                "}");
                    } else {
                        // Row p maps to filtersarray[p - 1], so row 24 reaches the last entry at
                        // index 23.
                        filter = GPUImageFilterTools.createFilterForType(FrameseffectActivity.this, filtersarray[holder.getAdapterPosition() - 1]);
                    }
                    // A failure in setFilter is only logged.
                    try {
                        mGPUImage.setFilter(filter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                holder.itemeffect.setImageResource(R.drawable.tickhighlight2);
            }
        }

        @Override
        public int getItemCount() {
            // Row count comes from filterimages, giving 25 rows.
            return filterimages.length;
        }

    }

    /**
     * Back first closes the online panel if it is open; otherwise it asks before leaving, and only
     * the positive button calls finish.
     */
    @Override
    public void onBackPressed() {
        if (serverlayout.getVisibility() == View.VISIBLE) {
            serverlayout.setVisibility(View.GONE);
        } else {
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
    }

    /**
     * Releases the banner, detaches all three adapters, and recycles the static photo so it is not
     * held after this screen closes; super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        recycler.setAdapter(null);
        serverrecycler.setAdapter(null);
        effectrecycler.setAdapter(null);
        framesAdapter = null;
        localAdapter = null;
        effectsAdapter = null;
        if (mainbitmap != null) {
            mainbitmap.recycle();
            mainbitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
