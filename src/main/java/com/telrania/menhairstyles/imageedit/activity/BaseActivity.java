/*
 * Puts each editing screen's layout below a title bar in one vertical LinearLayout and hands the
 * bar's views to initTitle. It also keeps the bar for hideTitleBar. showWaitDialog and
 * hideWaitDialog share one wait dialog, made on first use.
 */
package com.telrania.menhairstyles.imageedit.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telrania.menhairstyles.R;
import com.telrania.menhairstyles.imageedit.base.TitleViews;

/**
 * Base of the image editing screens: the title bar (layout title_bar) stands above each screen's
 * content, and the screen fills it in initTitle.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private View titleBar;
    private Dialog waitDialog;

    protected abstract void initTitle(TitleViews titleViews);

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = getLayoutInflater().inflate(R.layout.title_bar, root, false);
        root.addView(titleBar);
        // Attached straight to root, so the screen's layout keeps the layout params of its own
        // root element rather than taking the leftover height.
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
        initTitle(new TitleViews(titleBar));
    }

    protected void setStatusBarColorRes(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    protected View getView(int id) {
        return findViewById(id);
    }

    protected void setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    /**
     * Works only after setContentView, which sets titleBar.
     */
    protected void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new Dialog(this);
            waitDialog.setContentView(new ProgressBar(this));
            // Not cancelable, so the back key and outside taps leave it up until hideWaitDialog.
            waitDialog.setCancelable(false);
        }
        waitDialog.show();
    }

    public void hideWaitDialog() {
        // Does nothing if the dialog was never created.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }
}
