/*
 * Binds subscription rows. Each ProductPojo supplies the discount badge, trial text and period
 * name, and the billing processor supplies the price for its product id. Tapping a row hands its
 * position and product id to the OnProductPurchaseClicked listener, which starts the purchase.
 * Rows 0, 1 and 2 get distinct backgrounds; later rows reuse the first.
 */
package com.telrania.menhairstyles.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.model.OnProductPurchaseClicked;
import com.telrania.menhairstyles.model.ProductPojo;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.ArrayList;

public class PremiumProductAdapter extends RecyclerView.Adapter<PremiumProductAdapter.DsvHolder> {


    public ArrayList<ProductPojo> mAlProduct;
    public BillingProcessor billingProcessor;
    private OnProductPurchaseClicked onProductPurchaseClicked;
    private Context mContext;


    public PremiumProductAdapter(Context mContext,BillingProcessor billingProcessor, ArrayList<ProductPojo> mAlPurchase, OnProductPurchaseClicked onProductPurchaseClicked){
        this.mAlProduct = mAlPurchase;
        this.onProductPurchaseClicked = onProductPurchaseClicked;
        this.billingProcessor = billingProcessor;
        this.mContext = mContext;

    }
    public int getItemCount(){
        // A null product list gives zero rows instead of a crash.
        return mAlProduct == null ? 0 : mAlProduct.size();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DsvHolder holder, final int position) {

        // Any failure while filling the row, such as sku being null, is printed and skips the
        // remaining text and background steps. The click listener below is still attached.
        try {


                // Without discount text the whole badge container is hidden, not just its label.
                if (mAlProduct.get(position).getDiscount_text() != null) {
                    holder.textoff.setText(mAlProduct.get(position).getDiscount_text());
                    holder.textoff.setTypeface(MyApplication.Companion.getMediumAppTypeFace(mContext));
                } else {
                    holder.rl_off.setVisibility(View.GONE);
                }



            holder.textView3.setText("Try free and subscribe");
            holder.textView1.setTypeface(MyApplication.Companion.getMediumAppTypeFace(mContext));
            holder.textView3.setTypeface(MyApplication.Companion.getMediumAppTypeFace(mContext));

            SkuDetails sku = billingProcessor.getSubscriptionListingDetails(mAlProduct.get(position).getProductId());
            holder.textView1.setText(mAlProduct.get(position).getTrial_text() + " free trial");
            holder.tvDetails.setTypeface(MyApplication.Companion.getLightAppTypeFace(mContext));

            // Example: trial_text "7 days", priceText "$4.99" and name "week" produce "…at the end
            // of a 7 days trial period at a price of $4.99 per week".
            holder.tvDetails.setText("An auto-renewable subscription will be activated at the end of a "+mAlProduct.get(position).getTrial_text() + " trial period at a price of "+sku.priceText+" per "+mAlProduct.get(position).getName());

            // The background is chosen by row position, not by product, so reordering the server
            // list changes which product gets which style.
            if(position == 0){
                holder.cvPurchase.setBackgroundResource(R.drawable.bottom_rounded_prem);
            }
            else if(position == 1){
                holder.cvPurchase.setBackgroundResource(R.drawable.bottom_rounded_prem2);
            }
            else if(position == 2){
                holder.cvPurchase.setBackgroundResource(R.drawable.bottom_rounded_prem3);
            }
            else holder.cvPurchase.setBackgroundResource(R.drawable.bottom_rounded_prem);

        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.cvPurchase.setOnClickListener(v -> {
                    // Uses the position bound here, together with that row's product id.
                    onProductPurchaseClicked.onProductPurchaseClicked(position,mAlProduct.get(position).getProductId());
        });
    }

    @NonNull
    @Override
    public DsvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_premium_purchase,parent,false);
        DsvHolder dsvHolder = new DsvHolder(view);
        return dsvHolder;
    }

    /**
     * Finds the row's views once per inflated row, so binding does no view lookups.
     */
    public static class DsvHolder extends RecyclerView.ViewHolder{

        public RelativeLayout cvPurchase;
        public AppCompatTextView textoff,textView1,textView3,tvDetails;
        public RelativeLayout rl_off;

        public DsvHolder(@NonNull View itemView) {
            super(itemView);

            cvPurchase = itemView.findViewById(R.id.rl_subscribe);
            textView1 = itemView.findViewById(R.id.tv_one);
            textView3 = itemView.findViewById(R.id.text_three);
            textoff = itemView.findViewById(R.id.text_off);
            rl_off = itemView.findViewById(R.id.rl_off);
            tvDetails = itemView.findViewById(R.id.tv_details);

        }
    }
}
