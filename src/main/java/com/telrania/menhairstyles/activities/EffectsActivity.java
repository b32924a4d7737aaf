/*
 * Shows the shared bitmap in FrameseffectActivity.mainbitmap on a GPUImage surface and lets the
 * user pick one of 25 looks from a horizontal strip. The strip's adapter applies the chosen filter
 * while it binds the selected row. Tapping done or the title-bar share icon renders the filtered
 * bitmap and passes it to FinalView.bitmapInformation. It then shows the interstitial loaded in
 * onCreate, whose callback opens FinalView and closes this screen. The adapter and the done path
 * both rely on mGPUImage, which initeffects creates before the adapter is attached, and onDestroy
 * recycles and clears the shared source bitmap.
 */
package com.telrania.menhairstyles.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.admobAds.AdsFunctionsKt;
import com.telrania.menhairstyles.dialog.Addialogshare;
import com.telrania.menhairstyles.imageedit.base.TitleViews;
import com.telrania.menhairstyles.utils.GPUImageFilterTools;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class EffectsActivity extends BaseActivityNew {
    /**
     * One thumbnail per strip row. Its 25 entries line up with the 25 names in mEffectName, and
     * getItemCount uses this array's length, so the three arrays must be edited together.
     */
    private int[] filterimages = {R.drawable.btn_noeffect, R.drawable.effect1, R.drawable.effect2,
            R.drawable.effect3, R.drawable.effect4, R.drawable.effect5, R.drawable.effect6,
            R.drawable.effect7, R.drawable.effect8, R.drawable.effect9, R.drawable.effect10,
            R.drawable.effect11, R.drawable.effect12, R.drawable.effect13, R.drawable.effect14,
            R.drawable.effect15, R.drawable.effect16, R.drawable.effect17, R.drawable.effect18,
            R.drawable.effect19, R.drawable.effect20, R.drawable.effect21, R.drawable.effect22,
            R.drawable.effect23, R.drawable.effect24};
    /**
     * Holds 24 filter types, one fewer than the rows, because row 0 is the pass-through "None"
     * entry. Row p for p ≥ 1 uses entry p - 1, so row 1 ("Aimei") maps to ACV_AIMEI at index 0 and
     * row 24 ("Zebra") maps to ACV_ZEEBRA at index 23.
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
     * Labels shown under each thumbnail, indexed by adapter position just like filterimages.
     */
    String[] mEffectName = {"None", "Aimei", "Danhuang", "Danlan", "Fugu", "Gaoleng", "Huijiu", "Jiaopian", "Keai", "Lomo", "Moren", "NuanXin", "Qingxin", "Rixi", "Wennuan", "Curves1", "Curves2", "Curves3", "Aqua", "Arrow", "Berry", "Green", "Mixed", "Yellow", "Zebra"};
    File isfile;

    GPUImage mGPUImage;
    GPUImageFilter filter;
    String shareImageFileName;
    /**
     * Row whose filter is applied. Starting at 1 means the first bind applies ACV_AIMEI and
     * highlights "Aimei" before the user taps anything.
     */
    int selectedPosition = 1;
    Addialogshare addialogshare;
    ImageView done;
    LinearLayout effectlayout;
    RecyclerView effectrecycler;
    EffectsAdapter effectsAdapter;
    RelativeLayout rootview;
    AdView adView;
    LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);

        // Any exception while building the screen drops to the catch below, which shows an error
        // toast and finishes the activity.
        try {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // permitAll turns off every StrictMode thread-policy check for the main thread from
            // here on.
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();


            StrictMode.setThreadPolicy(threadPolicy);

            // Loads the interstitial now so showad can display it later; the load callback ignores
            // the status.
            AdsFunctionsKt.loadInterstitial(EffectsActivity.this, getResources().getString(R.string.admobfullid), adStatus -> null);


            rootview = findViewById(R.id.rootview);
            // Must run before the adapter and image setup below, since it assigns effectrecycler,
            // effectlayout, done and mGPUImage.
            initeffects();

            effectsAdapter = new EffectsAdapter();
            effectrecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            effectrecycler.setAdapter(effectsAdapter);
            effectlayout.setVisibility(View.VISIBLE);

            // setImage is skipped when no source bitmap has been provided.
            if (FrameseffectActivity.mainbitmap != null) {
                mGPUImage.setImage(FrameseffectActivity.mainbitmap);
            }
            adContainer = findViewById(R.id.banner_container);
            // The banner view is built in code, and its size and unit id must be set before
            // fbbannerad adds it to banner_container and loads it.
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

            fbbannerad();
            addialogshare = new Addialogshare(this);

            addialogshare.setCancelable(false);

            // Same steps as the title-bar share icon: render the filtered bitmap, hand it to
            // FinalView, then show the ad.
            done.setOnClickListener(view -> {
                try {
                    // getBitmapWithFilterApplied renders the current image through the current
                    // filter. It runs before showad so FinalView already has its bitmap when the
                    // ad callback starts it.
                    FinalView.bitmapInformation(mGPUImage.getBitmapWithFilterApplied());
                    showad();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


        } catch (Exception e) {
            Toast.makeText(EffectsActivity.this, getResources().getString(R.string.wrong_msg), Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Styles the title bar white with black text. It wires back to the exit dialog, and share to
     * the same render-and-advertise path as done.
     */
    @Override
    protected void initTitle(TitleViews titleView) {
        titleView.custom_title.setBackgroundResource(R.color.white);
        setStatusBarColorRes(R.color.white);

        titleView.tv_title.setText(R.string.effects);
        titleView.tv_title.setTextColor(getResources().getColor(R.color.black));
        titleView.iv_back.setVisibility(View.VISIBLE);
        titleView.iv_share.setVisibility(View.VISIBLE);
        titleView.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        titleView.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try
                {
                    // Mirrors the done listener. Exceptions are only logged, so a failure leaves
                    // the user on this screen.
                    FinalView.bitmapInformation(mGPUImage.getBitmapWithFilterApplied());
                       showad();
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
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
     * Navigation happens inside the ad callback, so FinalView opens only once the interstitial
     * flow reports back, whatever its status. finish then removes this screen from the back stack.
     */
    public void showad() {

        AdsFunctionsKt.showInterstitial(EffectsActivity.this, getResources().getString(R.string.admobfullid), adStatus -> {
            Intent intent = new Intent(EffectsActivity.this, FinalView.class);
            startActivity(intent);
            finish();
            return null;
        });
    }


    /**
     * Attaches the banner to its container and starts loading it with a default request.
     */
    public void fbbannerad() {
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * done starts hidden. The GPUImage instance is bound to the layout's GLSurfaceView, which it
     * draws into.
     */
    public void initeffects() {
        effectlayout = findViewById(R.id.effectlayout);
        done = findViewById(R.id.done);
        done.setVisibility(View.GONE);

        mGPUImage = new GPUImage(this);
        mGPUImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));
        effectrecycler = findViewById(R.id.effectsrecycler);
    }


    /**
     * Returns true only when there is an active network and it reports connected. A null
     * NetworkInfo, meaning no active network, gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Static setter for the shared source bitmap, so another screen can supply the input before
     * starting this activity.
     */
    public static void bitmapInformation(Bitmap mainbit) {
        FrameseffectActivity.mainbitmap = mainbit;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the activity finishes only when the user confirms
        // with the positive button. The negative button has no action attached.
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


    public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.ViewHolder> {


        public EffectsAdapter() {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_effect, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Row 0 is "None": its label is hidden and its thumbnail tinted white. Every other row
            // clears the tint, since a recycled holder may carry it over from row 0.
            if (holder.getAdapterPosition() == 0) {

                holder.teffect.setVisibility(View.GONE);
                holder.itemeffect.setColorFilter(getResources().getColor(R.color.white));
            } else {

                holder.teffect.setVisibility(View.VISIBLE);
                holder.itemeffect.setColorFilter(null);
            }

            // Label and thumbnail use the bind position directly, which works because both arrays
            // have getItemCount entries.
            holder.teffect.setText(mEffectName[position]);
            holder.itemeffect.setImageResource(filterimages[position]);


            // A tap only records the new position. notifyDataSetChanged rebinds every visible row;
            // the rebind of the tapped row sets the filter and accent colour, while the other rows
            // revert to white.
            holder.itemeffect.setOnClickListener(view -> {

                try {
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });


            // The filter is set during binding, so it is rebuilt and set again whenever the
            // selected row is rebound, for example when it scrolls back into view.
            if (selectedPosition == position) {


                if (holder.getAdapterPosition() == 0) {
                    // pass-through shaders: shows the image unchanged
                    filter = new GPUImageFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                            "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");


                } else {
                    // Offset by one because filtersarray has no entry for row 0.
                    filter = GPUImageFilterTools.createFilterForType(EffectsActivity.this, filtersarray[holder.getAdapterPosition() - 1]);

                }
                mGPUImage.setFilter(filter);
                holder.teffect.setTextColor(getResources().getColor(R.color.colorAccent));

            } else {


                holder.teffect.setTextColor(getResources().getColor(R.color.white));

            }
        }

        @Override
        public int getItemCount() {
            // Row count follows the thumbnail array (25), so mEffectName and filtersarray must
            // cover the same range.
            return filterimages.length;
        }

        /**
         * Caches the label and thumbnail views found in item_effect.
         */
        class ViewHolder extends RecyclerView.ViewHolder {


            private TextView teffect;
            private ImageView itemeffect;


            ViewHolder(View itemView) {
                super(itemView);
                itemeffect = itemView.findViewById(R.id.itemeffect);
                teffect = itemView.findViewById(R.id.teffect);

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the banner to release its resources.
        if (adView != null) {
            adView.destroy();
        }
        // addialogshare is assigned in onCreate, after the banner setup, so it is null when
        // onCreate failed before it.
        if (addialogshare != null && addialogshare.isShowing()) {
            addialogshare.dismiss();
        }

        // The shared source bitmap is recycled and cleared here, so any other screen still holding
        // that reference must not draw it afterwards.
        if (FrameseffectActivity.mainbitmap != null) {
            FrameseffectActivity.mainbitmap.recycle();
            FrameseffectActivity.mainbitmap = null;
        }
    }

}
