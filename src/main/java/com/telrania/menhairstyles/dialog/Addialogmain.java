/*
 * Sets the addialog layout and then dismisses itself. The constructor's call dismisses it before
 * it is ever shown, and onAttachedToWindow dismisses it again once show attaches it, so it closes
 * as soon as it appears.
 */
package com.telrania.menhairstyles.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.telrania.menhairstyles.R;

public class Addialogmain extends Dialog implements android.content.DialogInterface.OnCancelListener{

   public Addialogmain(Context context, String adId){
       super(context);
       setContentView(R.layout.addialog);
    AdMobFullAd();

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        dismiss();

    }

    /**
     * Does nothing when the dialog is cancelled.
     */
    @Override
    public void onCancel(final DialogInterface dialogInterface) {

    }

    private void AdMobFullAd() {

       dismiss();
    }}
