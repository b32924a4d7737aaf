/*
 * Adapter for the paywall feature grid. Each cell shows the label at stringData index i with the
 * drawable resource id at imageData index i. The count comes from stringData alone, so imageData
 * must be at least as long or binding throws.
 */
package com.telrania.menhairstyles.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class DsvMiddlePurchaseAdapter extends RecyclerView.Adapter<DsvMiddlePurchaseAdapter.DsvHolder> {

    public List<String> stringData ;
    public List<Integer> imageData ;
    private Context mContext;

    public DsvMiddlePurchaseAdapter(ArrayList<String> stringData, ArrayList<Integer> imageData, Context mContext){
        this.stringData = stringData;
        this.imageData = imageData;
        this.mContext = mContext;

    }
    public int getItemCount(){
        // A null label list gives zero cells instead of a crash.
        return stringData == null ? 0 : stringData.size();
    }


    @Override
    public void onBindViewHolder(@NonNull DsvHolder holder, final int position) {
        holder.textView.setText(stringData.get(position));
        holder.textView.setTypeface(MyApplication.Companion.getAppTypeFace(mContext));
        // imageData holds drawable resource ids, not images.
        holder.imageView.setImageResource(imageData.get(position));
    }

    @NonNull
    @Override
    public DsvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the cell itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dsv_purchase,parent,false);
        DsvHolder dsvHolder = new DsvHolder(view);
        return dsvHolder;
    }

    /**
     * Finds the image and label views once per inflated cell, so binding does no view lookups.
     */
    public static class DsvHolder extends RecyclerView.ViewHolder{

        public AppCompatImageView imageView;
        public AppCompatTextView textView;

        public DsvHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_image);
            textView = itemView.findViewById(R.id.tv_text);
        }
    }
}
