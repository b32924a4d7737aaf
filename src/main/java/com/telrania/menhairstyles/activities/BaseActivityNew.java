/*
 * Wraps every screen's layout in a vertical LinearLayout under a shared title bar, then passes the
 * bar's views to the subclass through initTitle. Subclasses only call setContentView with their
 * own layout id.
 */
package com.telrania.menhairstyles.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.imageedit.base.TitleViews;

/**
 * The base of the editor screens with a title bar (Edit_ImageActivity, Beauty_Activity,
 * BGActivity, EffectsActivity): the screen's layout goes below res/layout/title_bar, and the
 * screen fills the bar in initTitle.
 */
public abstract class BaseActivityNew extends LocalizationActivity {

    protected abstract void initTitle(TitleViews titleViews);

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View titleBar = getLayoutInflater().inflate(R.layout.title_bar, root, false);
        root.addView(titleBar);
        // Height 0 with weight 1 makes the screen's layout take all the height the title bar
        // leaves, whatever height its own root declares.
        root.addView(getLayoutInflater().inflate(layoutResID, root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        // Runs after the root is set, so initTitle can already find the screen's own views with
        // findViewById.
        initTitle(new TitleViews(titleBar));
    }

    protected void setStatusBarColorRes(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }
}
