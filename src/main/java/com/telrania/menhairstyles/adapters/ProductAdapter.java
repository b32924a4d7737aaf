/*
 * Shows subscription products as purchase cards in a RecyclerView, taking each card's name and
 * trial text from the product list and its price from the billing processor's listing for the
 * product id. onCreateViewHolder inflates the card layout and DsvHolder looks up its views once.
 * onBindViewHolder then fills them per position, picks a background by position, and passes card
 * taps with the position and product id to the supplied callback. The product list and billing
 * processor are read at bind time, not copied.
 */
package com.telrania.menhairstyles.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.model.OnProductPurchaseClicked;
import com.telrania.menhairstyles.model.ProductPojo;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.DsvHolder> {

    private OnProductPurchaseClicked onProductPurchaseClicked;
    private Context mContext;
    public BillingProcessor billingProcessor;



    public ArrayList<ProductPojo> mAlProduct;


    public ProductAdapter(Context context, BillingProcessor billingProcessor, ArrayList<ProductPojo> mAlProduct, OnProductPurchaseClicked onProductPurchaseClicked) {
        this.mContext = context;
        this.mAlProduct = mAlProduct;
        this.onProductPurchaseClicked = onProductPurchaseClicked;
        this.billingProcessor=billingProcessor;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no binding happens.
        return mAlProduct == null ? 0 : mAlProduct.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DsvHolder holder, final int position) {
        // Any exception in the text binding is printed and stops the rest of it, for example when
        // the listing lookup returns null and priceText is read. The background and click listener
        // below are still set, so the card stays clickable.
        try {
            SkuDetails skuDetails = billingProcessor.getSubscriptionListingDetails(mAlProduct.get(position).getProductId());
            holder.textView1.setTypeface(MyApplication.Companion.getAppTypeFace(mContext));
            holder.textView2.setTypeface(MyApplication.Companion.getAppTypeFace(mContext));
            holder.textView3.setTypeface(MyApplication.Companion.getAppTypeFace(mContext));
            holder.textView4.setTypeface(MyApplication.Companion.getAppTypeFace(mContext));
            holder.textView5.setTypeface(MyApplication.Companion.getAppTypeFace(mContext));

            holder.textView1.setText(mAlProduct.get(position).getName());
            holder.textView2.setText(skuDetails.priceText);
            // Trial days are compared as the string "0": a value of zero hides the trial label,
            // and any other value shows the product's button title in it.
            if (mAlProduct.get(position).getTrial_days().equals("0")) {
                holder.textView4.setVisibility(View.GONE);
            } else {
                holder.textView4.setVisibility(View.VISIBLE);
                holder.textView4.setText(mAlProduct.get(position).getButton_title());
            }
            // For example, with priceText "$1.99" and a name of "Month" this reads "$1.99 Per Month".
            holder.textView5.setText(skuDetails.priceText + " Per " + mAlProduct.get(position).getName());


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Position 1 and position 2 each get their own background; position 0 and every position
        // from 3 on share the default one.
        if (position == 1) {
            holder.mRlBottom.setBackgroundResource(R.drawable.bottom_rounded_prem2);
        } else if (position == 2) {
            holder.mRlBottom.setBackgroundResource(R.drawable.bottom_rounded_prem3);
        } else {
            holder.mRlBottom.setBackgroundResource(R.drawable.bottom_rounded_prem);
        }
        // The lambda captures the position at bind time and reads the product id from the list
        // when the card is tapped.
        holder.cvPurchase.setOnClickListener(view -> onProductPurchaseClicked.onProductPurchaseClicked(position, mAlProduct.get(position).getProductId()));

    }

    @Override
    public DsvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_purchase, parent, false);
        DsvHolder holder = new DsvHolder(v);
        return holder;
    }

    /**
     * Caches the card's views so binding does no lookups.
     */
    public static class DsvHolder extends RecyclerView.ViewHolder {

        // create the views.
        public AppCompatTextView textView1, textView2, textView3, textView4, textView5;
        public CardView cvPurchase;
        public RelativeLayout mRlBottom;

        public DsvHolder(View v) {
            super(v);
            mRlBottom = (RelativeLayout) v.findViewById(R.id.rl_bottom);
            cvPurchase = (CardView) v.findViewById(R.id.cv_pre);
            textView1 = (AppCompatTextView) v.findViewById(R.id.tv_one);
            textView2 = (AppCompatTextView) v.findViewById(R.id.tv_two);
            textView3 = (AppCompatTextView) v.findViewById(R.id.tv_three);
            textView4 = (AppCompatTextView) v.findViewById(R.id.tv_four);
            textView5 = (AppCompatTextView) v.findViewById(R.id.tv_five);

        }
    }


}
