/*
 * Replaces the default smooth scroll with a LinearSmoothScroller whose speed is fixed per inch of
 * screen, so the scroll takes the same physical time on screens of any density.
 */
package com.telrania.menhairstyles.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scroll moves at 25 ms per inch, the speed PurchaseActivity's
 * own strip uses.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final int speed = 25;
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel: 25 ms divided by the pixels in one inch; at 480
                // dpi that is about 0.052 ms per pixel, so a 1000-pixel scroll takes about 52 ms.
                return speed / (float) displayMetrics.densityDpi;
            }
        };
        // The scroller runs until the target item is in view; starting it through this manager
        // ties it to this RecyclerView's layout.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
