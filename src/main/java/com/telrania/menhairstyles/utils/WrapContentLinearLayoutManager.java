/*
 * Despite its name it extends GridLayoutManager and adds nothing, so it lays items out in
 * spanCount columns like any grid.
 */
package com.telrania.menhairstyles.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The frames screen's item lists: a grid of the given number of columns.
 */
public class WrapContentLinearLayoutManager extends GridLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
