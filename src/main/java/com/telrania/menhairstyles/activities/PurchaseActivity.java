/*
 * Full-screen subscription paywall. onCreate builds the feature grid and starts the billing
 * processor, and its onBillingInitialized callback runs loadMoreProduct. That method reads the
 * subscription list from a Parse AppSettings row and shows it through ProductAdapter. A tap on a
 * product returns through onProductPurchaseClicked and starts a subscription; the billing result
 * comes back via onActivityResult to onProductPurchased, which stores a purchased flag and ends
 * the process. Back or Skip instead opens CustomDialogAskAgainPremium with only the products
 * flagged set_default, and billing errors or a reported cancel close the screen.
 */
package com.telrania.menhairstyles.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.adapters.DsvMiddlePurchaseAdapter;
import com.telrania.menhairstyles.adapters.ProductAdapter;
import com.telrania.menhairstyles.adapters.VideoViewAdapter;
import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.model.OnProductPurchaseClicked;
import com.telrania.menhairstyles.model.ProductPojo;
import com.telrania.menhairstyles.view.CustomDialogAskAgainPremium;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseActivity extends Activity implements
        BillingProcessor.IBillingHandler,
        OnProductPurchaseClicked, CustomDialogAskAgainPremium.OnAskAgainPremiumClick{

    /**
     * Created and initialized in onCreate, handed to the product adapter and the ask-again dialog,
     * and released in onDestroy; every subscribe call goes through it.
     */
    private BillingProcessor billingProcessor;
    public RecyclerView mRvVideoView;
    /**
     * Parallel to mTexts: entry i of each list forms one cell of the feature grid, so both lists
     * need the same length.
     */
    public ArrayList<Integer> mImages =new ArrayList<>();
    public ArrayList<String> mTexts = new ArrayList<>();
    public DsvMiddlePurchaseAdapter dsvMiddlePurchaseAdapter;
    public AppCompatTextView mTvBottom,mTvpremium,mTvPolicy,mTvSkip;
    public RecyclerView mDvMiddle;
    public RecyclerView mRvProducts;
    /**
     * Nothing in this class adds to it, so the horizontal video strip starts with no items.
     */
    public ArrayList<String> mALVideos = new ArrayList<>();
    /**
     * All products read from the server, appended in array order by loadMoreProduct. It must exist
     * before billing initializes, because that callback fills it.
     */
    public ArrayList<ProductPojo> mAlProductPojo;
    /**
     * Rebuilt on every Back or Skip press as the subset of mAlProductPojo whose set_default is
     * true, then passed to the ask-again dialog.
     */
    public ArrayList<ProductPojo> mAlProductPojoPremium;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public Dialog dialog;
    public Context context;
    public WormDotsIndicator mWormsDotIndicator;

    private void setTypefaceforText() {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular_0.ttf");
    }

    /**
     * Moves the feature grid one position every 15 ms by reposting the same runnable on a Handler
     * tied to the calling thread's looper. The runnable's own count field keeps the position
     * between runs.
     */
    public void autoScroll(){
        final int speedScroll = 15;
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            int count = 0;
            @Override
            public void run() {
                // Wrapping count to 0 at the item count keeps the loop running. With an empty
                // adapter, count stays 0, the next check fails and the runnable is not posted
                // again, so scrolling stops.
                if(count == dsvMiddlePurchaseAdapter.getItemCount())
                    count = 0;
                if(count < dsvMiddlePurchaseAdapter.getItemCount()){
                    mDvMiddle.smoothScrollToPosition(++count);
                    handler.postDelayed(this, speedScroll);
                }
            }
        };

        handler.postDelayed(runnable, speedScroll);
    }

    /**
     * Asks Parse in the background for the first AppSettings row whose appId matches, fetching
     * only the appId and appSettings columns. Each element of appSettings.subscriptions becomes a
     * ProductPojo; when the callback's e is non-null nothing happens.
     */
    public void loadMoreProduct(){
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppSettings");
            query.selectKeys(Arrays.asList("appId","appSettings"));
            query.whereEqualTo("appId", "com.telrania.photoPop");
            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        System.out.println("MEMEME"+object);
                        JSONObject jsonObject = object.getJSONObject("appSettings");
                        JSONArray jsonArray = jsonObject.getJSONArray("subscriptions");
                        System.out.println("MEMEME"+jsonObject);
                        // A key missing from an entry leaves that ProductPojo field unset, so the
                        // adapter must cope with absent discount or trial values.
                        for (int i = 0 ;i < jsonArray.length() ; i++) {
                            ProductPojo productPojo = new ProductPojo();
                            JSONObject object2 = jsonArray.getJSONObject(i);

                            if (object2.has("productId")) {
                                productPojo.setProductId(object2.getString("productId"));
                            }

                            if (object2.has("set_default")) {
                                productPojo.setSet_default(object2.getBoolean("set_default"));
                            }

                            if (object2.has("trial_text")) {
                                productPojo.setTrial_text(object2.getString("trial_text"));
                            }

                            if (object2.has("trial_days")) {
                                productPojo.setTrial_days(object2.getString("trial_days"));
                            }

                            if (object2.has("name")) {
                                productPojo.setName(object2.getString("name"));
                            }

                            if (object2.has("discount_text")) {
                                productPojo.setDiscount_text(object2.getString("discount_text"));
                            }

                            if (object2.has("subs_text")) {
                                productPojo.setSubText(object2.getString("subs_text"));
                            }

                            if (object2.has("button_title")) {
                                productPojo.setButton_title(object2.getString("button_title"));
                            }


                            // Appended, not replaced: the list created in onCreate grows with each
                            // call.
                            mAlProductPojo.add(productPojo);

                        }

                        // Vertical list, so product rows appear in the order of the JSON array.
                        mRvProducts.setLayoutManager(new LinearLayoutManager(PurchaseActivity.this,RecyclerView.VERTICAL,false));
                        mRvProducts.setAdapter(null);
                        mRvProducts.setAdapter(new ProductAdapter(  PurchaseActivity.this,
                                billingProcessor,
                                mAlProductPojo,
                                PurchaseActivity.this));

                    } catch (Exception e1) {
                        // Any JSON error stops the loop. Products already appended stay in
                        // mAlProductPojo, but no adapter is set for them.
                        Toast.makeText(this, "No File Avail", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (Exception e) {
            // Only catches errors thrown while building or dispatching the query. Network failures
            // arrive in the callback as e and produce no message.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * handleActivityResult returns true when the result belongs to a billing flow. That flow then
     * reports through onProductPurchased or onBillingError.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Overrides Back without calling super, so the screen stays open and the ask-again dialog
     * decides what happens next.
     */
    @Override
    public void onBackPressed() {
        mAlProductPojoPremium = new ArrayList<>();
        for (int i = 0 ;i < mAlProductPojo.size(); i ++) {
            if (mAlProductPojo.get(i).getSet_default()) {
                mAlProductPojoPremium.add(mAlProductPojo.get(i));
            }
        }
        Dialog dialog = new CustomDialogAskAgainPremium(PurchaseActivity.this,
                billingProcessor,mAlProductPojoPremium,PurchaseActivity.this,PurchaseActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so Back and outside touches do not dismiss the dialog.
        dialog.setCancelable(false);
        if(!dialog.isShowing())
            dialog.show();

    }

    /**
     * Any billing error closes the paywall.
     */
    @Override
    public void onBillingError(final int errorCode, final Throwable error) {
        finish();
    }



    /**
     * Products load only once billing setup has finished, so the adapter built in loadMoreProduct
     * receives a ready processor.
     */
    @Override
    public void onBillingInitialized() {
        loadMoreProduct();
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Closes the paywall when a cancel is reported.
     */
    @Override
    public void onCancel() {
        finish();
    }

    /**
     * requestWindowFeature must run before setContentView, which Android requires. The window is
     * stretched to full screen only after the content is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_purchase);
        Objects.requireNonNull(getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        context = PurchaseActivity.this;

        mWormsDotIndicator  = findViewById(R.id.dots_indicator);

        // Must be created before initialize, since onBillingInitialized calls loadMoreProduct,
        // which appends to this list.
        mAlProductPojo = new ArrayList<>();
        billingProcessor = BillingProcessor.newBillingProcessor(this, "", this);
        billingProcessor.initialize();
        // getPreferences uses a file named after this activity class, so the purchased flag
        // written in onProductPurchased is stored there.
        sharedPreferences = getPreferences(MODE_PRIVATE);
        setTypefaceforText();


        mRvVideoView = findViewById(R.id.rv_vv);
        mRvProducts = findViewById(R.id.rv_products);
        mDvMiddle = findViewById(R.id.dsv_middle);
        mTvSkip = findViewById(R.id.tv_skip);
        mTvpremium = findViewById(R.id.tv_premium);
        mTvPolicy = findViewById(R.id.tv_policy);
        mTvBottom = findViewById(R.id.tv_bottom);
        mTvBottom.setTypeface(MyApplication.Companion.getLightAppTypeFace(this));
        mTvPolicy.setTypeface(MyApplication.Companion.getRegularAppTypeFace(this));
        mTvpremium.setTypeface(MyApplication.Companion.getAppTypeFace(this));
        mTvSkip.setTypeface(MyApplication.Companion.getAppTypeFace(this));

        mRvVideoView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        mRvVideoView.setAdapter(new VideoViewAdapter(mALVideos));

        // Six entries, matched by index with the six labels below.
        mImages.add(R.drawable.ic_splash);
        mImages.add(R.drawable.ic_splash);
        mImages.add(R.drawable.ic_splash);
        mImages.add(R.drawable.ic_splash);
        mImages.add(R.drawable.ic_splash);
        mImages.add(R.drawable.ic_splash);


        mTexts.add("Splash");
        mTexts.add("Recolor");
        mTexts.add("Collage");
        mTexts.add("Filters");
        mTexts.add("Themes");
        mTexts.add("No Ads");


        dsvMiddlePurchaseAdapter = new DsvMiddlePurchaseAdapter(mTexts,mImages,this);
        mDvMiddle.setAdapter(dsvMiddlePurchaseAdapter);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false){


                    // Scroll speed is milliseconds per pixel: 25 divided by screen density. On a
                    // 480 dpi screen that is about 0.052 ms per pixel, or roughly 52 ms for 1000
                    // pixels.
                    @Override
                    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                        final int speed = 25;
                        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(PurchaseActivity.this) {
                            @Override
                            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                return speed / (float) displayMetrics.densityDpi;
                            }
                        };
                        smoothScroller.setTargetPosition(position);
                        startSmoothScroll(smoothScroller);
                    }
                    };


        // Three columns, so the six features form two rows of three.
        mDvMiddle.setLayoutManager(new GridLayoutManager(this,3));
        // Skip takes the same path as Back: it filters the default products and shows the
        // ask-again dialog.
        mTvSkip.setOnClickListener(v -> {

            mAlProductPojoPremium = new ArrayList<>();
            for (int i = 0 ;i < mAlProductPojo.size(); i ++) {
                if (mAlProductPojo.get(i).getSet_default()) {
                    mAlProductPojoPremium.add(mAlProductPojo.get(i));
                }
            }

            Dialog dialog = new CustomDialogAskAgainPremium(PurchaseActivity.this,
                    billingProcessor,
                    mAlProductPojoPremium,
                    PurchaseActivity.this,
                    PurchaseActivity.this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            if(!dialog.isShowing())
                dialog.show();
        });

    }

    @Override
    public void onDestroy() {
        // The null check covers an activity destroyed before onCreate created the processor.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onProductPurchaseClicked(int position, String productId) {
        // Starts the subscription flow for the tapped product id; position is not used. The
        // outcome returns through onActivityResult.
        billingProcessor.subscribe(this,productId);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Only the two listed ids unlock. They store purchased = 1 in this activity's preferences,
        // then finishAffinity and System.exit end the task's activities and the process, matching
        // the toast's request to restart. Any other id does nothing.
        switch (productId) {
            case "photopop.subsc.weekly":
            case "photopop.subsc.yearly": {
                Log.d("Insert: ", "Inserting ..");
                editor = sharedPreferences.edit();
                editor.putInt("purchased", 1);
                editor.apply();
                Toast.makeText(context, "Items Purchased Please Restart your App!", Toast.LENGTH_SHORT).show();
                finishAffinity();
                System.exit(0);
                break;
            }
        }
    }
}
