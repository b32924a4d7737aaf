/*
 * Sets up the process-wide libraries once in onCreate and keeps shared helpers: a lazily created
 * request queue, a main-thread handler, and typefaces loaded from assets and cached in the
 * companion object. Other classes reach it through getInstance, which works only after onCreate
 * has stored instance.
 */
package com.telrania.menhairstyles.application

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.parse.Parse
import com.telrania.menhairstyles.R

open class MyApplication : Application() {

    private var requestQueue: RequestQueue? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()
        instance = this
        if (!ImageLoader.getInstance().isInited) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
        }
        Parse.initialize(
            Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.parse_server_url))
                .build()
        )
    }

    fun <T> addToRequestQueue(request: Request<T>) {
        // Created on the first request, with the application context, so the queue does not hold
        // on to an activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(applicationContext)
        requestQueue!!.add(request)
    }

    fun getHandler(): Handler = handler

    companion object {
        /**
         * Because this is lateinit, calling getInstance before onCreate throws instead of
         * returning null.
         */
        private lateinit var instance: MyApplication
        private var appTypeFace: Typeface? = null
        private var regularTypeFace: Typeface? = null
        private var lightTypeFace: Typeface? = null

        fun getInstance(): MyApplication = instance

        fun getRegularAppTypeFace(context: Context): Typeface {
            // Each typeface is created from its asset file once and reused for the rest of the
            // process.
            if (regularTypeFace == null) regularTypeFace = Typeface.createFromAsset(context.assets, "Montserrat-Regular.ttf")
            return regularTypeFace!!
        }

        fun getAppTypeFace(context: Context): Typeface {
            // Bold style derived from the regular typeface, so this call also loads the regular
            // one first.
            if (appTypeFace == null) appTypeFace = Typeface.create(getRegularAppTypeFace(context), Typeface.BOLD)
            return appTypeFace!!
        }

        /**
         * Returns the very same object as getRegularAppTypeFace.
         */
        fun getMediumAppTypeFace(context: Context): Typeface = getRegularAppTypeFace(context)

        fun getLightAppTypeFace(context: Context): Typeface {
            if (lightTypeFace == null) lightTypeFace = Typeface.createFromAsset(context.assets, "OpenSans-Regular_0.ttf")
            return lightTypeFace!!
        }
    }
}
