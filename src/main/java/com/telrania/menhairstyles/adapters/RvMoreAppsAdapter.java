/*
 * Shows a list of apps, each row with an icon loaded by Picasso and a name, and reports the tapped
 * app's id to an RvMoreAppsResponseListener. The row layout comes from the resource id passed in,
 * and the given list is used as is for both the count and the row data.
 */
package com.telrania.menhairstyles.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.pojo.MoreAppsPOJO;
import com.telrania.menhairstyles.presenter.RvMoreAppsResponseListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for need In More Apps Activity.
 */
public class RvMoreAppsAdapter extends RecyclerView.Adapter<RvMoreAppsAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private int mRes;
    private ArrayList<MoreAppsPOJO> mAlMoreApps;
    private RvMoreAppsResponseListener mRvMoreAppsResponseListener;

    /**
     * mRes must be a layout that contains ll_exit, iv_exit and tv_exit, because ViewHolder looks
     * them up by those ids.
     */
    public RvMoreAppsAdapter(LayoutInflater layoutInflater, int mRes, ArrayList<MoreAppsPOJO> mAlMoreApps, RvMoreAppsResponseListener mRvMoreAppsResponseListener) {
        this.mLayoutInflater = layoutInflater;
        this.mRes = mRes;
        this.mAlMoreApps = mAlMoreApps;
        this.mRvMoreAppsResponseListener = mRvMoreAppsResponseListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(mRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With an empty list, getItemCount is 0 and no rows are bound, so this check does not
        // change behavior.
        if (mAlMoreApps.size() > 0) {
            // Picasso loads the icon asynchronously into the row's image view.
            Picasso.get().load(mAlMoreApps.get(position).getAppIconImage()).into(holder.ivExit);
            holder.tvExit.setText(mAlMoreApps.get(position).getAppName());
            holder.llExit.setOnClickListener(v -> {
                // getAdapterPosition is -1 (NO_POSITION) once the row is being removed or is not
                // yet laid out. That case is skipped so the list is never indexed with -1.
                if (holder.getAdapterPosition() >= 0) {
                    String moreAppId = mAlMoreApps.get(holder.getAdapterPosition()).getAppId();
                    mRvMoreAppsResponseListener.onRvMoreAppsItemClick(moreAppId);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mAlMoreApps.size();
    }

    /**
     * View Holder for Adapter
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout llExit;
        private ImageView ivExit;
        private TextView tvExit;

        ViewHolder(View itemView) {
            super(itemView);
            llExit = itemView.findViewById(R.id.ll_exit);
            ivExit = itemView.findViewById(R.id.iv_exit);
            tvExit = itemView.findViewById(R.id.tv_exit);
        }
    }
}
