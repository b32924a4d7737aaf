/*
 * Replaces com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator (the dots indicator library is not
 * served): PurchaseActivity only looks it up, so it is a plain view in the layout.
 */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws no dots and cannot be bound to a pager, unlike the library view.
 */
public class WormDotsIndicator extends FrameLayout {

    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
