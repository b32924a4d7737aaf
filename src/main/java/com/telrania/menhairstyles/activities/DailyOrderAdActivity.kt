/*
 * Shows a full-screen promotion that opens a store listing when either image is tapped. Every way
 * out (either image, the close icon or back) sets RESULT_OK before the activity ends, so the
 * caller gets the same result code whatever the user chose.
 */
package com.telrania.menhairstyles.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.telrania.menhairstyles.R
import com.telrania.menhairstyles.application.MyApplication

class DailyOrderAdActivity : LocalizationActivity() {

    private lateinit var mIvTop: AppCompatImageView
    private lateinit var mIvBottom: AppCompatImageView
    private lateinit var mIvClose: AppCompatImageView
    private lateinit var mTvAdText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_order_ad)

        mIvTop = findViewById(R.id.iv_do_top)
        mIvBottom = findViewById(R.id.iv_do_bottom)
        mIvClose = findViewById(R.id.iv_close)
        mTvAdText = findViewById(R.id.tv_ad_text)

        // Uses the app-wide typeface helper so this text matches the rest of the app.
        mTvAdText.typeface = MyApplication.getAppTypeFace(this)

        mIvTop.setOnClickListener {
            openWebPage("https://play.google.com/store/apps/details?id=com.electronics.dailyorders")
            // The result is set before finish(), so it reaches the caller.
            setResult(Activity.RESULT_OK)
            finish()
        }

        mIvBottom.setOnClickListener {
            openWebPage("https://play.google.com/store/apps/details?id=com.electronics.dailyorders")
            setResult(Activity.RESULT_OK)
            finish()
        }

        mIvClose.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        // Set before super.onBackPressed(), which ends the activity, so the result is still
        // delivered.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
        finish()
    }

    private fun openWebPage(url: String) {
        // If no installed app handles the view intent for this URI, startActivity throws
        // ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

}
