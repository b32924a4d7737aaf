/*
 * Dialog tied to an activity that shows the addialog layout, set in onCreate so the content is in
 * place when the dialog is first created.
 */
package com.telrania.menhairstyles.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.telrania.menhairstyles.R;

public class AdsDialog extends Dialog {

    /**
     * Keeps the activity the dialog was built with.
     */
    public Activity c;
    public Dialog d;

    public AdsDialog(Activity a) {
        super(a);
        this.c = a;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addialog);
    }
}
