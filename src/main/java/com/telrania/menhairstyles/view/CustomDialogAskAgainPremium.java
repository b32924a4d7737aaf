/*
 * Offers premium subscriptions in a dialog: a horizontal strip of feature promos that scrolls by
 * itself sits above a one-column product list built by PremiumProductAdapter, next to links for
 * terms, privacy and unsubscribe help. The constructor only stores the activity, billing
 * processor, products and two callbacks. onCreate builds the views and adapters, and it calls
 * autoScroll only after morePremiumAdapter and mRvShowPremium are set, because the scroll task
 * reads both. The close button reports a cancel to the caller before dismissing.
 */
package com.telrania.menhairstyles.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.adapters.MorePremiumAdapter;
import com.telrania.menhairstyles.adapters.PremiumProductAdapter;
import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.model.OnProductPurchaseClicked;
import com.telrania.menhairstyles.model.ProductPojo;
import com.telrania.menhairstyles.utils.CustomLinearLayoutManager;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.ArrayList;

public class CustomDialogAskAgainPremium extends Dialog {

    public Activity mActivity;
    public BillingProcessor billingProcessor;
    public ArrayList<ProductPojo> mAlProductPojo;
    public OnProductPurchaseClicked onProductPurchaseClicked;
    public RecyclerView mRvProducts;
    public ArrayList<Integer> mImages = new ArrayList<>();
    public ArrayList<String> mTexts = new ArrayList<>();
    public MorePremiumAdapter morePremiumAdapter;
    public RecyclerView mRvShowPremium;


    /**
     * Scrolls the promo strip back and forth, one step every 1200 ms, through a Runnable that
     * re-posts itself. For six items the target positions run 1, 2, 3, 4, 5, 4, 3, 2, 1, 0, 1 and
     * so on. The Handler is bound to the calling thread's looper, which is the UI thread when
     * onCreate calls it.
     */
    public void autoScroll() {
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public int count = 0;
            public boolean flag = true;

            @Override
            public void run() {
                // The task stops re-posting only when count is not below the item count, as with
                // an empty adapter.
                if (count < morePremiumAdapter.getItemCount()) {
                    // Reaching the last index turns the direction backward, and reaching index 0
                    // turns it forward again, before count is stepped.
                    if (count == morePremiumAdapter.getItemCount() - 1) {
                        flag = false;
                    } else if (count == 0) {
                        flag = true;
                    }
                    if (flag) count++;
                    else count--;
                    mRvShowPremium.smoothScrollToPosition(count);
                    handler.postDelayed(this, 1200);
                }
            }
        };
        handler.postDelayed(runnable, 1200);
    }

    /**
     * The constructor does no view work, since the layout exists only once onCreate has run.
     */
    public CustomDialogAskAgainPremium(Activity activity, BillingProcessor billingProcessor, ArrayList<ProductPojo> mAlProductPojo, OnProductPurchaseClicked onProductPurchaseClicked, OnAskAgainPremiumClick onAskAgainPremiumClick) {
        super(activity);
        this.mActivity = activity;
        this.onAskAgainPremiumClick = onAskAgainPremiumClick;
        this.billingProcessor = billingProcessor;
        this.mAlProductPojo = mAlProductPojo;
        this.onProductPurchaseClicked = onProductPurchaseClicked;

    }



    /**
     * Hands the URL to whichever activity handles ACTION_VIEW for it, started from the given
     * activity.
     */
    private void openUrl(String urlOfTheWebsite, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(urlOfTheWebsite)));

    }

    public CustomDialogAskAgainPremium.OnAskAgainPremiumClick onAskAgainPremiumClick;

    /**
     * Tells the caller that the user closed the dialog. In this class only the close button's
     * listener calls it.
     */
    public interface OnAskAgainPremiumClick {
        void onCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.dialog_askagin_premium);
        mRvProducts = (RecyclerView) findViewById(R.id.rv_products);
        mRvShowPremium = (RecyclerView) findViewById(R.id.rv_show_premium);
        //creates a horizontal Layout Manager
        CustomLinearLayoutManager CustomLinearLayoutManager = new CustomLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRvShowPremium.setLayoutManager(CustomLinearLayoutManager);
        // onCreate fills the six promo images and six labels that MorePremiumAdapter shows in the
        // strip.
        mImages.add(R.drawable.swerl_promo);
        mImages.add(R.drawable.greyscale_promo);
        mImages.add(R.drawable.recolor_promo);
        mImages.add(R.drawable.premium_collage);
        mImages.add(R.drawable.premium_filters);
        mImages.add(R.drawable.premium_no_ads);
        mTexts.add("Swirl");
        mTexts.add("Grayscale");
        mTexts.add("Recolor");
        mTexts.add("Effects");
        mTexts.add("Collage");
        mTexts.add("No Ads");
        morePremiumAdapter = new MorePremiumAdapter(mTexts, mImages, mActivity);
        mRvShowPremium.setAdapter(morePremiumAdapter);
        autoScroll();


        // A grid with a span count of 1 lays the products out as a single column.
        mRvProducts.setLayoutManager(new GridLayoutManager(mActivity, 1));
        mRvProducts.setAdapter(new PremiumProductAdapter(mActivity, billingProcessor, mAlProductPojo, onProductPurchaseClicked));
        // The cancel callback runs before dismiss, so the caller is told while the dialog is still
        // showing.
        findViewById(R.id.closeit).setOnClickListener(v -> {
            onAskAgainPremiumClick.onCancel();
            this.dismiss();
        });
        // Each view is cast to AppCompatTextView but held as a TextView, because only setTypeface
        // and click listeners are used.
        TextView tvPolicy = (AppCompatTextView) findViewById(R.id.tv_policy);
        TextView tvDesc = (AppCompatTextView) findViewById(R.id.tv_desc);
        TextView tvPrivacyPolicy = (AppCompatTextView) findViewById(R.id.tv_privecy_policy);
        TextView tvTerms = (AppCompatTextView) findViewById(R.id.tv_terms);
        TextView tvHowToUnsubscribe = (AppCompatTextView) findViewById(R.id.tv_how_to_unsbscribe);
        TextView tvWhyDontTry = (AppCompatTextView) findViewById(R.id.tv_why_dont_try);
        tvPolicy.setTypeface(MyApplication.Companion.getMediumAppTypeFace(mActivity));
        tvDesc.setTypeface(MyApplication.Companion.getMediumAppTypeFace(mActivity));
        tvTerms.setTypeface(MyApplication.Companion.getMediumAppTypeFace(mActivity));
        tvPrivacyPolicy.setTypeface(MyApplication.Companion.getMediumAppTypeFace(mActivity));
        tvHowToUnsubscribe.setTypeface(MyApplication.Companion.getMediumAppTypeFace(mActivity));
        // This line gets the regular app typeface, while the other five texts use the medium one.
        tvWhyDontTry.setTypeface(MyApplication.Companion.getAppTypeFace(mActivity));
        // The terms, privacy and unsubscribe texts each open a fixed web page through openUrl.
        tvTerms.setOnClickListener(v -> {
            openUrl("http://203.0.113.10/android_tc.html", mActivity);
        });

        tvPrivacyPolicy.setOnClickListener(v -> {
            openUrl("http://203.0.113.10/android_privacy.html", mActivity);
        });
        tvHowToUnsubscribe.setOnClickListener(v -> {
            openUrl("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en", mActivity);
        });
    }
}
