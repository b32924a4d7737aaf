/*
 * Lets the user tune a bitmap with brightness, contrast, saturation, vignette and curve-style
 * effect filters, drawn live by GPUImage into a GLSurfaceView, then hands the filtered result to
 * FinalView and moves on after an interstitial ad. A caller stores the source image in the static
 * recievedbitmap through bitmapInformation before this screen opens, and onCreate loads it and
 * wires every control. Each tool button first resets the image through getAndSetBitmap, shows only
 * its own seek bar and installs its filter. The Effects button bakes the current result into the
 * image and opens a horizontal list whose adapter maps each row to a filter. All handlers share
 * the single mGPUImage, the reusable filter objects, mFilterAdjuster, gallery_mode and
 * selectedPosition.
 */
package com.telrania.menhairstyles.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.admobAds.AdsFunctionsKt;
import com.telrania.menhairstyles.dialog.Addialogshare;
import com.telrania.menhairstyles.utils.GPUImageFilterTools;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FiltersActivity extends LocalizationActivity {
    /**
     * Single renderer that holds the current image and exactly one active filter, so picking any
     * tool or effect replaces whatever filter was there before.
     */
    GPUImage mGPUImage;
    RelativeLayout rootview;
    Typeface typeface;
    /**
     * Row labels for the effect list, indexed by adapter position; position 0 is the no-effect
     * row, so this array must stay the same length as filterimages.
     */
    String[] mEffectName = {"None", "Aimei", "Danhuang", "Danlan", "Fugu", "Gaoleng", "Huijiu", "Jiaopian", "Keai", "Lomo",
            "Moren", "NuanXin", "Qingxin", "Rixi", "Wennuan", "Curves1", "Curves2", "Curves3", "Aqua", "Arrow", "Berry",
            "Green", "Mixed", "Yellow", "Zebra"};
    /**
     * gallery_mode is set to 1 by every tool button just before getAndSetBitmap, which reads it
     * and clears it to 0; selectedPosition is the effect row drawn highlighted, and -1 means no
     * row.
     */
    int gallery_mode = 0, selectedPosition = -1;
    RecyclerView effectrecycler;
    FrameLayout mainlayout;
    EffectsAdapter effectsAdapter;
    SeekBar brightbar, contrastbar, saturationbar, vignettebar;
    ImageView brightnessimageview, contrastimageview, saturationimageview, vignetteimageview, effectsimageview;
    TextView brightnesstext, contrasttext, saturationtext, vignettetext, effectstext, savetext;
    int activeColor, deactiveColor;
    LinearLayout brightness, contrast, saturation, vignette, effects, save;
    float brightnesslevel, saturationlevel, vignettelevel, contrastlevel;
    /**
     * filter holds the effect chosen from the list, while the other four are created once in
     * onCreate and reused by both the tool buttons and the seek bar listeners.
     */
    private GPUImageFilter filter, brightfilter, contrastfilter, saturfilter, vignetefilter;
    Addialogshare addialogshare;
    /**
     * Thumbnail per effect row, aligned with mEffectName; its length sets the adapter's row count.
     */
    private int[] filterimages = {R.drawable.btn_noeffect,
            R.drawable.effect1, R.drawable.effect2, R.drawable.effect3,
            R.drawable.effect4, R.drawable.effect5, R.drawable.effect6,
            R.drawable.effect7, R.drawable.effect8, R.drawable.effect9,
            R.drawable.effect10, R.drawable.effect11, R.drawable.effect12,
            R.drawable.effect13, R.drawable.effect14, R.drawable.effect15,
            R.drawable.effect16, R.drawable.effect17, R.drawable.effect18,
            R.drawable.effect19, R.drawable.effect20, R.drawable.effect21,
            R.drawable.effect22, R.drawable.effect23, R.drawable.effect24};
    /**
     * Rebuilt around whichever filter was just installed, so adjust() always acts on the filter
     * the renderer is currently using.
     */
    GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    /**
     * One entry shorter than filterimages because row 0 ("None") has no entry here; row p maps to
     * index p - 1, so row 1 gives ACV_AIMEI and row 24 gives ACV_ZEEBRA.
     */
    GPUImageFilterTools.FilterType[] filtersarray = {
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
            GPUImageFilterTools.FilterType.ACV_BERRY,
            GPUImageFilterTools.FilterType.ACV_GREEN,
            GPUImageFilterTools.FilterType.ACV_MIXED,
            GPUImageFilterTools.FilterType.ACV_YELLOW,
            GPUImageFilterTools.FilterType.ACV_ZEEBRA};
    /**
     * Source image for this screen, stored through bitmapInformation before launch; being static,
     * it is kept across activity instances until it is replaced.
     */
    public static Bitmap recievedbitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        try {
            // Detached placeholder views so the first changeClickedImageColor call has a
            // "previous" button to reset instead of dereferencing null fields.
            mIvPrev = new ImageView(this);
            mTvPrev = new TextView(this);
            mLlPrev = new LinearLayout(this);

            mGPUImage = new GPUImage(this);
            mGPUImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.gpuimage));
            // CENTER_INSIDE fits the whole bitmap inside the surface without cropping.
            mGPUImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

            // Preloads the interstitial that showad later displays; the callback here does
            // nothing.
            AdsFunctionsKt.loadInterstitial(this, getResources().getString(R.string.admobfullid), adsInternalResponse -> null);
            try {
                // A missing source image is only logged, so the screen still opens with an empty
                // surface instead of hitting the outer catch and closing.
                mGPUImage.setImage(recievedbitmap);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            rootview = (RelativeLayout) findViewById(R.id.rootview);
            // Loaded before setfontforchilds runs further down, because that method applies this
            // field to every text view.
            typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
            effectrecycler = (RecyclerView) findViewById(R.id.effectrecycler);
            mainlayout = (FrameLayout) findViewById(R.id.mainlayout);
            brightness = (LinearLayout) findViewById(R.id.brightness);
            contrast = (LinearLayout) findViewById(R.id.contrast);
            saturation = (LinearLayout) findViewById(R.id.saturation);
            vignette = (LinearLayout) findViewById(R.id.vignette);
            save = (LinearLayout) findViewById(R.id.save);

            brightnesstext = (TextView) findViewById(R.id.brightnesstext);
            contrasttext = (TextView) findViewById(R.id.contrasttext);
            saturationtext = (TextView) findViewById(R.id.saturationtext);
            vignettetext = (TextView) findViewById(R.id.vignettetext);
            effectstext = (TextView) findViewById(R.id.effectstext);
            savetext = (TextView) findViewById(R.id.savetext);

            brightnessimageview = (ImageView) findViewById(R.id.brightnessimageview);
            contrastimageview = (ImageView) findViewById(R.id.contrastimageview);
            saturationimageview = (ImageView) findViewById(R.id.saturationimageview);
            vignetteimageview = (ImageView) findViewById(R.id.vigentteimageview);
            effectsimageview = (ImageView) findViewById(R.id.effectsimageview);

            brightbar = (SeekBar) findViewById(R.id.brightbar);
            vignettebar = (SeekBar) findViewById(R.id.vignettebar);
            contrastbar = (SeekBar) findViewById(R.id.contrastbar);
            saturationbar = (SeekBar) findViewById(R.id.saturationbar);

            activeColor = getResources().getColor(R.color.white);
            deactiveColor = getResources().getColor(R.color.black);
            brightnesslevel = 0.0f;
            saturationlevel = 0.0f;
            vignettelevel = 0.0f;
            contrastlevel = 0.0f;


            effects = (LinearLayout) findViewById(R.id.effects);

            effectsAdapter = new EffectsAdapter();
            effectrecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            effectrecycler.setAdapter(effectsAdapter);

            effectsAdapter.notifyDataSetChanged();
            // Made non-cancelable and kept in a field so onDestroy can dismiss it if it is still
            // showing.
            addialogshare = new Addialogshare(this);
            addialogshare.setCancelable(false);
            // Each adjustment filter is built once here; a tool click reapplies its seek bar's
            // current progress, so the bar position carries over between tool switches.
            brightfilter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.BRIGHTNESS);
            contrastfilter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.CONTRAST);

            saturfilter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.SATURATION);
            vignetefilter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.VIGNETTE);

            // Walks the whole layout from the root and applies the Montserrat typeface to every
            // text view in it.
            setfontforchilds(rootview);


            // Brightness tool: highlight the button, restart from the source image, show only the
            // brightness bar and render its current value.
            brightness.setOnClickListener(view -> {
                changeClickedImageColor(brightness, brightnessimageview, brightnesstext, activeColor, deactiveColor);
                gallery_mode = 1;
                getAndSetBitmap();
                brightbar.setVisibility(View.VISIBLE);
                contrastbar.setVisibility(View.GONE);
                saturationbar.setVisibility(View.GONE);
                vignettebar.setVisibility(View.GONE);

                try {
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(brightfilter);
                    mGPUImage.setFilter(brightfilter);
                    // Offset by 50 to match the seek bar listener, so a bar at progress 0 passes
                    // 50 and one at 30 passes 80.
                    mFilterAdjuster.adjust(brightbar.getProgress() + 50);
                    mGPUImage.requestRender();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any open effect list is closed so it does not cover the adjustment bar.
                if (effectrecycler.getVisibility() == View.VISIBLE)
                    effectrecycler.setVisibility(View.GONE);
            });


            contrast.setOnClickListener(view -> {

                gallery_mode = 1;
                changeClickedImageColor(contrast, contrastimageview, contrasttext, activeColor, deactiveColor);
                getAndSetBitmap();
                contrastbar.setVisibility(View.VISIBLE);
                brightbar.setVisibility(View.GONE);
                saturationbar.setVisibility(View.GONE);
                vignettebar.setVisibility(View.GONE);

                try {
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(contrastfilter);
                    mGPUImage.setFilter(contrastfilter);
                    // Contrast never goes below 40, the same floor the contrast bar listener uses;
                    // progress 25 passes 40, progress 60 passes 60.
                    mFilterAdjuster.adjust(contrastbar.getProgress() >= 40 ? contrastbar.getProgress() : 40);
                    mGPUImage.requestRender();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (effectrecycler.getVisibility() == View.VISIBLE)
                    effectrecycler.setVisibility(View.GONE);
            });
            // Saturation tool: same flow as the others, but the bar progress is passed to the
            // adjuster unchanged.
            saturation.setOnClickListener(view -> {

                gallery_mode = 1;
                changeClickedImageColor(saturation, saturationimageview, saturationtext, activeColor, deactiveColor);
                getAndSetBitmap();

                saturationbar.setVisibility(View.VISIBLE);
                brightbar.setVisibility(View.GONE);
                contrastbar.setVisibility(View.GONE);

                vignettebar.setVisibility(View.GONE);

                try {
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(saturfilter);
                    mGPUImage.setFilter(saturfilter);
                    mFilterAdjuster.adjust(saturationbar.getProgress());
                    mGPUImage.requestRender();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (effectrecycler.getVisibility() == View.VISIBLE)
                    effectrecycler.setVisibility(View.GONE);
            });
            // Vignette tool; here the effect list is hidden before the filter is applied rather
            // than after, which changes nothing visible.
            vignette.setOnClickListener(view -> {

                gallery_mode = 1;
                changeClickedImageColor(vignette, vignetteimageview, vignettetext, activeColor, deactiveColor);
                getAndSetBitmap();
                vignettebar.setVisibility(View.VISIBLE);
                brightbar.setVisibility(View.GONE);
                saturationbar.setVisibility(View.GONE);
                contrastbar.setVisibility(View.GONE);


                if (effectrecycler.getVisibility() == View.VISIBLE)
                    effectrecycler.setVisibility(View.GONE);
                try {
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(vignetefilter);
                    mGPUImage.setFilter(vignetefilter);
                    // Vignette is capped at 70, the same limit the vignette bar listener uses;
                    // progress 90 passes 70, progress 40 passes 40.
                    mFilterAdjuster.adjust(vignettebar.getProgress() <= 70 ? vignettebar.getProgress() : 70);
                    mGPUImage.requestRender();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Opens the effect list on top of the current adjustment by making the filtered bitmap
            // the new base image, so a chosen effect stacks on it; for example, brightness at
            // progress 30 is baked in before any effect is applied.
            effects.setOnClickListener(view -> {
                try {
                    changeClickedImageColor(effects, effectsimageview, effectstext, activeColor, deactiveColor);
                    Bitmap bitmap;
                    bitmap = mGPUImage.getBitmapWithFilterApplied();
                    mGPUImage.setImage(bitmap);
                    effectrecycler.setVisibility(View.VISIBLE);
                    // Aimei is installed straight away, so the image changes as soon as the list
                    // opens, even though no row is highlighted until one is tapped.
                    filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_AIMEI);
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                    mGPUImage.setFilter(filter);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            // Save flow: close the list, hand the filtered bitmap to FinalView, then show the ad
            // whose callback opens FinalView.
            save.setOnClickListener(view -> {

                effectrecycler.setVisibility(View.GONE);

                try {
                    // Captured before showad so FinalView already holds the image when the ad
                    // callback starts it; a failure here is only logged and the ad still runs.
                    FinalView.bitmapInformation(mGPUImage.getBitmapWithFilterApplied());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                showad();


            });

            // Tapping the image area dismisses the effect list when it is open.
            mainlayout.setOnClickListener(view -> {

                if (effectrecycler.getVisibility() == View.VISIBLE) {

                    effectrecycler.setVisibility(View.GONE);

                }
            });


            // Each progress change re-installs brightfilter because another tool may have replaced
            // the renderer's filter; fromUser is ignored, so changes made by code also render.
            brightbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(brightfilter);
                        mGPUImage.setFilter(brightfilter);
                        // Same +50 offset as the brightness button, keeping the two paths
                        // consistent.
                        mFilterAdjuster.adjust(progress + 50);
                        mGPUImage.requestRender();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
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

            // Contrast bar listener; keeps the same floor of 40 as the contrast button.
            contrastbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(contrastfilter);
                        mGPUImage.setFilter(contrastfilter);
                        mFilterAdjuster.adjust(progress < 40 ? 40 : progress);
                        mGPUImage.requestRender();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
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

            // Saturation bar listener; progress goes to the adjuster as is.
            saturationbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(saturfilter);
                        mGPUImage.setFilter(saturfilter);
                        mFilterAdjuster.adjust(progress);
                        mGPUImage.requestRender();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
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

            // Vignette bar listener; keeps the same cap of 70 as the vignette button.
            vignettebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(vignetefilter);
                        mGPUImage.setFilter(vignetefilter);
                        mFilterAdjuster.adjust(progress > 70 ? 70 : progress);
                        mGPUImage.requestRender();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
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


        } catch (Exception e) {

            // Any failure while building the screen shows a retry message and closes the activity
            // instead of leaving controls half wired.
            Toast.makeText(this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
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


    /**
     * Dismisses the share dialog if it is still up as the activity goes away; a BadTokenException
     * from a window that is already gone is only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addialogshare.isShowing()) {
            try {
                addialogshare.dismiss();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Navigation happens only inside the ad callback, so FinalView opens and this screen finishes
     * only once showInterstitial invokes it.
     */
    public void showad() {

        AdsFunctionsKt.showInterstitial(this, getResources().getString(R.string.admobfullid), adsInternalResponse -> {
            startActivity(new Intent(this, FinalView.class));
            finish();
            return null;
        });
    }


    /**
     * Returns true only when an active network exists and reports connected; no active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    /**
     * Chooses the base image for a tool. With a source bitmap and gallery_mode 1, which every tool
     * button sets, the renderer restarts from the original, dropping earlier adjustments and any
     * baked effect. With gallery_mode 0 nothing changes. Without a source bitmap, the current
     * filtered output becomes the base instead.
     */
    private void getAndSetBitmap() {
        try{
            if (recievedbitmap != null) {
                if (gallery_mode == 1) {
                    mGPUImage.setImage(recievedbitmap);
                }
            } else {
                Bitmap bitmap = mGPUImage.getBitmapWithFilterApplied();
                if (bitmap != null)
                    mGPUImage.setImage(bitmap);
            }
            // Cleared whichever branch ran, so the next call does nothing unless a caller sets the
            // flag again.
            gallery_mode = 0;
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Must be called before this activity starts, because onCreate reads recievedbitmap once
     * during setup.
     */
    public static void bitmapInformation(Bitmap bitmap) {
        recievedbitmap = bitmap;
    }

    @Override
    public void onBackPressed() {

        // Back press asks for confirmation instead of closing; Yes finishes the activity, No has
        // no action, and the dialog cannot be dismissed any other way.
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
     * Previously highlighted tool; starts as the detached placeholders created at the top of
     * onCreate.
     */
    private ImageView mIvPrev;
    private TextView mTvPrev;
    private LinearLayout mLlPrev;

    // Resets the previously selected tool to its inactive look and highlights the clicked one.
    private void changeClickedImageColor(LinearLayout newBtn, ImageView newImage, TextView newText, int activeColor, int deactiveColor) {

        // The old selection snaps back to scale 0.8 and the inactive tint with no animation.
        mIvPrev.setBackgroundResource(0);
        mIvPrev.setScaleX(0.8f);
        mIvPrev.setScaleY(0.8f);

        mTvPrev.setScaleX(0.8f);
        mTvPrev.setScaleY(0.8f);
        mIvPrev.setColorFilter(deactiveColor);
        mTvPrev.setTextColor(deactiveColor);


        // The new selection gets the focused background and the active tint on its icon, but
        // colorPrimary on its label, then animates to scale 0.9 over 250 ms.
        newImage.setBackgroundResource(R.drawable.focused_bg);
        newImage.setColorFilter(activeColor);
        newText.setTextColor(getResources().getColor(R.color.colorPrimary));
        newImage.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        newText.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();

        // Remembered so the next call can reset these views.
        mLlPrev = newBtn;
        mIvPrev = newImage;
        mTvPrev = newText;

    }

    /**
     * Effect picker: one row per thumbnail in filterimages, each installing its filter on the
     * shared mGPUImage when tapped.
     */
    public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.ViewHolder> {
        /**
         * Position of the last tapped row, recorded next to the activity's selectedPosition, which
         * is the value onBindViewHolder uses for the highlight.
         */
        private int Pos = -1;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            ViewHolder holder = new ViewHolder(getLayoutInflater().inflate(R.layout.item_effect, viewGroup, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            final int pos = i;


            // Row 0 is the no-effect row: its label is hidden and its thumbnail tinted black,
            // while every other row shows its label untinted; both branches are needed because
            // views are recycled.
            if (viewHolder.getAdapterPosition() == 0) {
                viewHolder.teffect.setVisibility(View.GONE);
                viewHolder.itemeffect.setColorFilter(getResources().getColor(R.color.black));
            } else {
                viewHolder.teffect.setVisibility(View.VISIBLE);
                viewHolder.itemeffect.setColorFilter(null);
            }
            // pos indexes mEffectName and filterimages directly, so the two arrays must stay
            // aligned row for row.
            viewHolder.teffect.setText(mEffectName[pos]);
            viewHolder.itemeffect.setImageResource(filterimages[pos]);

            viewHolder.itemeffect.setOnClickListener(view -> {
                // Reads the adapter position at tap time rather than the captured pos, because
                // views are recycled; -1 means the holder is no longer bound and the tap is
                // ignored.
                if (viewHolder.getAdapterPosition() >= 0) {
                    try {
                        if (viewHolder.getAdapterPosition() == 0) {
                            // "None": pass-through shaders that leave the image unchanged
                            filter = new GPUImageFilter("attribute vec4 position;\n" +
                                    "attribute vec4 inputTextureCoordinate;\n" +
                                    " \n" +
                                    "varying vec2 textureCoordinate;\n" +
                                    " \n" +
                                    "void main()\n" +
                                    "{\n" +
                                    "    gl_Position = position;\n" +
                                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                                    "}",
                                    "varying highp vec2 textureCoordinate;\n" +
                                            " \n" +
                                            "uniform sampler2D inputImageTexture;\n" +
                                            " \n" +
                                            "void main()\n" +
                                            "{\n" +
                                            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                                            "}");
                        } else {
                            // Shifted by one because filtersarray has no entry for the no-effect
                            // row.
                            filter = GPUImageFilterTools.createFilterForType(FiltersActivity.this, filtersarray[viewHolder.getAdapterPosition() - 1]);
                        }
                        // Replaces only the filter; the image is still the bitmap baked when
                        // Effects was pressed, so the chosen effect sits on top of earlier
                        // adjustments.
                        mGPUImage.setFilter(filter);
                        Pos = viewHolder.getAdapterPosition();
                        selectedPosition = viewHolder.getAdapterPosition();
                        // Rebinds every row so the old highlight clears and the tapped row is
                        // drawn blue.
                        notifyDataSetChanged();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Highlight is drawn from selectedPosition, not Pos, so it survives rebinding.
            if (selectedPosition == i) {
                viewHolder.teffect.setTextColor(getResources().getColor(R.color.blue));
            } else {
                viewHolder.teffect.setTextColor(getResources().getColor(R.color.white));
            }


        }


        @Override
        public int getItemCount() {
            // Row count comes from the thumbnails, 25 entries, which is one more than
            // filtersarray.
            return filterimages.length;
        }

        /**
         * Caches the thumbnail and label lookups so binding does not search the item layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView itemeffect;
            private TextView teffect;

            ViewHolder(View itemView) {
                super(itemView);
                itemeffect = itemView.findViewById(R.id.itemeffect);
                teffect = itemView.findViewById(R.id.teffect);

            }
        }
    }

    /**
     * Depth-first walk: groups recurse into each child, and leaf text views get the shared
     * typeface; Button and EditText are TextView subclasses, so they are included too.
     */
    public void setfontforchilds(View view) {
        try {
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View child = ((ViewGroup) view).getChildAt(i);
                    setfontforchilds(child);
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
