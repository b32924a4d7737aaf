/*
 * Runs the editing screen where a cut-out image is placed over a chosen background and decorated
 * before it is passed to EffectsActivity. Another screen hands over the cut-out through the static
 * receivedbitmap. Bitmap stickers and overlays become NewStickerView children of mFlStickers, and
 * text stickers live in mainstickerview. Each catalog is found through a Parse AppXML record
 * matched by refCode, whose jsonFile URL is then fetched with Volley. Sticker and overlay category
 * JSON is cached under a change tag. Click handlers, network callbacks and inner adapters share
 * state through fields such as mStickerView, the mode flags and the grid lists.
 */
package com.telrania.menhairstyles.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.TextSticker.BitmapStickerIcon;
import com.TextSticker.DeleteIconEvent;
import com.TextSticker.FlipHorizontallyEvent;
import com.TextSticker.FlipVerticallyEvent;
import com.TextSticker.FontProvider;
import com.TextSticker.FontsAdapter;
import com.TextSticker.Sticker;
import com.TextSticker.StickerView;
import com.TextSticker.TextSticker;
import com.TextSticker.ZoomIconEvent;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.admobAds.AdsFunctionsKt;
import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.dialog.Addialogshare;
import com.telrania.menhairstyles.imageedit.base.TitleViews;
import com.telrania.menhairstyles.pojo.Bgpojo;
import com.telrania.menhairstyles.pojo.OverlayCategoryPojo;
import com.telrania.menhairstyles.pojo.StickerCategoryPojo;
import com.telrania.menhairstyles.pojo.SubBannerOverlaypojo;
import com.telrania.menhairstyles.pojo.SubBannerPojo;
import com.telrania.menhairstyles.utils.MultiTouchListener;
import com.telrania.menhairstyles.utils.SaveJson;
import com.telrania.menhairstyles.view.NewStickerView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the background category buttons that initbg
 * registers. Almost every other control gets a lambda in onCreate. All view fields are bound in
 * onCreate, inside one try block. If any step there throws, the activity shows a toast and
 * finishes, so no handler runs against half-bound fields.
 */
public class BGActivity extends BaseActivityNew implements View.OnClickListener {


    /**
     * Built in onCreate as non-cancelable, and dismissed in onDestroy if it is still showing, so
     * the window is not leaked when the activity is torn down.
     */
    Addialogshare addialogshare;
    File isfile;

    Uri yourUri;

    ImageView croppedimage;
    RelativeLayout rootview, container;
    SaveJson saveJson;

    /**
     * Supplies the font names for the font picker. The chosen name has ".ttf" appended and is
     * loaded from the app assets, so each listed name must match an asset file.
     */
    private FontProvider fontProvider;

    /**
     * Holds the text stickers. It is created in code, not from the layout, and it is attached to
     * container only when receivedbitmap is non-null. Most text-styling handlers act on its
     * current sticker.
     */
    private StickerView mainstickerview;
    private TextSticker textsticker;
    /**
     * The bitmap sticker that is currently selected in mFlStickers. addStickerViewBitmap, a
     * sticker touch and the delete handler set it. The erase, flip and paint buttons and
     * onActivityResult read it.
     */
    NewStickerView mStickerView;
    LinearLayout ll_stickerbar, ll_serase, ll_sflip, ll_spaint, ll_sdelete, bgcar, bgbike, bgboat, bgbuggy, bggym, bgkid,
            bganimal, bglove, bgmovie, bgnature, bgparty, bgfashion, bgbeach, nonebg;
    RelativeLayout.LayoutParams lparams1;
    BgAdapter bgAdapter;
    public ArrayList<Bgpojo> bgarraylist;
    /**
     * bgrefcode is the Parse refCode of the background category that onClick picked, and
     * loadbackgrounds queries it. bglistpos is the adapter position of the last background tapped
     * in BgAdapter.
     */
    int bgrefcode, bglistpos;
    RecyclerView bgrecyclerview;
    /**
     * Set from the Parse jsonFile of the background record. It is only overwritten when getUrl
     * succeeds, so a failed read leaves the URL of the category fetched before.
     */
    private String bgurlJsonObj;

    private GridView overlayGridViewCategory, stickerGridViewCategory;
    private GridView overlayGridView, stickerGridView;
    /**
     * Every loop over this frame casts each child to NewStickerView. A child of another type would
     * raise ClassCastException, which those loops catch and print.
     */
    FrameLayout mFlStickers;
    /**
     * A category tap replaces this with an empty list before its request starts. The Volley
     * response then appends to whichever list the field holds when the answer arrives.
     */
    public ArrayList<SubBannerPojo> subbannerGridData;
    public ArrayList<SubBannerOverlaypojo> subbanneroverlayGridData;

    public ArrayList<StickerCategoryPojo> stickerGridDataCategory;
    public ArrayList<Bitmap> stickerGridData;
    public ArrayList<OverlayCategoryPojo> overlayGridDataCategory;
    public ArrayList<Bitmap> overlayGridData;
    private SubcatgStickerGridViewAdapter subcategoryGridAdapter;
    private SubcatgOverlayGridViewAdapter subcategoryGridAdapteroverlay;
    HorizontalScrollView bgbuttonscroll;
    Button italic, bold, underline, size, textcolor, addtext, shadow, txtopacity, textfont;
    SeekBar opacitybar, shadowbar, sizebar;
    HorizontalScrollView textbuttonscroll;
    LinearLayout opacitylayout, shadowlayout, sizelayout;
    RelativeLayout Rl1;
    /**
     * Refreshed from the sub-grid adapter on each tap. The grid position is used as an index into
     * it, so its order must match the adapter's data.
     */
    ArrayList<String> selectedUrls = new ArrayList<String>();
    ArrayList<String> selectedUrls1 = new ArrayList<String>();
    ArrayList<String> selectedNames = new ArrayList<String>();
    ArrayList<String> selectedNames1 = new ArrayList<String>();

    public ImageView hide_view;
    ImageView mainimage, deletebg;
    boolean overlay_set = false;
    private String TAG = "EditImage ";
    ImageView iv;
    /**
     * Both loadStickers and LoadSubCategorySticker write this field. Whichever callback runs last
     * decides its value.
     */
    private String urlJsonObj;
    private String urlJsonObj1;
    /**
     * Each is kept as text via String.valueOf, so a missing jsonChangeTag becomes the string
     * "null". That text is compared against the cached tag and saved along with the JSON.
     */
    String jsonchangetagsticker;
    String jsonchangetagoverlay;

    Typeface typeface;
    LinearLayout adContainer;
    AdView adView;
    /**
     * Flags for the background, sticker and overlay flows. They are set in the click paths and
     * reset together by setadfalse.
     */
    Boolean overlayadmode2 = false;
    Boolean stickeradmode2 = false;

    /**
     * Only one of these is true after the sticker or overlay button is tapped. hide_view reads
     * them to decide which category grid plays the slide-down animation.
     */
    Boolean stickermode = false;
    Boolean overlaymode = false;
    Boolean bgadmode = false;

    public ImageView hidetextlayout;
    LinearLayout backgroundbtn, overlaybtn, stickerbtn, textbtn, savebtn;

    private Animation bottomup, bottomup2, bottomdown;
    ImageView opacityok, shadowok, sizeok, noneimg, animalimg, beachimg, bikeimg, boatimg,
            buggyimg, carimg, fashionimg, gymimg, kidimg, loveimg, movieimg, natureimg, partyimg;

    ImageView backgroundimg, overlayimg, stickerimg, textimg, saveimg;
    TextView backgroundtext, overlaytext, stickertext, texttext, savetext;
    TextView nonetext, animaltext, beachtext, biketext, boattext, buggytext, cartext, fashiontext, gymtext, kidtext, lovetext,
            movietext, naturetext, partytext;
    /**
     * White and black from resources. changeClickedImageColor tints the newly chosen icon with
     * activeColor and dims the previous icon and label with deactiveColor.
     */
    int activeColor, deactiveColor;

    String filePath1, filePath2;
    int refCodee1, refCodee2;
    /**
     * The last highlighted button parts. onCreate first sets them to detached dummy views, so the
     * first changeClickedImageColor call has something to reset.
     */
    private LinearLayout mLlPrev;
    private ImageView mIvPrev;
    private TextView mTvPrev;
    private String filenameSticker, filenameOverlay;
    String[] fileNames1, fileNames2;
    /**
     * Half of the height left after removing 80 pixels and a square of screen width. For example,
     * a 1080 by 1920 screen gives (1920 - 80 - 1080) / 2 = 380.
     */
    int resultheight;

    int screenWidth;
    int screenHeight;

    /**
     * Shown when mFlStickers receives a touch and hidden again by hideall, together with tvAlpha.
     */
    LinearLayout alphalayout;

    SeekBar alphaseekbar;

    TextView tvAlpha;

    /**
     * Request code for EraseCropActivity. StickerPaintActivity uses the literal 1111, and
     * onActivityResult tells the two apart by these values.
     */
    private static final int REQUEST_CODE_ERASE_CROP_ACTIVITY = 2;

    /**
     * Static handoff of the cut-out image. bitmapInformation must set it before this activity
     * starts. onDestroy recycles it and sets it back to null.
     */
    public static Bitmap receivedbitmap;
    String string, string2;
    String shareImageFileName;
    String path;

/**
 * Shown by loadbg before a background fetch. It is hidden by a Volley error, by BgAdapter once
 * enough thumbnails load, or by the "none" button.
 */
private LinearLayout progressLoadingIndicator;

    /**
     * Binds every view and wires every handler, then starts loading the sticker and overlay
     * catalogs. The order matters: views must be found before listeners that use them are set, and
     * the dummy previous-selection views must exist before the first highlight call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are applied before setContentView, so the first layout pass already
        // has no status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bg);

        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            // Preloads the interstitial now, so showad can show it later on save. The completion
            // callback here does nothing and returns null.
            AdsFunctionsKt.loadInterstitial(BGActivity.this, getResources().getString(R.string.admobfullid), v->null);

            adContainer = (LinearLayout) findViewById(R.id.banner_container);


            saveJson = new SaveJson();

 progressLoadingIndicator = (LinearLayout) findViewById(R.id.progressLoadingIndicator);
            rootview = findViewById(R.id.rootview);
            container = findViewById(R.id.container);
            mainimage = findViewById(R.id.mainimage);
            croppedimage = findViewById(R.id.croppedimage);

            alphalayout = findViewById(R.id.alphalayout);

            alphaseekbar = findViewById(R.id.alphaseekbar);

            tvAlpha = findViewById(R.id.tv_alpha);

            activeColor = getResources().getColor(R.color.white);

            deactiveColor = getResources().getColor(R.color.black);

            // Loaded once here and used by setfontforchilds at the end of onCreate, so it has to
            // be ready before that call.
            typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");


            ll_stickerbar = (LinearLayout) findViewById(R.id.ll_stickerbar);
            ll_serase = (LinearLayout) findViewById(R.id.ll_serase);
            ll_sflip = (LinearLayout) findViewById(R.id.ll_sflip);
            ll_spaint = (LinearLayout) findViewById(R.id.ll_spaint);
            ll_sdelete = (LinearLayout) findViewById(R.id.ll_sdelete);

            mFlStickers = (FrameLayout) findViewById(R.id.fl_stickers);
            // Detached placeholder views. changeClickedImageColor always resets the previous
            // selection, and these give it something harmless to reset on its first call.
            mIvPrev = new ImageView(BGActivity.this);
            mTvPrev = new TextView(BGActivity.this);
            mLlPrev = new LinearLayout(BGActivity.this);

            backgroundbtn = findViewById(R.id.backgroundbtn);
            overlaybtn = findViewById(R.id.overlaybtn);
            stickerbtn = findViewById(R.id.stickerbtn);
            textbtn = findViewById(R.id.textbtn);
            savebtn = findViewById(R.id.savebtn);

            backgroundimg = findViewById(R.id.backgroundimg);
            overlayimg = findViewById(R.id.overlayimg);
            stickerimg = findViewById(R.id.stickerimg);
            textimg = findViewById(R.id.textimg);
            saveimg = findViewById(R.id.saveimg);

            backgroundtext = findViewById(R.id.backgroundtext);
            overlaytext = findViewById(R.id.overlaytext);
            stickertext = findViewById(R.id.stickertext);
            texttext = findViewById(R.id.texttext);
            savetext = findViewById(R.id.savetext);


            deletebg = findViewById(R.id.deletebg);
            // Must run before the nonebg lambda below, because initbg assigns nonebg.
            initbg();
            // Starts with the same refCode as the animal category, and the list position at 0.
            bgrefcode = 299;
            bglistpos = 0;
            bgrecyclerview = (RecyclerView) findViewById(R.id.bgrecyclerview);
            bgarraylist = new ArrayList<>();
            bgAdapter = new BgAdapter(bgarraylist);
            bgrecyclerview.setAdapter(bgAdapter);
            // Backgrounds are shown two per row. BgAdapter is given the same list object as
            // bgarraylist, so clearing or filling one changes what the adapter shows.
            bgrecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
            bgbuttonscroll = findViewById(R.id.bgbtnscroll);

            stickerGridDataCategory = new ArrayList<StickerCategoryPojo>();
            stickerGridData = new ArrayList<Bitmap>();
            stickerGridView = (GridView) findViewById(R.id.stickerGridView);
            stickerGridViewCategory = (GridView) findViewById(R.id.stickerGridViewCategory);
            hide_view = findViewById(R.id.hide_view);

            // Prepared non-cancelable here. onDestroy dismisses it only if it is still showing.
            addialogshare = new Addialogshare(this);
            addialogshare.setCancelable(false);

            overlayGridDataCategory = new ArrayList<OverlayCategoryPojo>();
            overlayGridData = new ArrayList<Bitmap>();
            overlayGridView = (GridView) findViewById(R.id.overlayGridView);
            overlayGridData = new ArrayList<Bitmap>();
            overlayGridViewCategory = (GridView) findViewById(R.id.overlayGridViewCategory);
            hidetextlayout = findViewById(R.id.hidetextlayout);

            // bottomup slides the category grids in, bottomup2 slides the button strips and option
            // panels in, and bottomdown plays when they are hidden.
            bottomup = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.bottom_up);
            bottomup2 = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.bottom_up2);

            bottomdown = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.bottom_down);


            // This lambda replaces the listener that initbg set on nonebg, so a tap on "none"
            // never reaches onClick. It resets the main image to the default frame and closes the
            // picker without any network call.
            nonebg.setOnClickListener(v -> {
                changeClickedImageColor(nonebg, noneimg, nonetext, activeColor, deactiveColor);

                mainimage.setImageResource(R.drawable.backgroundframe0);

                try {
                    progressLoadingIndicator.setVisibility(View.GONE);

                    bgbuttonscroll.setVisibility(View.GONE);
                    bgrecyclerview.setVisibility(View.GONE);
                    hide_view.setVisibility(View.GONE);
                    deletebg.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            // A code-built StickerView for text. It is attached to container further down, and
            // only if a cut-out bitmap was handed over.
            mainstickerview = new StickerView(this);

            textbuttonscroll = findViewById(R.id.textbuttonsscroll);
            opacitybar = findViewById(R.id.opacitybar);
            shadowbar = findViewById(R.id.shadowbar);
            sizebar = findViewById(R.id.sizebar);

            italic = findViewById(R.id.italicbutton);
            underline = findViewById(R.id.underlinebutton);
            bold = findViewById(R.id.boldbutton);
            txtopacity = findViewById(R.id.textopacity);
            shadow = findViewById(R.id.textshadow);
            textcolor = findViewById(R.id.textcolorbutton);
            textfont = findViewById(R.id.textfont);
            size = findViewById(R.id.textsize);
            addtext = findViewById(R.id.addbutton);
            shadowlayout = findViewById(R.id.shadowlayout);
            shadowok = findViewById(R.id.shadowok);
            opacitylayout = findViewById(R.id.opacitylayout);
            opacityok = findViewById(R.id.opacityok);
            sizelayout = findViewById(R.id.sizelayout);
            sizeok = findViewById(R.id.sizeok);

            fontProvider = new FontProvider(getResources());


            // Removes the selected sticker and hides the bar. If other stickers remain, the last
            // child, which is the one drawn on top, becomes selected with its border and the bar
            // is shown again. With none left the bar stays hidden.
            ll_sdelete.setOnClickListener(view -> {
                ll_stickerbar.setVisibility(View.GONE);
                mFlStickers.removeView(mStickerView);
                if (mFlStickers.getChildCount() > 0) {
                    NewStickerView stickerView = (NewStickerView) mFlStickers.getChildAt(mFlStickers.getChildCount() - 1);
                    stickerView.setBorderVisibility(true);
                    mStickerView = stickerView;
                    ll_stickerbar.setVisibility(View.VISIBLE);
                }
            });

            // Sends the selected sticker's bitmap through static fields to EraseCropActivity in
            // sticker mode. onActivityResult puts the edited bitmap back when the result is OK.
            ll_serase.setOnClickListener(view -> {
                if (mStickerView != null) {
                    EraseCropActivity.sStickerMode = true;
                    EraseCropActivity.bitmapinformation(mStickerView.getBitmap());
                    startActivityForResult(new Intent(BGActivity.this, EraseCropActivity.class).putExtra("isStickerMode", true), REQUEST_CODE_ERASE_CROP_ACTIVITY);
                } else {
                    Toast.makeText(BGActivity.this,getResources().getString(R.string.add_sticker), Toast.LENGTH_SHORT).show();
                }
            });

            // Mirrors the selected sticker's bitmap. invalidate makes the change show on the next
            // frame.
            ll_sflip.setOnClickListener(view -> {
                mStickerView.flipBitmap();
                mStickerView.invalidate();
            });

            // The selected bitmap goes out through StickerPaintActivity.sBitmap, and the painted
            // result comes back through the same static field in onActivityResult under code 1111.
            ll_spaint.setOnClickListener(view -> {
                Intent intent = new Intent(BGActivity.this, StickerPaintActivity.class);
                StickerPaintActivity.sBitmap = mStickerView.getBitmap();
                startActivityForResult(intent, 1111);
            });

            // Second argument is the corner position of the icon on the sticker
            BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(BGActivity.this, R.drawable.icon_delete), 1);
            deleteIcon.setIconEvent(new DeleteIconEvent());

            BitmapStickerIcon zoomIcon = new BitmapStickerIcon(
                    ContextCompat.getDrawable(BGActivity.this, R.drawable.icon_resize),
                    3);
            zoomIcon.setIconEvent(new ZoomIconEvent());

            BitmapStickerIcon flipIcon = new BitmapStickerIcon(
                    ContextCompat.getDrawable(BGActivity.this, R.drawable.icon_flip),
                    0);
            flipIcon.setIconEvent(new FlipHorizontallyEvent());

            BitmapStickerIcon flipIcon1 = new BitmapStickerIcon(
                    ContextCompat.getDrawable(BGActivity.this, R.drawable.icon_flip_vertical),
                    2);
            flipIcon1.setIconEvent(new FlipVerticallyEvent());

            // The icons are attached before any sticker is added. Unlocked lets stickers be moved.
            // The save path later sets it to locked.
            mainstickerview.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, flipIcon1));
            mainstickerview.setLocked(false);
            mainstickerview.setConstrained(true);

            // Configures the textsticker field with default text, colour and centring. resizeText
            // is called after the text and alignment are set, so the size fits them.
            textsticker = new TextSticker(BGActivity.this);
            textsticker.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background)));
            textsticker.setText(getString(R.string.hello_world));
            textsticker.setTextColor(Color.BLACK);
            textsticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            textsticker.resizeText();

            // The seek bar and the image start at the same 235 of 255. The first slider move then
            // continues from the alpha already shown.
            alphaseekbar.setProgress(235);

            croppedimage.setImageAlpha(235);

            // Sets the cut-out image's alpha directly from the slider.
            alphaseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Values of 20 and below are ignored, so the image cannot be faded to near
                    // invisible. Dragging to 10 leaves the last value above 20 on screen.
                    if (i > 20) {
                        try {

                            croppedimage.setImageAlpha(i);

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            // Text sticker events only log, except for the two handlers below that act on the
            // current TextSticker.
            mainstickerview.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
                @Override
                public void onStickerAdded(@NonNull Sticker sticker) {

                }

                @Override
                public void onStickerClicked(@NonNull Sticker sticker) {
                    Log.d(TAG, "onStickerClicked");

                }

                @Override
                public void onStickerDeleted(@NonNull Sticker sticker) {
                    Log.d(TAG, "onStickerDeleted");

                }

                @Override
                public void onStickerDragFinished(@NonNull Sticker sticker) {
                    Log.d(TAG, "onStickerDragFinished");

                }

                @Override
                public void onStickerTouchedDown(@NonNull Sticker sticker) {
                    Log.d(TAG, "onStickerTouchedDown");

                }

                @Override
                public void onStickerZoomFinished(@NonNull Sticker sticker) {
                    Log.d(TAG, "onStickerZoomFinished");

                }

                // Redraws only when the current sticker is a TextSticker. A tap outside the
                // stickers then refreshes the text sticker's look.
                @Override
                public void onStickerNotClicked() {
                    if (mainstickerview.getCurrentSticker() instanceof TextSticker) {

                        mainstickerview.invalidate();
                        Log.d(TAG, "onStickerNotClicked");

                    }
                }

                @Override
                public void onStickerFlipped(@NonNull Sticker sticker) {
                    Log.d(TAG, "onStickerFlipped");

                }

                // Opens an edit dialog for the current TextSticker, filled with its text. Other
                // sticker types get no dialog; only the log line runs.
                @Override
                public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                    if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                        LayoutInflater inflater = LayoutInflater.from(BGActivity.this);
                        final View dialogview = inflater.inflate(R.layout.custom_dailog, null);

                        // The current text is kept in string2 and shown in the field with focus,
                        // so the user edits it rather than retyping it.
                        string2 = ((TextSticker) mainstickerview.getCurrentSticker()).getText();
                        AlertDialog.Builder builder = new AlertDialog.Builder(BGActivity.this);
                        builder.setView(dialogview);
                        final EditText dialogEditText = dialogview.findViewById(R.id.dialogEditText);
                        dialogEditText.setText(string2);
                        dialogEditText.requestFocus();
                        // Non-cancelable, so only Update or Cancel closes the dialog.
                        builder.setCancelable(false)
                                .setPositiveButton(R.string.update_text, (dialog, id) -> {
                                    // Writes the new text into the current sticker and calls
                                    // resizeText, so the bounds fit the new length before the
                                    // redraw. The empty-string concatenation only turns the text
                                    // into a String. The fresh textsticker made here has only its
                                    // height read and printed.
                                    textsticker = new TextSticker(getApplicationContext());
                                    string = dialogEditText.getText().toString();
                                    ((TextSticker) mainstickerview.getCurrentSticker()).setText(string + "");
                                    ((TextSticker) mainstickerview.getCurrentSticker()).resizeText();
                                    mainstickerview.invalidate();
                                    float height = textsticker.getHeight();
                                    System.out.println("height of sticker " + height);
                                })

                                .setNegativeButton(R.string.cancel, (dialog, id) -> {

                                    dialog.cancel();
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    Log.d(TAG, "onDoubleTapped: double tap will be with two click");
                }
            });

            // Both catalogs start loading as soon as the screen opens. The category grids can then
            // be filled before the user taps the overlay or sticker button.
            loadStickers();
            loadOverlays();

            iv = new ImageView(this);
            Rl1 = new RelativeLayout(this);

            resultheight = (screenHeight - 80 - screenWidth) / 2;

            // Without a handed-over bitmap, the cut-out stays empty and mainstickerview is never
            // attached. Text stickers added later are then not shown in container.
            if (receivedbitmap != null) {
                croppedimage.setImageBitmap(receivedbitmap);

                // MultiTouchListener lets the user move and scale the cut-out. The full-size
                // params make the text sticker layer cover the whole container.
                croppedimage.setOnTouchListener(new MultiTouchListener());

                lparams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(mainstickerview, lparams1);
            }


            // The screen opens with the background strip showing and the background button
            // highlighted.
            bgbuttonscroll.setVisibility(View.VISIBLE);
            bgbuttonscroll.startAnimation(bottomup2);
            changeClickedImageColor(backgroundbtn, backgroundimg, backgroundtext, activeColor, deactiveColor);

            // The banner is only configured here. It is added to the layout and loaded only when
            // fbbannerad is called.
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

            // Walks the whole layout and gives every TextView, including Buttons, the Montserrat
            // typeface loaded above.
            setfontforchilds(rootview);

            // hideall first clears every panel, then only the background strip is shown. Both mode
            // flags are cleared, so hide_view will not animate a sticker or overlay grid.
            backgroundbtn.setOnClickListener(view -> {
                hideall();
                changeClickedImageColor(backgroundbtn, backgroundimg, backgroundtext, activeColor, deactiveColor);

                // A chained assignment: stickermode gets false, then overlaymode gets the same
                // value.
                overlaymode = stickermode = false;

                if (bgbuttonscroll.getVisibility() != View.VISIBLE) {
                    bgbuttonscroll.setVisibility(View.VISIBLE);
                    bgbuttonscroll.startAnimation(bottomup2);
                }
            });

            // Opens the overlay category grid only with a connection. hide_view is made visible to
            // dismiss it. Without a network only a toast appears, and overlaymode stays true.
            overlaybtn.setOnClickListener(view -> {
                hideall();
                changeClickedImageColor(overlaybtn, overlayimg, overlaytext, activeColor, deactiveColor);
                overlaymode = true;
                stickermode = false;
                bgadmode = false;

                if (isNetworkAvailable()) {
                    overlayGridViewCategory.startAnimation(bottomup);
                    overlayGridViewCategory.setVisibility(View.VISIBLE);
                    overlayGridView.setVisibility(View.GONE);
                    hide_view.setVisibility(View.VISIBLE);
                    overlayadmode2 = false;
                } else
                    Toast.makeText(BGActivity.this,getResources().getString(R.string.internet_overlay), Toast.LENGTH_SHORT).show();

            });
            // Mirrors the overlay handler for stickers. The sub-grid is hidden so a new category
            // choice starts from the categories.
            stickerbtn.setOnClickListener(view -> {
                hideall();
                changeClickedImageColor(stickerbtn, stickerimg, stickertext, activeColor, deactiveColor);
                stickermode = true;
                overlaymode = false;
                bgadmode = false;

                if (isNetworkAvailable()) {
                    stickerGridView.setVisibility(View.GONE);
                    stickerGridViewCategory.startAnimation(bottomup);
                    stickerGridViewCategory.setVisibility(View.VISIBLE);
                    hide_view.setVisibility(View.VISIBLE);
                    stickeradmode2 = false;
                } else
                    Toast.makeText(BGActivity.this,getResources().getString(R.string.enable_stciker), Toast.LENGTH_SHORT).show();
            });
            // fullScroll to FOCUS_LEFT brings the text tool strip back to its first button each
            // time it opens.
            textbtn.setOnClickListener(view -> {
                hideall();
                changeClickedImageColor(textbtn, textimg, texttext, activeColor, deactiveColor);
                textbuttonscroll.setVisibility(View.VISIBLE);
                textbuttonscroll.startAnimation(bottomup2);
                textbuttonscroll.fullScroll(View.FOCUS_LEFT);
            });
            // Captures the finished composition. The same steps run from the title bar's next
            // button in initTitle.
            savebtn.setOnClickListener(view -> {

                hideall();
                changeClickedImageColor(savebtn, saveimg, savetext, activeColor, deactiveColor);

                try {
                    // Borders are hidden first so selection frames do not appear in the captured
                    // image.
                    for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                        NewStickerView stickerView = (NewStickerView) mFlStickers.getChildAt(i);
                        stickerView.setBorderVisibility(false);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Locking the text sticker view before the capture stops further sticker
                // interaction on this screen.
                mainstickerview.setLocked(true);

                // The drawing cache of container holds the background, the cut-out, mFlStickers
                // and the text layer. The bitmap is built from it before destroyDrawingCache is
                // called, and EffectsActivity receives it through its static setter.
                container.setDrawingCacheEnabled(true);

                Bitmap ui_bitmap_to_share = Bitmap.createBitmap( container.getDrawingCache() );

                EffectsActivity.bitmapInformation( ui_bitmap_to_share );
                container.destroyDrawingCache();

                // showad starts EffectsActivity and finishes this one from the interstitial
                // callback.
                showad();
                });

            // A tap on the canvas closes the text option panels. It also slides down whichever
            // tool strip is open; the animation only plays if that strip was visible.
            container.setOnClickListener(view -> {
                opacitylayout.setVisibility(View.GONE);
                sizelayout.setVisibility(View.GONE);
                shadowlayout.setVisibility(View.GONE);
                if (textbuttonscroll.getVisibility() == View.VISIBLE) {
                    textbuttonscroll.setVisibility(View.GONE);
                    textbuttonscroll.startAnimation(bottomdown);
                }
                if (bgbuttonscroll.getVisibility() == View.VISIBLE) {
                    bgbuttonscroll.setVisibility(View.GONE);
                    bgbuttonscroll.startAnimation(bottomdown);
                }


            });
            // Hides only the text tool strip. The option panels are hidden separately by their own
            // OK buttons or by hideall.
            hidetextlayout.setOnClickListener(view -> {
                textbuttonscroll.setVisibility(View.GONE);
                textbuttonscroll.startAnimation(bottomdown);
            });

            // Puts back the default frame and closes the background picker. bgrefcode is left as
            // it was.
            deletebg.setOnClickListener(view -> {
                mainimage.setImageResource(R.drawable.backgroundframe0);
                deletebg.setVisibility(View.GONE);
                hide_view.setVisibility(View.GONE);
                bgrecyclerview.setVisibility(View.GONE);
            });
            // Works as a tap-outside area. Everything is hidden first, then the slide-down
            // animation plays on the grid the mode flags point to, and on the background list if
            // it was open.
            hide_view.setOnClickListener(view -> {
                hideall();
                if (stickermode)
                    stickerGridViewCategory.startAnimation(bottomdown);
                if (overlaymode)
                    overlayGridViewCategory.startAnimation(bottomdown);
                if (bgrecyclerview.getVisibility() == View.VISIBLE) {
                    bgrecyclerview.setVisibility(View.GONE);
                    bgrecyclerview.startAnimation(bottomdown);
                }
                deletebg.setVisibility(View.GONE);
            });
            // Each tap adds a new centred text sticker with placeholder text to mainstickerview. A
            // toast tells the user to double-tap it to edit.
            addtext.setOnClickListener(view -> {
                TextSticker sticker = new TextSticker(this);
                sticker.setText(getString(R.string.tap_me));
                sticker.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background)));
                sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                sticker.resizeText();
                mainstickerview.addSticker(sticker);

                Toast.makeText(this,getResources().getString(R.string.tap_double), Toast.LENGTH_LONG).show();
            });

            // The styling buttons below all act only when the current sticker is a TextSticker.
            // Otherwise they show the same "add text" toast.
            italic.setOnClickListener(view -> {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {

                    ((TextSticker) mainstickerview.getCurrentSticker()).setStyle(-0.25f);
                    mainstickerview.invalidate();
                } else {
                    Toast.makeText(BGActivity.this,getResources().getString(R.string.add_sticker_text), Toast.LENGTH_SHORT).show();
                }
            });
            underline.setOnClickListener(view -> {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {

                    ((TextSticker) mainstickerview.getCurrentSticker()).setUnderline(true);
                    mainstickerview.invalidate();
                } else {
                    Toast.makeText(BGActivity.this,getResources().getString(R.string.add_sticker_text), Toast.LENGTH_SHORT).show();
                }
            });
            // Bold and underline pass true on every press, so these buttons only switch the style
            // on.
            bold.setOnClickListener(view -> {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker) mainstickerview.getCurrentSticker()).setBold(true);
                    mainstickerview.invalidate();
                } else {
                    Toast.makeText(BGActivity.this,getResources().getString(R.string.add_sticker_text), Toast.LENGTH_SHORT).show();
                }
            });
            // Lists the provider's font names in a dialog. The one picked is loaded from assets as
            // the name plus ".ttf", and resizeText refits the sticker to the new glyph widths.
            textfont.setOnClickListener(view -> {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    List<String> fontNames = fontProvider.getFontNames();
                    FontsAdapter fontsAdapter = new FontsAdapter(BGActivity.this, fontNames, fontProvider);
                    new AlertDialog.Builder(BGActivity.this).setTitle(R.string.select_font).setAdapter(fontsAdapter, (dialog, which) -> {
                        String selectFontName = fontNames.get(which) + ".ttf";
                        Typeface typeface = Typeface.createFromAsset(getAssets(), selectFontName);
                        ((TextSticker) mainstickerview.getCurrentSticker()).setTypeface(typeface);
                        ((TextSticker) mainstickerview.getCurrentSticker()).resizeText();
                        mainstickerview.invalidate();
                    }).show();
                } else {
                    Toast.makeText(BGActivity.this,getResources().getString(R.string.add_sticker_text), Toast.LENGTH_SHORT).show();
                }
            });

            // Each of the shadow, opacity and size panels opens by hiding the other two and
            // hidetextlayout, so only one slider panel shows at a time.
            shadow.setOnClickListener(view -> {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    shadowlayout.setVisibility(View.VISIBLE);
                    shadowlayout.startAnimation(bottomup2);
                    opacitylayout.setVisibility(View.GONE);
                    sizelayout.setVisibility(View.GONE);
                    hidetextlayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(BGActivity.this,getResources().getString(R.string.add_sticker_text), Toast.LENGTH_SHORT).show();
                }
            });
            // The OK buttons hide only their own panel, with the slide-down animation.
            shadowok.setOnClickListener(view -> {
                shadowlayout.setVisibility(View.GONE);
                shadowlayout.startAnimation(bottomdown);
            });

            txtopacity.setOnClickListener(view -> {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    opacitylayout.setVisibility(View.VISIBLE);
                    opacitylayout.startAnimation(bottomup2);
                    sizelayout.setVisibility(View.GONE);
                    shadowlayout.setVisibility(View.GONE);
                    hidetextlayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(BGActivity.this,getResources().getString(R.string.add_sticker_text), Toast.LENGTH_SHORT).show();
                }
            });
            opacityok.setOnClickListener(view -> {
                opacitylayout.setVisibility(View.GONE);
                opacitylayout.startAnimation(bottomdown);
            });

            size.setOnClickListener(view -> {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    sizelayout.setVisibility(View.VISIBLE);
                    sizelayout.startAnimation(bottomup2);
                    shadowlayout.setVisibility(View.GONE);
                    opacitylayout.setVisibility(View.GONE);
                    hidetextlayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(BGActivity.this,getResources().getString(R.string.add_sticker_text), Toast.LENGTH_SHORT).show();
                }
            });
            sizeok.setOnClickListener(view -> {
                sizelayout.setVisibility(View.GONE);
                sizelayout.startAnimation(bottomdown);
            });
            // Opens a circular colour wheel that starts at white.
            textcolor.setOnClickListener(view -> {

                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    ColorPickerDialogBuilder
                            .with(BGActivity.this)
                            .setTitle(getString(R.string.select_color))
                            .initialColor(Color.WHITE)
                            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                            .density(8)
                            .setPositiveButton(getString(R.string.ok), (dialog, selectedColor, allColors) -> {
                                // The current sticker is checked again when OK is pressed, because
                                // the selection may have changed while the dialog was open.
                                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                                    ((TextSticker) mainstickerview.getCurrentSticker()).setTextColor(selectedColor);
                                    mainstickerview.invalidate();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {

                            })
                            .build()
                            .show();
                } else {
                    Toast.makeText(BGActivity.this,getResources().getString(R.string.add_sticker_text), Toast.LENGTH_SHORT).show();
                }

            });

            // Starts at the maximum of 255, which the listener maps to an alpha of about 212.
            opacitybar.setProgress(255);

            opacitybar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // The progress is divided by 1.2 and truncated. For example, progress 255
                    // gives 212 and progress 60 gives 50, so full opacity is never reached from
                    // this bar.
                    if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                        try {
                            ((TextSticker) mainstickerview.getCurrentSticker()).setAlpha((int) (i / 1.2));
                            mainstickerview.invalidate();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            shadowbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                        // Integer division by 8. Progress 100 becomes a shadow of 12, and progress
                        // 0 to 7 all give 0.
                        try {
                            ((TextSticker) mainstickerview.getCurrentSticker()).setShadow(i / 8);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mainstickerview.invalidate();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            sizebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                    // Text size is progress plus 64, so progress 0 gives 64 and progress 36 gives
                    // 100. There is no type check here. If the current sticker is not a
                    // TextSticker or is null, the cast or call throws, the catch prints it, and
                    // nothing changes.
                    try {
                        ((TextSticker) mainstickerview.getCurrentSticker()).setTextsize(i + 64);
                        mainstickerview.invalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // A touch that reaches the sticker frame shows the alpha slider and its label, which
            // hideall hides again.
            mFlStickers.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (alphalayout.getVisibility() == View.GONE) {
                        alphalayout.setVisibility(View.VISIBLE);

                    }

                    if (tvAlpha.getVisibility() == View.GONE) {
                        tvAlpha.setVisibility(View.VISIBLE);

                    }

                    // Returning false leaves the event unconsumed, so the frame's normal touch
                    // handling still runs.
                    return false;
                }
            });


        } catch (Exception ex) {
            // Any failure during setup ends the screen after a toast, instead of leaving it partly
            // wired.
            Toast.makeText(BGActivity.this,getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
            finish();

        }

    }

    /**
     * Styles the shared title bar white with black text. Back goes through onBackPressed and its
     * confirm dialog. The share icon is turned into a next arrow.
     */
    @Override
    protected void initTitle(TitleViews view) {
      view.custom_title.setBackgroundResource(R.color.white);
        setStatusBarColorRes(R.color.white);
        view.tv_title.setText(R.string.background);
        view.tv_title.setTextColor(getResources().getColor(R.color.black));
        view.iv_back.setVisibility(View.VISIBLE);
        view.iv_share.setVisibility(View.VISIBLE);
        view.iv_share.setImageResource(R.drawable.ic_baseline_navigate_next_24);
        view.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Repeats the save-button sequence: hide sticker borders, lock the text layer, capture
        // container into EffectsActivity, then showad.
        view.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideall();
                changeClickedImageColor(savebtn, saveimg, savetext, activeColor, deactiveColor);

                try {
                    for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                        NewStickerView stickerView = (NewStickerView) mFlStickers.getChildAt(i);
                        stickerView.setBorderVisibility(false);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mainstickerview.setLocked(true);

                container.setDrawingCacheEnabled(true);

                Bitmap ui_bitmap_to_share = Bitmap.createBitmap( container.getDrawingCache() );

                EffectsActivity.bitmapInformation( ui_bitmap_to_share );
                container.destroyDrawingCache();

                showad();
            }
        });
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
     * The callback runs after the interstitial, or after it is skipped. Only then does the next
     * screen start and this activity finish, so the captured bitmap must already be handed over
     * before this call.
     */
    public void showad() {

        AdsFunctionsKt.showInterstitial(BGActivity.this, getResources().getString(R.string.admobfullid), (adshow) -> {
            startActivity(new Intent(BGActivity.this, EffectsActivity.class));
            finish();
            return null;
        });
    }

    /**
     * Attaches the banner and loads it. The same AdView cannot be added to a second parent, so
     * this is meant to be called once.
     */
    public void fbbannerad() {
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Clears all three ad flags together. Category taps call this before loading a new list.
     */
    public void setadfalse() {
        overlayadmode2 = false;
        stickeradmode2 = false;
        bgadmode = false;
    }

    /**
     * Binds the fourteen background category buttons with their icons and labels, and registers
     * this activity as their click listener. onCreate later gives nonebg its own lambda.
     */
    public void initbg() {
        nonebg = (LinearLayout) findViewById(R.id.nonebg);
        bganimal = (LinearLayout) findViewById(R.id.bgbtnanimal);
        bgbeach = (LinearLayout) findViewById(R.id.bgbtnbeach);
        bgbike = (LinearLayout) findViewById(R.id.bgbtnbike);
        bgboat = (LinearLayout) findViewById(R.id.bgbtnboat);
        bgbuggy = (LinearLayout) findViewById(R.id.bgbtnbuggy);
        bgcar = (LinearLayout) findViewById(R.id.bgbtncar);
        bgfashion = (LinearLayout) findViewById(R.id.bgbtnfashion);
        bgkid = (LinearLayout) findViewById(R.id.bgbtnkid);
        bglove = (LinearLayout) findViewById(R.id.bgbtnlove);
        bgmovie = (LinearLayout) findViewById(R.id.bgbtnmovie);
        bgnature = (LinearLayout) findViewById(R.id.bgbtnnature);
        bgparty = (LinearLayout) findViewById(R.id.bgbtnparty);
        bggym = (LinearLayout) findViewById(R.id.bgbtngym);

        animalimg = findViewById(R.id.animalimg);
        noneimg = findViewById(R.id.noneimg);
        beachimg = findViewById(R.id.beachimg);
        bikeimg = findViewById(R.id.bikeimg);
        boatimg = findViewById(R.id.boatimg);
        buggyimg = findViewById(R.id.buggyimg);
        carimg = findViewById(R.id.carimg);
        fashionimg = findViewById(R.id.fashionimg);
        kidimg = findViewById(R.id.kidimg);
        loveimg = findViewById(R.id.loveimg);
        movieimg = findViewById(R.id.movieimg);
        natureimg = findViewById(R.id.natureimg);
        partyimg = findViewById(R.id.partyimg);
        gymimg = findViewById(R.id.gymimg);

        nonetext = findViewById(R.id.nonetext);
        animaltext = findViewById(R.id.animaltext);
        beachtext = findViewById(R.id.beachtext);
        biketext = findViewById(R.id.biketext);
        boattext = findViewById(R.id.boattext);
        buggytext = findViewById(R.id.buggytext);
        cartext = findViewById(R.id.cartext);
        fashiontext = findViewById(R.id.fashiontext);
        kidtext = findViewById(R.id.kidtext);
        lovetext = findViewById(R.id.lovetext);
        movietext = findViewById(R.id.movietext);
        naturetext = findViewById(R.id.naturetext);
        partytext = findViewById(R.id.partytext);
        gymtext = findViewById(R.id.gymtext);

        // These registrations send taps to onClick, except nonebg, whose listener onCreate
        // replaces.
        nonebg.setOnClickListener(this);
        bganimal.setOnClickListener(this);
        bgbeach.setOnClickListener(this);
        bgbike.setOnClickListener(this);
        bgboat.setOnClickListener(this);
        bgbuggy.setOnClickListener(this);
        bgcar.setOnClickListener(this);
        bgfashion.setOnClickListener(this);
        bgkid.setOnClickListener(this);
        bglove.setOnClickListener(this);
        bgmovie.setOnClickListener(this);
        bgnature.setOnClickListener(this);
        bgparty.setOnClickListener(this);
        bggym.setOnClickListener(this);
    }

    /**
     * Runs when a background category is tapped. It hides the other panels, keeps the category
     * strip open, sets the refCode, highlights the tapped button, clears the current list and
     * starts a fetch.
     */
    @Override
    public void onClick(View v) {
        hideall();
        bgbuttonscroll.setVisibility(View.VISIBLE);
        // Maps each button to its Parse refCode. For example, a tap on bgbtnbike sets bgrefcode to
        // 569 before the fetch below reads it.
        switch (v.getId()) {


            case R.id.bgbtnanimal: {
                bgrefcode = 299;
                changeClickedImageColor(findViewById(R.id.bgbtnanimal), animalimg, animaltext, activeColor, deactiveColor);


            }
            break;
            case R.id.bgbtnbeach: {
                bgrefcode = 300;
                changeClickedImageColor(findViewById(R.id.bgbtnbeach), beachimg, beachtext, activeColor, deactiveColor);


            }
            break;
            case R.id.bgbtnbike: {
                bgrefcode = 569;
                changeClickedImageColor(findViewById(R.id.bgbtnbike), bikeimg, biketext, activeColor, deactiveColor);


            }
            break;
            case R.id.bgbtnboat: {
                bgrefcode = 570;
                changeClickedImageColor(findViewById(R.id.bgbtnboat), boatimg, boattext, activeColor, deactiveColor);

            }
            break;
            case R.id.bgbtnbuggy: {
                bgrefcode = 564;
                changeClickedImageColor(findViewById(R.id.bgbtnbuggy), buggyimg, buggytext, activeColor, deactiveColor);


            }
            break;

            case R.id.bgbtncar: {
                bgrefcode = 563;
                changeClickedImageColor(findViewById(R.id.bgbtncar), carimg, cartext, activeColor, deactiveColor);


            }
            break;
            case R.id.bgbtnfashion: {
                bgrefcode = 566;
                changeClickedImageColor(findViewById(R.id.bgbtnfashion), fashionimg, fashiontext, activeColor, deactiveColor);


            }
            break;
            case R.id.bgbtngym: {
                bgrefcode = 575;
                changeClickedImageColor(findViewById(R.id.bgbtngym), gymimg, gymtext, activeColor, deactiveColor);


            }
            break;
            case R.id.bgbtnkid: {
                bgrefcode = 565;
                changeClickedImageColor(findViewById(R.id.bgbtnkid), kidimg, kidtext, activeColor, deactiveColor);


            }
            break;
            case R.id.bgbtnlove: {
                bgrefcode = 298;
                changeClickedImageColor(findViewById(R.id.bgbtnlove), loveimg, lovetext, activeColor, deactiveColor);


            }
            break;
            case R.id.bgbtnmovie: {
                bgrefcode = 571;
                changeClickedImageColor(findViewById(R.id.bgbtnmovie), movieimg, movietext, activeColor, deactiveColor);


            }
            break;
            case R.id.bgbtnnature: {
                bgrefcode = 305;
                changeClickedImageColor(findViewById(R.id.bgbtnnature), natureimg, naturetext, activeColor, deactiveColor);


            }
            break;
            case R.id.bgbtnparty: {
                bgrefcode = 306;
                changeClickedImageColor(findViewById(R.id.bgbtnparty), partyimg, partytext, activeColor, deactiveColor);


            }
            break;
            default:
                break;


        }
        // The list is emptied before the fetch, so the grid never shows the previous category's
        // images while the new ones load.
        setadfalse();
        bgarraylist.clear();
        bgAdapter.notifyDataSetChanged();
        // With a connection, loadbg shows the loading UI and starts loadbackgrounds. Without one,
        // the list stays empty and only a toast appears.
        if (isNetworkAvailable()) {
            bgadmode = true;
            new loadbg().execute();
        } else
            Toast.makeText(BGActivity.this,  getResources().getString(R.string.enable_background), Toast.LENGTH_SHORT).show();

    }

    /**
     * Looks up the AppXML row for the current bgrefcode, taking only the jsonFile and
     * jsonChangeTag keys. It then hands that file's URL to jsonrequestbg. Unlike stickers and
     * overlays, background JSON is always fetched fresh, with no change-tag cache.
     */
    public void loadbackgrounds() {
        try {


            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));


            // bgrefcode is read when the query is built. A later tap on another category starts
            // its own query.
            query.whereEqualTo("refCode", bgrefcode);


            // Only a successful lookup continues. A failed query leaves the cleared list empty.
            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        System.out.println("XML FILE:" + object.get("jsonFile"));
                        System.out.println("changeTag:" + object.get("jsonChangeTag"));
                        try {
                            // If the jsonFile value is missing or is not a ParseFile, the error is
                            // printed and bgurlJsonObj keeps its earlier value.
                            bgurlJsonObj = ((com.parse.ParseFile) object.get("jsonFile")).getUrl();
                        } catch (Exception dd) {
                            dd.printStackTrace();
                        }

                        System.out.println("PARSEOBJECTURLLL" + bgurlJsonObj);
                        // Connectivity is checked again, because it may have dropped while the
                        // Parse query ran.
                        if (isNetworkAvailable()) {
                            jsonrequestbg(bgurlJsonObj);

                        }

                    } catch (IllegalStateException ee) {
                        ee.printStackTrace();
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches a background list and replaces the list with one Bgpojo per entry of
     * "backgrounds". This response uses the key "imageurl" in lower case, while the sticker and
     * overlay responses use "imageUrl". JSON keys are case sensitive.
     */
    private void jsonrequestbg(String url) {

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            Log.d(TAG, response.toString());
            try {
                // Every occurrence of the first host string in the base URL is replaced by the
                // second. Each entry's "image" is then appended to it. For example, a base of "P/"
                // and an entry "x.jpg" give "P/x.jpg".
                String imageurl = response.getString("imageurl").replace("legacy-cdn.example", "assets-cdn.example");
                System.out.println("bgitemlistttt");
                JSONArray backgrounds = response.getJSONArray("backgrounds");
                // Each response replaces the list, so a slower answer for an earlier category is
                // not mixed in.
                bgarraylist.clear();
                for (int i = 0; i < backgrounds.length(); i++) {
                    Bgpojo bg = new Bgpojo();
                    JSONObject article = backgrounds.getJSONObject(i);
                    // An entry without "image" is still added to the list, with no image set.
                    if (article.has("image")) {
                        bg.setImage(imageurl + article.getString("image"));

                    }

                    bgarraylist.add(bg);
                    // The adapter is notified after each item, so thumbnails appear while the loop
                    // is still running.
                    bgAdapter.notifyDataSetChanged();

                    System.out.println("bgitemlistttt" + bgarraylist);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
            VolleyLog.d(TAG, "Error: " + error.getMessage());
            // On a failed request only the loading indicator is hidden. The list stays as it was
            // cleared.
            progressLoadingIndicator.setVisibility(View.GONE);
        });

// Adding request to request queue
        MyApplication.Companion.getInstance().addToRequestQueue(req);
    }

    /**
     * Hides every tool panel, grid, strip and the hide_view scrim, so each button starts from a
     * clean screen. Only ll_stickerbar is null-checked, so the rest must already be bound by
     * onCreate.
     */
    public void hideall() {
        if(ll_stickerbar!=null)
            ll_stickerbar.setVisibility(View.GONE);
        textbuttonscroll.setVisibility(View.GONE);
        stickerGridView.setVisibility(View.GONE);
        stickerGridViewCategory.setVisibility(View.GONE);

        opacitylayout.setVisibility(View.GONE);
        shadowlayout.setVisibility(View.GONE);
        stickerGridViewCategory.setVisibility(View.GONE);
        stickerGridView.setVisibility(View.GONE);
        sizelayout.setVisibility(View.GONE);
        hide_view.setVisibility(View.GONE);
        hidetextlayout.setVisibility(View.GONE);


        overlayGridView.setVisibility(View.GONE);
        overlayGridViewCategory.setVisibility(View.GONE);
        bgrecyclerview.setVisibility(View.GONE);
        bgbuttonscroll.setVisibility(View.GONE);
        deletebg.setVisibility(View.GONE);

        // The visibility checks only avoid redundant updates. The result is GONE either way.
        if(alphalayout.getVisibility()==View.VISIBLE){
            alphalayout.setVisibility(View.GONE);
        }
        if(tvAlpha.getVisibility()==View.VISIBLE){
            tvAlpha.setVisibility(View.GONE);
        }

    }

    /**
     * Wraps loadbackgrounds in an AsyncTask so the loading UI is shown first on the UI thread.
     */
    public class loadbg extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressLoadingIndicator.setVisibility(View.VISIBLE);
                bgbuttonscroll.setVisibility(View.VISIBLE);
                bgrecyclerview.setVisibility(View.VISIBLE);
                hide_view.setVisibility(View.VISIBLE);
                deletebg.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The doInBackground result only tells onPostExecute whether to finish the activity.
         */
        @Override
        protected String doInBackground(Void... params) {

            try {


                // loadbackgrounds only starts an asynchronous Parse query. This method returns "ok"
                // before any background has arrived. The items are added later in the Volley
                // response.
                loadbackgrounds();

                return "ok";
            } catch (Exception e) {
                return "er";
            }
        }

        /**
         * "er" comes only from an exception escaping loadbackgrounds, and in that case the whole
         * activity is closed.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("er")) {
                finish();
            }
        }
    }

    /**
     * Must be called by the launching screen before it starts this activity. onCreate reads the
     * bitmap once, and onDestroy recycles it.
     */
    public static void bitmapInformation(Bitmap temp_bitmap) {
        receivedbitmap = temp_bitmap;
    }

    /**
     * Puts edited sticker bitmaps back into the selected sticker. Paint results arrive under 1111
     * through StickerPaintActivity.sBitmap. Erase results arrive under
     * REQUEST_CODE_ERASE_CROP_ACTIVITY through EraseCropActivity.finalbitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1111) {
            mStickerView.setBitmap(StickerPaintActivity.sBitmap);
        }

        // The erase result is applied only when it is OK, carries the isStickerMode extra set to
        // true as sent in the request, and a sticker is still selected.
        if (requestCode == REQUEST_CODE_ERASE_CROP_ACTIVITY && resultCode == RESULT_OK
                && data.getBooleanExtra("isStickerMode", false) && mStickerView != null) {
            mStickerView.setBitmap(EraseCropActivity.finalbitmap);
        }
    }

    /**
     * Back does not call super, so the activity closes only through the dialog's Yes button, which
     * calls finish. No dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        new OoOAlertDialog.Builder(BGActivity.this)
                .setTitle(getString(R.string.exit))
                .setMessage(getString(R.string.exit_msg))
                .setImage(R.mipmap.ic_back_banner)
                .setCancelable(false)
                .setAnimation(br.com.joinersa.oooalertdialog.Animation.ZOOM)
                .setPositiveButton(getString(R.string.yes), this::finish)
                .setNegativeButton(getString(R.string.no), null)
                .build();
    }

    /**
     * Wraps a downloaded bitmap in a new NewStickerView, built with the application context. All
     * existing borders are cleared, the new view is added on top, and it becomes mStickerView with
     * the sticker bar showing. Both sticker and overlay taps come here.
     */
    private void addStickerViewBitmap(Bitmap bitmap) {
        NewStickerView stickerView = new NewStickerView(MyApplication.Companion.getInstance());
        stickerView.setBitmap(bitmap);

        // Touching a sticker selects it. Every border is cleared, the touched one gets a border,
        // and it becomes mStickerView for the bar's actions.
        stickerView.setListener(new NewStickerView.StickerActionListener() {
            @Override
            public void onTouch(NewStickerView stickerView) {
                try {
                    ll_stickerbar.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                        NewStickerView child = (NewStickerView) mFlStickers.getChildAt(i);
                        child.setBorderVisibility(false);
                    }
                    stickerView.setBorderVisibility(true);
                    mStickerView = stickerView;

                    // The main image's touch listener is cleared, so later touches go to the
                    // stickers rather than the background.
                    if (mainimage != null)
                        mainimage.setOnTouchListener(null);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onDoubleTap(NewStickerView stickerView) {

            }
        });


        // Clears all current borders, so only the sticker being added ends up bordered.
        try {
            for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                NewStickerView child = (NewStickerView) mFlStickers.getChildAt(i);
                child.setBorderVisibility(false);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        stickerView.setKeyValue("");
        // Starts fully opaque, at 255 of 255.
        stickerView.setBitmapAlpha(255);
        // Added last, so it is drawn on top. The delete handler relies on this when it picks the
        // last child as the next selection.
        mFlStickers.addView(stickerView);
        mStickerView = stickerView;
        ll_stickerbar.setVisibility(View.VISIBLE);
        Log.e("vis", "visited");
    }

    /**
     * True only when there is an active network and it reports connected. No active network counts
     * as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches the overlay category list from AppXML refCode 270. The cached copy is used while the
     * server's change tag matches. Otherwise the JSON is downloaded, saved with the new tag and
     * parsed. Either path ends in makeJsonObjectRequestOverlays.
     */
    public void loadOverlays() {

        try {

            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));

            // A fixed refCode for the overlay catalog, unlike backgrounds, whose refCode depends
            // on the category tapped.
            query.whereEqualTo("refCode", 270);


            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {


                        // String.valueOf turns a missing tag into "null", so a missing tag is
                        // compared and saved as that text.
                        jsonchangetagoverlay = String.valueOf(object.get("jsonChangeTag"));
                        System.out.println("jsonnnchangetag overlay " + jsonchangetagoverlay);
                        try {
                            // Reuse the cached JSON while the change tag is unchanged
                            if (saveJson.checkJsonChangeTag("overlays", jsonchangetagoverlay, BGActivity.this)) {
                                System.out.println("Jsonnn overlay from memory");
                                makeJsonObjectRequestOverlays(saveJson.getJsonFromInternalStorage("overlays", BGActivity.this));
                            } else {
                                System.out.println("Jsonnn overlay from server");
                                // The download is used only when the tag differs from the cached
                                // one.
                                urlJsonObj1 = ((ParseFile) object.get("jsonFile")).getUrl();
                                JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, urlJsonObj1, null, response -> {
                                    // The JSON is saved with its tag before parsing, so the next
                                    // launch can take the cached path even if parsing fails here.
                                    saveJson.saveJsonToInternalStorage("overlays", jsonchangetagoverlay, response, BGActivity.this);
                                    makeJsonObjectRequestOverlays(response);
                                }, error -> 
                                {
                                });

                                MyApplication.Companion.getInstance().addToRequestQueue(req);
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }
            });
        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }

    /**
     * Appends one OverlayCategoryPojo per entry of "categories" and then sets the category grid
     * adapter. A missing "imageUrl" or "categories" key throws JSONException, which is printed,
     * and the grid stays unfilled.
     */
    private void makeJsonObjectRequestOverlays(JSONObject response) {
        try {
            // The same host substitution as for stickers. Each category image is this base plus
            // the entry's "image" value.
            String iconurl = response.getString("imageUrl").replace("legacy-cdn.example", "assets-cdn.example");


            JSONArray categories = response.getJSONArray("categories");

            for (int i = 0; i < categories.length(); i++) {
                OverlayCategoryPojo category = new OverlayCategoryPojo();
                JSONObject article = categories.getJSONObject(i);
                if (article.has("name")) {
                    category.setName(article.getString("name"));
                }
                if (article.has("version")) {
                    category.setVersion(article.getString("version"));

                }
                if (article.has("packageId")) {
                    category.setPackageId(article.getString("packageId"));
                }
                if (article.has("id")) {
                    category.setId(article.getString("id"));
                }
                if (article.has("image")) {
                    category.setImage(iconurl + article.getString("image"));
                }
                // The list is appended to and never cleared. It is loaded once, when the activity
                // is created.
                overlayGridDataCategory.add(category);

                System.out.println("LISTTTTAPPSETTING" + overlayGridDataCategory);
            }
            // The adapter is set on the UI thread, and only when at least one category was parsed.
            runOnUiThread(() -> {
                if (overlayGridDataCategory.size() != 0) {
                    settingoverlayAdapterCategory(overlayGridDataCategory);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Points the field at the given list and builds a new category adapter over it. setGridData
     * then refreshes the grid.
     */
    public void settingoverlayAdapterCategory(ArrayList<OverlayCategoryPojo> overlayGridData1) {
        overlayGridDataCategory = overlayGridData1;
        OverlayGridViewAdapterCategory customsubcatgoverlayGridAdapter = new OverlayGridViewAdapterCategory(BGActivity.this, R.layout.category_overlay_layout, overlayGridDataCategory);
        customsubcatgoverlayGridAdapter.setGridData(overlayGridDataCategory);
        overlayGridViewCategory.setAdapter(customsubcatgoverlayGridAdapter);
    }

    /**
     * Looks up the overlay sub-category's AppXML row by the refCode from the tapped category id.
     * Its jsonFile URL is passed to makeJsonObjectRequestSubOverlay.
     */
    public void LoadSubCategoryOverlay(int refcode) {

        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));

            query.whereEqualTo("refCode", refcode);


            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        System.out.println("XML FILE:" + object.get("jsonFile"));
                        System.out.println("changeTag:" + object.get("jsonChangeTag"));
                        try {
                            urlJsonObj1 = ((com.parse.ParseFile) object.get("jsonFile")).getUrl();
                        } catch (Exception dd) {
                            dd.printStackTrace();
                        }

                        System.out.println("PARSEOBJECTURLLL" + urlJsonObj1);
                        // Connectivity is checked again after the Parse round trip, before
                        // starting the Volley request.
                        if (isNetworkAvailable()) {

                            makeJsonObjectRequestSubOverlay(urlJsonObj1);
                        }

                    } catch (IllegalStateException ee) {
                        ee.printStackTrace();
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one overlay category's item list and appends a SubBannerOverlaypojo per entry to
     * subbanneroverlayGridData, which the category tap has already reset. The grid adapter is then
     * rebuilt on the UI thread.
     */
    private void makeJsonObjectRequestSubOverlay(String url1) {

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url1, null, response -> {
            Log.d(TAG, response.toString());
            try {
                String iconurl = response.getString("imageUrl");
                // getString on the array returns its JSON text. This value is only printed, and
                // the items are read through getJSONArray below.
                String appurl = response.getString("overlays");
                System.out.println("ICONURLLLL" + iconurl);
                System.out.println("APPURLLLL" + appurl);

                JSONArray dataarticle = response.getJSONArray("overlays");
                for (int i = 0; i < dataarticle.length(); i++) {
                    SubBannerOverlaypojo overlay = new SubBannerOverlaypojo();
                    JSONObject article = dataarticle.getJSONObject(i);
                    if (article.has("name")) {
                        overlay.setName(article.getString("name"));
                    }
                    if (article.has("changeTag")) {
                        overlay.setChangeTag(article.getString("changeTag"));
                    }
                    if (article.has("image")) {
                        // Here the base URL is used as sent, without the host replacement the
                        // category lists get.
                        overlay.setImage(iconurl + article.getString("image"));
                    }
                    if (article.has("productId")) {
                        overlay.setProductId(article.getString("productId"));

                    }

                    // Appends to the list the field holds now. Two overlapping requests for
                    // different categories would both add to whichever list is current.
                    subbanneroverlayGridData.add(overlay);

                    System.out.println("LISTTTTAPPSETTING" + subbanneroverlayGridData);
                }


                runOnUiThread(() -> settingAdapterSubOverlay(subbanneroverlayGridData));


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> VolleyLog.d(TAG, "Error: " + error.getMessage()));

// Adding request to request queue
        MyApplication.Companion.getInstance().addToRequestQueue(req);
    }

    /**
     * Replaces the field and builds a new adapter. It is the one the item click handlers read URLs
     * from through subcategoryGridAdapteroverlay.
     */
    public void settingAdapterSubOverlay(ArrayList<SubBannerOverlaypojo> subbanneroverlayGridData1) {
        subbanneroverlayGridData = subbanneroverlayGridData1;

        subcategoryGridAdapteroverlay = new SubcatgOverlayGridViewAdapter(BGActivity.this, R.layout.sub_overlay_row_layout, subbanneroverlayGridData);

        subcategoryGridAdapteroverlay.setGridData(subbanneroverlayGridData);

        overlayGridView.setAdapter(subcategoryGridAdapteroverlay);
    }

    /**
     * Downloads and decodes an image with a blocking HttpURLConnection, so it must run off the
     * main thread. It returns null on any IOException, and decodeStream returns null for data it
     * cannot decode.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (IOException e) {
            // An IOException from opening, reading or closing the connection gives null.
            return null;
        }
    }

    /**
     * Same flow as loadOverlays, but for the sticker catalog at refCode 201, with its cache stored
     * under "stickers". Either path ends in makeJsonObjectRequestStickers.
     */
    public void loadStickers() {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));

            // A fixed refCode for the sticker catalog.
            query.whereEqualTo("refCode", 201);


            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {

                        jsonchangetagsticker = String.valueOf(object.get("jsonChangeTag"));
                        System.out.println("jsonnnchangetag sticker " + jsonchangetagsticker);
                        try {
                            // Reuse the cached JSON while the change tag is unchanged
                            if (saveJson.checkJsonChangeTag("stickers", jsonchangetagsticker, BGActivity.this)) {
                                System.out.println("Jsonnn sticker from memory");
                                makeJsonObjectRequestStickers(saveJson.getJsonFromInternalStorage("stickers", BGActivity.this));
                            } else {
                                System.out.println("Jsonnn sticker from server");
                                urlJsonObj = ((ParseFile) object.get("jsonFile")).getUrl();
                                JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, urlJsonObj, null, response -> {
                                    saveJson.saveJsonToInternalStorage("stickers", jsonchangetagsticker, response, BGActivity.this);
                                    makeJsonObjectRequestStickers(response);
                                }, error -> 
                                {
                                });

                                MyApplication.Companion.getInstance().addToRequestQueue(req);
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }
            });
        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }

    /**
     * Appends one StickerCategoryPojo per "categories" entry, using the host-replaced base URL for
     * images. The category grid adapter is set on the UI thread only when the list is not empty.
     */
    private void makeJsonObjectRequestStickers(JSONObject response) {
        try {
            String iconurl = response.getString("imageUrl").replace("legacy-cdn.example", "assets-cdn.example");

            JSONArray categories = response.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                StickerCategoryPojo category = new StickerCategoryPojo();
                JSONObject article = categories.getJSONObject(i);
                if (article.has("name")) {
                    category.setName(article.getString("name"));
                }

                if (article.has("version")) {
                    category.setVersion(article.getString("version"));
                }
                if (article.has("image")) {
                    category.setImage(iconurl + article.getString("image"));

                }
                if (article.has("packageId")) {
                    category.setPackageId(article.getString("packageId"));
                }
                if (article.has("id")) {
                    category.setId(article.getString("id"));
                }
                // The list is appended to and never cleared. It is filled once per activity.
                stickerGridDataCategory.add(category);

            }
            runOnUiThread(() -> {
                if (stickerGridDataCategory.size() != 0) {
                    settingAdapterCategory(stickerGridDataCategory);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the field with the given list and attaches a fresh category adapter to
     * stickerGridViewCategory.
     */
    public void settingAdapterCategory(ArrayList<StickerCategoryPojo> stickerGridData1) {

        stickerGridDataCategory = stickerGridData1;
        StickerGridViewAdapterCategory customsubcatgstickerGridAdapter = new StickerGridViewAdapterCategory(BGActivity.this, R.layout.category_sticker_layout, stickerGridDataCategory);
        customsubcatgstickerGridAdapter.setGridData(stickerGridDataCategory);
        stickerGridViewCategory.setAdapter(customsubcatgstickerGridAdapter);
    }


    /**
     * Resolves the sticker sub-category's AppXML row for the tapped category id, then fetches its
     * JSON with makeJsonObjectRequestSubSticker.
     */
    public void LoadSubCategorySticker(int refcode) {

        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));

            query.whereEqualTo("refCode", refcode);


            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        System.out.println("XML FILE:" + object.get("jsonFile"));
                        System.out.println("changeTag:" + object.get("jsonChangeTag"));
                        // A failure to read the file URL is swallowed without printing, and
                        // urlJsonObj keeps its earlier value.
                        try {
                            urlJsonObj = ((com.parse.ParseFile) object.get("jsonFile")).getUrl();
                        } catch (Exception ignored) {
                        }

                        System.out.println("PARSEOBJECTURLLL" + urlJsonObj);

                        if (isNetworkAvailable()) {
                            makeJsonObjectRequestSubSticker(urlJsonObj);
                        }

                    } catch (IllegalStateException ee) {
                        ee.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one sticker category's items and appends a SubBannerPojo per entry to
     * subbannerGridData. Image URLs are the response's "imageUrl" plus each entry's "image". The
     * grid adapter is then rebuilt on the UI thread.
     */
    private void makeJsonObjectRequestSubSticker(String url) {

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            Log.d(TAG, response.toString());
            try {
                String iconurl = response.getString("imageUrl");
                String appurl = response.getString("stickers");
                System.out.println("ICONURLLLL" + iconurl);
                System.out.println("APPURLLLL" + appurl);

                JSONArray dataarticle = response.getJSONArray("stickers");
                for (int i = 0; i < dataarticle.length(); i++) {
                    SubBannerPojo sticker = new SubBannerPojo();
                    JSONObject article = dataarticle.getJSONObject(i);
                    if (article.has("name")) {
                        sticker.setName(article.getString("name"));
                    }
                    if (article.has("changeTag")) {
                        sticker.setChangeTag(article.getString("changeTag"));

                    }
                    if (article.has("image")) {
                        sticker.setImage(iconurl + article.getString("image"));
                    }
                    if (article.has("productId")) {
                        sticker.setProductId(article.getString("productId"));

                    }

                    // Appends to the list set by the category tap. The adapter is built only after
                    // the loop, on the UI thread.
                    subbannerGridData.add(sticker);
                    System.out.println("LISTTTTAPPSETTING" + subbannerGridData);
                }


                runOnUiThread(() -> settingAdapterSubSticker(subbannerGridData));


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> VolleyLog.d(TAG, "Error: " + error.getMessage()));

// Adding request to request queue
        MyApplication.Companion.getInstance().addToRequestQueue(req);
    }


    /**
     * Replaces the field and builds subcategoryGridAdapter. The sticker item clicks read URLs
     * through that adapter.
     */
    public void settingAdapterSubSticker(ArrayList<SubBannerPojo> bannerGridData1) {
        subbannerGridData = bannerGridData1;

        subcategoryGridAdapter = new SubcatgStickerGridViewAdapter(BGActivity.this, R.layout.sub_banner_row_layout, subbannerGridData);

        subcategoryGridAdapter.setGridData(subbannerGridData);
        stickerGridView.setAdapter(subcategoryGridAdapter);
    }

    /**
     * Grid adapter for the stickers of one category. Each cell shows a thumbnail. A tap downloads
     * the full image and adds it to the canvas as a NewStickerView.
     */
    public class SubcatgStickerGridViewAdapter extends ArrayAdapter<SubBannerPojo> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<SubBannerPojo> appGridData = new ArrayList();
        // Picasso holds a target only weakly, so the one loading keeps this reference.
        private Target target;

        SubcatgStickerGridViewAdapter(Context context, int layoutResourceId, ArrayList<SubBannerPojo> appGridData) {
            super(context, layoutResourceId, appGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.appGridData = appGridData;
        }

        /**
         * Swaps in a new list and redraws. getItemsUrls and getItemsNames read from this list.
         */
        void setGridData(ArrayList<SubBannerPojo> appGridData) {
            this.appGridData = appGridData;
            notifyDataSetChanged();
        }

        /**
         * Returns the image URLs in grid order, so a cell's position indexes its own URL. The
         * result is a new list, empty if there is no data.
         */
        ArrayList<String> getItemsUrls() {
            ArrayList<String> items = new ArrayList<>();
            for (int i = 0; i < appGridData.size(); i++) {
                items.add(appGridData.get(i).getImage());
            }
            return items;
        }

        ArrayList<String> getItemsNames() {
            ArrayList<String> items = new ArrayList<>();
            for (int i = 0; i < appGridData.size(); i++) {
                items.add(appGridData.get(i).getName());
            }
            return items;
        }

        /**
         * Reuses recycled rows through the ViewHolder tag and loads each thumbnail with a progress
         * placeholder.
         */
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            ViewHolder holder;
            // findViewById runs only for new rows. A recycled row keeps its holder in the tag.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.sticker_image = row.findViewById(R.id.sticker_image);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            SubBannerPojo item = appGridData.get(position);

            Picasso.get()
                    .load(item.getImage()).placeholder(R.drawable.progspin)
                    .into(holder.sticker_image);
            // The click reads URLs from the activity's current subcategoryGridAdapter, not from
            // this instance. The grid position picks the URL, and the full image is loaded into a
            // Target.
            holder.sticker_image.setOnClickListener(view -> {
                if (subcategoryGridAdapter.getItemsUrls() != null) {
                    selectedUrls = subcategoryGridAdapter.getItemsUrls();
                    selectedNames = subcategoryGridAdapter.getItemsNames();
                }

                // The new Target is stored in the field at the same time it is passed to into().
                Picasso.get().load(selectedUrls.get(position)).placeholder(R.drawable.progspin).into(target = new Target() {

                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

                        // On success the bitmap becomes a new selected sticker, and both the
                        // sticker grids and the scrim close. A failed load does nothing, so the
                        // grid stays open.
                        addStickerViewBitmap(bitmap);
                        stickerGridView.setVisibility(View.GONE);
                        overlayGridView.setVisibility(View.GONE);
                        hide_view.setVisibility(View.GONE);
                        stickerGridViewCategory.setVisibility(View.GONE);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });

            });

            return row;
        }

        class ViewHolder {

            ImageView sticker_image;

        }
    }

    /**
     * Grid adapter for the sticker categories. Each cell shows the category image and name, and a
     * tap opens that category's sticker list.
     */
    public class StickerGridViewAdapterCategory extends ArrayAdapter<StickerCategoryPojo> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<StickerCategoryPojo> appGridData = new ArrayList();

        StickerGridViewAdapterCategory(Context context, int layoutResourceId, ArrayList<StickerCategoryPojo> appGridData) {
            super(context, layoutResourceId, appGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.appGridData = appGridData;
        }

        /**
         * Replaces the data and refreshes the grid. The constructor passes the same list to
         * ArrayAdapter.
         */
        void setGridData(ArrayList<StickerCategoryPojo> appGridData) {
            this.appGridData = appGridData;
            notifyDataSetChanged();
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            ViewHolder holder;
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.appIcon = row.findViewById(R.id.sticker_image);
                holder.sticker_image_text = row.findViewById(R.id.sticker_image_text);
                row.setTag(holder);

            } else {
                holder = (ViewHolder) row.getTag();

            }

            StickerCategoryPojo item = appGridData.get(position);

            Picasso.get()
                    .load(item.getImage()).placeholder(R.drawable.progspin)
                    .into(holder.appIcon);


            // Shows the category name under its icon.
            holder.sticker_image_text.setText(item.getName());

            // Clears the ad flags and records the tapped category. The grid is switched from
            // categories to items, and the sub-category load starts.
            holder.appIcon.setOnClickListener(v -> {
                setadfalse();
                String refCodee1String = item.getId();
                System.out.println("REFFFFFCODEEEE" + refCodee1String);
                // The category id must be a numeric string, because Integer.parseInt turns it into
                // the Parse refCode.
                refCodee1 = Integer.parseInt(refCodee1String);
                filePath1 = item.getPackageId();

                filenameSticker = filePath1;


                stickerGridViewCategory.setVisibility(View.GONE);
                stickerGridView.setVisibility(View.VISIBLE);


                // A new empty list is set before the request, so the item grid does not keep the
                // previous category's stickers.
                subbannerGridData = new ArrayList<>();
                LoadSubCategorySticker(refCodee1);

            });
            return row;
        }

        class ViewHolder {
            ImageView appIcon;
            TextView sticker_image_text;

        }
    }

    /**
     * The overlay counterpart of SubcatgStickerGridViewAdapter. Overlays are placed on the canvas
     * in the same way, as NewStickerView children.
     */
    public class SubcatgOverlayGridViewAdapter extends ArrayAdapter<SubBannerOverlaypojo> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<SubBannerOverlaypojo> appGridData = new ArrayList();
        // Picasso holds a target only weakly, so the one loading keeps this reference.
        private Target target;

        SubcatgOverlayGridViewAdapter(Context context, int layoutResourceId, ArrayList<SubBannerOverlaypojo> appGridData) {
            super(context, layoutResourceId, appGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.appGridData = appGridData;
        }

        void setGridData(ArrayList<SubBannerOverlaypojo> appGridData) {
            this.appGridData = appGridData;
            notifyDataSetChanged();
        }

        ArrayList<String> getItemsUrls() {
            ArrayList<String> items = new ArrayList<>();
            for (int i = 0; i < appGridData.size(); i++) {
                items.add(appGridData.get(i).getImage());
            }
            return items;
        }

        ArrayList<String> getItemsNames() {
            ArrayList<String> items = new ArrayList<>();
            for (int i = 0; i < appGridData.size(); i++) {
                items.add(appGridData.get(i).getName());
            }
            return items;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            ViewHolder holder;
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.overlay_image = (ImageView) row.findViewById(R.id.overlay_image);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            SubBannerOverlaypojo item = appGridData.get(position);
            Picasso.get()
                    .load(item.getImage()).placeholder(R.drawable.progspin)
                    .into(holder.overlay_image);
            // The click reads URLs from the activity's current subcategoryGridAdapteroverlay. The
            // grid position indexes that list.
            holder.overlay_image.setOnClickListener(view -> {
                if (subcategoryGridAdapteroverlay.getItemsUrls() != null) {
                    selectedUrls1 = subcategoryGridAdapteroverlay.getItemsUrls();
                    selectedNames1 = subcategoryGridAdapteroverlay.getItemsNames();
                }

                Picasso.get().load(selectedUrls1.get(position)).placeholder(R.drawable.progspin).into(target = new Target() {

                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

                        // The overlay is added as a movable sticker view, and the overlay grids
                        // and scrim close. A failed load leaves the grid open.
                        addStickerViewBitmap(bitmap);
                        stickerGridView.setVisibility(View.GONE);
                        overlayGridView.setVisibility(View.GONE);
                        hide_view.setVisibility(View.GONE);
                        overlayGridViewCategory.setVisibility(View.GONE);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });

            });

            return row;
        }

        class ViewHolder {

            ImageView overlay_image;

        }
    }

    /**
     * Grid adapter for the overlay categories. A tap opens that category's overlay list.
     */
    public class OverlayGridViewAdapterCategory extends ArrayAdapter<OverlayCategoryPojo> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<OverlayCategoryPojo> appGridData = new ArrayList();

        OverlayGridViewAdapterCategory(Context context, int layoutResourceId, ArrayList<OverlayCategoryPojo> appGridData) {
            super(context, layoutResourceId, appGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.appGridData = appGridData;
        }

        void setGridData(ArrayList<OverlayCategoryPojo> appGridData) {
            this.appGridData = appGridData;
            notifyDataSetChanged();
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            ViewHolder holder;
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();

                holder.appIcon = row.findViewById(R.id.overlay_image);
                holder.overlay_image_text = row.findViewById(R.id.overlay_image_text);

                row.setTag(holder);

            } else {
                holder = (ViewHolder) row.getTag();

            }
            OverlayCategoryPojo item = appGridData.get(position);


            Picasso.get()
                    .load(item.getImage()).placeholder(R.drawable.progspin)
                    .into(holder.appIcon);


            holder.overlay_image_text.setText(item.getName());


            // Clears the ad flags, records the category, switches the overlay grid from categories
            // to items, and starts the sub-category fetch.
            holder.appIcon.setOnClickListener(v -> {
                setadfalse();
                String refCodee2String = item.getId();
                System.out.println("REFFFFFCODEEEE" + refCodee2String);
                // The category id must be numeric, because it becomes the refCode for
                // LoadSubCategoryOverlay.
                refCodee2 = Integer.parseInt(refCodee2String);
                filePath2 = item.getPackageId();

                filenameOverlay = filePath2;

                overlayGridViewCategory.setVisibility(View.GONE);
                overlayGridView.setVisibility(View.VISIBLE);


                // The item list is reset before the fetch, so only this category's overlays are
                // appended.
                subbanneroverlayGridData = new ArrayList<>();
                LoadSubCategoryOverlay(refCodee2);

            });
            return row;
        }

        class ViewHolder {
            ImageView appIcon;
            TextView overlay_image_text;
        }
    }

    /**
     * Recursively applies the shared typeface to every TextView in the tree. Button and EditText
     * are TextView subclasses, so they change too. Any exception is printed, and the walk of that
     * branch stops.
     */
    public void setfontforchilds(View view) {
        try {
            // Groups are searched depth first. A view that is neither a group nor a TextView is
            // left as it is.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;

                for (int i = 0; i < group.getChildCount(); i++) {
                    setfontforchilds(group.getChildAt(i));
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases resources the activity owns: the share dialog, the banner view and the handed-over
     * bitmap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (addialogshare.isShowing()) {
            addialogshare.dismiss();
        }
        if (adView != null) {
            adView.destroy();
        }

        // The static bitmap is recycled and set to null, so a later launch does not read a
        // recycled image.
        if (receivedbitmap != null && !receivedbitmap.isRecycled()) {
            receivedbitmap.recycle();
            receivedbitmap = null;
        }

    }

    /**
     * Moves the bottom-bar highlight from the last selected button to the given one. Tapping the
     * same button twice resets it, then highlights it again.
     */
    private void changeClickedImageColor(LinearLayout mLl, ImageView mIv, TextView mTv, int activeColor, int deactiveColor) {
        // The previous icon loses its background, shrinks straight to 0.8 scale and takes the
        // inactive tint. Its label takes the inactive colour.
        mIvPrev.setBackgroundResource(0);
        mIvPrev.setScaleX(0.8f);
        mIvPrev.setScaleY(0.8f);

        mTvPrev.setScaleX(0.8f);
        mTvPrev.setScaleY(0.8f);

        mIvPrev.setColorFilter(deactiveColor);
        mTvPrev.setTextColor(deactiveColor);

        // The new icon gets the focused background and the active tint. Its label uses
        // colorPrimary, not the activeColor argument.
        mIv.setBackgroundResource(R.drawable.focused_bg);
        mIv.setColorFilter(activeColor);
        mTv.setTextColor(getResources().getColor(R.color.colorPrimary));

        // Grows the new icon and label to 0.9 scale over 250 ms, so the selected item stands
        // slightly above the 0.8 of the others.
        mIv.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        mTv.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();

        // Remembered for the next call's reset.
        mLlPrev = mLl;
        mIvPrev = mIv;
        mTvPrev = mTv;
    }


    /**
     * RecyclerView adapter for background thumbnails. A tap loads the full image into mainimage
     * and closes the picker.
     */
    private class BgAdapter extends RecyclerView.Adapter<BgAdapter.ViewHolder> {

        /**
         * The same list object as bgarraylist. getItemCount reads this, while binding reads
         * bgarraylist directly.
         */
        private ArrayList arrayList;

        BgAdapter(ArrayList arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view = getLayoutInflater().inflate(R.layout.bgitem, viewGroup, false);

            return new ViewHolder(view);
        }

        /**
         * Binds by the holder's adapter position and loads the thumbnail with a placeholder. The
         * callback hides the loading indicator once enough items have arrived.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, int i) {

            Picasso.get().load(bgarraylist.get(holder.getAdapterPosition()).getImage())
                    .placeholder(R.drawable.progspin).into(holder.bgitemimg, new Callback() {
                @Override
                public void onSuccess() {
                    // Hides the indicator when an item past index 4 loads, or when the last item
                    // loads. With 3 items that is index 2. With 10 items it is index 5 or higher.
                    if (holder.getAdapterPosition() > 4 || holder.getAdapterPosition() == bgarraylist.size() - 1) {
                        progressLoadingIndicator.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }
            });

            // Loads the chosen background into mainimage and closes the list and its controls. A
            // stale position that throws is caught and printed.
            holder.bgitemimg.setOnClickListener(v -> {
                try {
                    // The adapter position is read at tap time rather than from the bound index,
                    // so a list changed since binding still gives the current position.
                    bglistpos = holder.getAdapterPosition();

                    Picasso.get().load(bgarraylist.get(bglistpos).getImage()).into(mainimage);
                    hide_view.setVisibility(View.GONE);
                    deletebg.setVisibility(View.GONE);
                    bgrecyclerview.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }  catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }

        /**
         * Counts the list passed in at construction, which is the one jsonrequestbg fills.
         */
        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Caches the single ImageView of each background cell.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView bgitemimg;

            ViewHolder(View itemView) {
                super(itemView);

                bgitemimg = (ImageView) itemView.findViewById(R.id.bgitemimg);

            }
        }
    }

}
