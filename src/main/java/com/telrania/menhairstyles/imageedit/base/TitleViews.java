/*
 * Looks up the title bar's child views once, in the constructor, and exposes them as public final
 * fields for initTitle. Each lookup searches only within the given bar, so a view missing from
 * title_bar leaves its field null.
 */
package com.telrania.menhairstyles.imageedit.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrania.menhairstyles.R;

/**
 * The views of the title bar (layout title_bar) that a screen fills in initTitle.
 */
public class TitleViews {
    public final View custom_title;
    public final ImageView iv_back;
    public final TextView tv_title;
    public final TextView center_container_title_text;
    public final ImageView iv_share;

    public TitleViews(View titleBar) {
        custom_title = titleBar.findViewById(R.id.custom_title);
        iv_back = titleBar.findViewById(R.id.iv_back);
        tv_title = titleBar.findViewById(R.id.tv_title);
        center_container_title_text = titleBar.findViewById(R.id.center_container_title_text);
        iv_share = titleBar.findViewById(R.id.iv_share);
    }
}
