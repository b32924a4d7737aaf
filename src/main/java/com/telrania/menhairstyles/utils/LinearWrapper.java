/*
 * A LinearLayoutManager with the given orientation and direction, adding no behaviour of its own
 * beyond the superclass.
 */
package com.telrania.menhairstyles.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The linear layout manager of the frames screen's effect strip.
 */
public class LinearWrapper extends LinearLayoutManager {

    public LinearWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
