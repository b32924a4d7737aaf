/*
 * A GridLayoutManager with the given column count and no behaviour of its own beyond the
 * superclass.
 */
package com.telrania.menhairstyles.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid layout of the editor's picker lists.
 */
public class GridWrapper extends GridLayoutManager {

    public GridWrapper(Context context, int spanCount) {
        super(context, spanCount);
    }
}
