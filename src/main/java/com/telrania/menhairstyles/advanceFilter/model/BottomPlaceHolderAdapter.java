/*
 * Shows one tile per effect config string, each rendering the same bitmap through a GL view with
 * that tile's filter applied. Each tile is labelled by its 1-based index. Taps are forwarded to
 * the listener with the adapter position. The tapped position is stored in mPos and every tile is
 * rebound. setOnItemClickListener must be called for taps to do anything, and it also replaces the
 * context used to load the typeface.
 */
package com.telrania.menhairstyles.advanceFilter.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.application.MyApplication;

import org.wysaid.view.ImageGLSurfaceView;

public class BottomPlaceHolderAdapter extends
    RecyclerView.Adapter<BottomPlaceHolderAdapter.BottomViewHolder> {

    private final String[] EFFECT_CONFIGS;
    private final Bitmap mBitmap;
    private Context mContext;
    private String mCurrentConfig;
    private OnItemClickListenerBottom onItemClickListener;
    /**
     * Starts at -1, so no tile counts as tapped until the first click.
     */
    private int mPos = -1;

    public BottomPlaceHolderAdapter(Context context, final String[] effectConfigs,
                                    final Bitmap mBitmap
    ) {
        super();
        this.mContext = context;
        EFFECT_CONFIGS = effectConfigs;
        this.mBitmap = mBitmap;

    }

    @NonNull
    @Override
    public BottomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_bottom_advance_filter, parent, false);
        return new BottomViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull BottomViewHolder holder, final int position) {


        holder.left_text.setVisibility(View.GONE);
        holder.mIvItem.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL);
        // The bitmap and filter are applied only once the GL surface exists, so they load
        // asynchronously after binding. mCurrentConfig ends up holding the config of whichever
        // tile's surface was created last.
        holder.mIvItem.setSurfaceCreatedCallback(() -> {
            holder.mIvItem.setImageBitmap(mBitmap);
            mCurrentConfig = EFFECT_CONFIGS[position];
            holder.mIvItem.setFilterWithConfig(mCurrentConfig);
        });
        // Positions are 0-based, so the tile at position 2 reads "Filter 3".
        holder.mTvItem.setText("Filter " + (position + 1));
        holder.mTvItem.setTypeface(
            MyApplication.Companion.getRegularAppTypeFace(mContext));
        // Reading getAdapterPosition at click time, rather than the bound position, reports where
        // the tile sits now. The listener runs before mPos is updated, and notifyDataSetChanged
        // then rebinds every tile.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
                mPos = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The config array alone fixes the number of tiles.
        return EFFECT_CONFIGS.length;
    }


    public void setOnItemClickListener(final OnItemClickListenerBottom onItemClickListener,
                                       final Context context) {
        this.onItemClickListener = onItemClickListener;
        this.mContext = context;
    }


    public interface OnItemClickListenerBottom {

        void onItemClick(int position);

    }


    /**
     * Looks up the views of item_bottom_advance_filter once per holder so binding can reuse them.
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mCvItem;
        TextView mTvItem;
        ImageGLSurfaceView mIvItem;
        AppCompatImageView left_text;


        BottomViewHolder(View itemView) {
            super(itemView);


            mCvItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mTvItem = (TextView) itemView.findViewById(R.id.tv_item);
            mIvItem = (ImageGLSurfaceView) itemView.findViewById(R.id.iv_item);
            left_text = (itemView.findViewById(R.id.left_text));
        }


    }
}
