/*
 * A dialog that loads the addialog layout, then dismisses itself once during construction and
 * again when attached to a window, so a later show() closes it straight away.
 */
package com.telrania.menhairstyles.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.telrania.menhairstyles.R

class AdMobFullAd(context: Context, mAdId: String) : Dialog(context), DialogInterface.OnCancelListener {

    init {
        setContentView(R.layout.addialog)
        adMobFullAds()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this@AdMobFullAd.dismiss()
    }


    override fun onCancel(dialog: DialogInterface) {

    }

    private fun adMobFullAds() {
        this@AdMobFullAd.dismiss()
    }

}
