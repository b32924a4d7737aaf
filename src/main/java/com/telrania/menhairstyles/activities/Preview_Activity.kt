/*
 * Lets the user pick one photo from the device gallery and hands it, scaled to the screen width,
 * to one of several editing screens. onCreate reads the screen size, asks for storage or media
 * permission, styles the views and wires the gallery button. A tap opens the image picker if
 * permission is held; otherwise it asks, and onRequestPermissionsResult opens the picker on grant.
 * The picker callback checks each returned file and decodes a resized bitmap into the shared
 * companion field sBitmapResult. launchactivity then routes on MainActivity's mode flags, passing
 * either the bitmap through static setters or the file path as an extra, and finishes this screen.
 */
package com.telrania.menhairstyles.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import br.com.joinersa.oooalertdialog.OoOAlertDialog

import com.telrania.menhairstyles.CustomImagePickerComponents
import com.telrania.menhairstyles.R
import com.telrania.menhairstyles.advanceFilter.views.AdvanceFilterActivity
import com.telrania.menhairstyles.dialog.Addialogmain
import com.telrania.menhairstyles.imageedit.imageEdit.ImageEditActivity
import com.telrania.menhairstyles.presenter.NativeListener
import com.esafirm.imagepicker.features.ImagePickerComponentsHolder
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerMode
import com.esafirm.imagepicker.features.ImagePickerSavePath
import com.esafirm.imagepicker.features.ReturnMode
import com.esafirm.imagepicker.features.registerImagePicker
import com.esafirm.imagepicker.features.toFiles
import com.esafirm.imagepicker.model.Image

class Preview_Activity : AppCompatActivity(), NativeListener {
    /**
     * Path of the last picked file that passed the checks; reset to null when a pick is rejected,
     * and sent as the "url" extra on the pre-Q filter route.
     */
    var selectedImagePath: String? = null
    var gallery_button: ImageView? = null
    /**
     * Created in onCreate; the picker callback dereferences it with !!, so a pick can only succeed
     * after onCreate got that far.
     */
    var resizeImage: ResizeImage? = null
    var rootview: RelativeLayout? = null
    var displayMetrics: DisplayMetrics? = null
    /**
     * Filled from the display metrics in onCreate and used as the target width when the picked
     * image is scaled; stays 0 if onCreate fails before that point.
     */
    var screenWidth = 0
    var screenHeight = 0
    var addialogmain: Addialogmain? = null
    var typeface: Typeface? = null
    /**
     * Chooses the runtime permission set by API level: on Android 13 (TIRAMISU) and later the
     * single READ_MEDIA_IMAGES permission, earlier the read and write external storage pair.
     */
    fun permissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storage_permissions_33
        } else storage_permissions
    }

    private var storage_permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    var storage_permissions_33 = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES
    )


    /**
     * Last picker result; cleared and refilled on every pick, and fed back to createConfig as the
     * preselected images.
     */
    val images = ArrayList<Image>()

    private val imagePickerLauncher = registerImagePicker { result ->


        images.clear()
        images.addAll(result)

        // Each returned image is handled in turn; every supported one overwrites sBitmapResult and
        // calls launchactivity, which finishes this activity.
        images.forEach {
            try {

                // Unsupported files (gif, or not decodable) leave nothing to launch; only the path
                // is cleared.
                if (isImageSupported(it.path)) {
                    selectedImagePath = it.path
                    // Stored in the companion field, which is how the bitmap reaches the next
                    // screen without travelling inside the Intent.
                    sBitmapResult =
                        resizeImage!!.getBitmap(selectedImagePath, screenWidth)
                    launchactivity()
                } else {
                    selectedImagePath = null
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    this@Preview_Activity,
                    "" + e.localizedMessage,
                    Toast.LENGTH_SHORT
                ).show()
            } catch (error: OutOfMemoryError) {
                // OutOfMemoryError is not an Exception, so this separate catch is what turns a
                // failed large decode into a toast rather than a crash.
                error.printStackTrace()
                Toast.makeText(
                    this@Preview_Activity,
                    "" + error.localizedMessage,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Returns false at the first permission not granted; a null context skips the loop and yields
     * true, as does an empty list.
     */
    private fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_preview)


        try {

            // Lifts all StrictMode thread checks, so disk reads done on the main thread, such as
            // the bitmap decoding after a pick, are not flagged.
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            displayMetrics = resources.displayMetrics
            // getMetrics writes the default display's size into the metrics object in place, so
            // the width and height read next are in pixels.
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            screenWidth = displayMetrics!!.widthPixels
            screenHeight = displayMetrics!!.heightPixels

            // Asked up front with request code 1, which onRequestPermissionsResult does not act
            // on; the picker opens only after a later button tap, or when the request made there
            // is granted.
            if (!hasPermissions(this, *permissions())) {

                ActivityCompat.requestPermissions(
                    this, permissions(),
                    1
                )

            }

            resizeImage = ResizeImage()
            typeface = Typeface.createFromAsset(assets, "Montserrat-Regular.ttf")
            // Built with the fullscreen ad unit id string from resources and made non-cancelable;
            // onDestroy dismisses it if it is still showing.
            addialogmain = Addialogmain(this, resources.getString(R.string.admobfullid))
            addialogmain!!.setCancelable(false)
            gallery_button = findViewById(R.id.gallery_button)
            gallery_button!!.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale))

            rootview = findViewById(R.id.rootview)
            // Runs after typeface is loaded, because setfontforchilds assigns the field as it
            // stands at call time.
            setfontforchilds(rootview)

            val anim = AnimationUtils.loadAnimation(this, R.anim.bounce)
            // Assigns a bounce animation with amplitude 0.2 and frequency 20 as the button's
            // animation, after the scale animation was started on it.
            anim.interpolator = MyBounceInterpolator(0.2, 20.0)
            gallery_button!!.animation = anim


            // Offline, only a toast is shown and the native ad container is hidden; the gallery
            // button still works.
            if (!isNetworkAvailable) {
                Toast.makeText(this, resources.getString(R.string.enable_internet), Toast.LENGTH_SHORT)
                    .show()
                findViewById<View>(R.id.native_ad_container).visibility = View.GONE
            }

            gallery_button!!.setOnClickListener {
                if (isPermissionsGranted(permissions())) {
                    previewGallery()
                } else {
                    requestForPermissions(permissions(), REQUEST_CODE_READ_PERMISSION)
                }
            }

        } catch (e: Exception) {
            // Any failure during setup shows a generic message and closes the screen, since later
            // code dereferences these fields with !!.
            Toast.makeText(this, resources.getString(R.string.wrong_went_msg), Toast.LENGTH_SHORT)
                .show()
            finish()
        }

    }

    /**
     * Same check as hasPermissions but always against this activity; all must be granted, and an
     * empty array counts as granted.
     */
    private fun isPermissionsGranted(permission: Array<String>): Boolean {
        for (aPermission in permission) {
            if (ContextCompat.checkSelfPermission(this, aPermission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun requestForPermissions(permission: Array<String>, requestCode: Int) {

        ActivityCompat.requestPermissions(this, permission, requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the request made from the gallery button opens the picker, and only the first
        // result is checked, which on older versions is the read permission.
        if (requestCode == REQUEST_CODE_READ_PERMISSION) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                previewGallery()
            }
        }
    }


    /**
     * NativeListener callback: once a native ad is ready, the splash image shown in its place is
     * hidden.
     */
    override fun onNativeAdLoaded() {
        findViewById<View>(R.id.image_splash).visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }


    val isNetworkAvailable: Boolean
        get() {
            // activeNetworkInfo is null when no network is active, which the null check turns into
            // false.
            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }



    fun previewGallery() {
        imagePickerLauncher.launch(createConfig())

    }

    private fun createConfig(): ImagePickerConfig {
        val isExcludeMode = false
        // Installs the custom picker components into the picker library's global holder before
        // every launch, so the setting applies to this and any later picker session.
        ImagePickerComponentsHolder.setInternalComponent(
            CustomImagePickerComponents(
                this,
                true
            )
        )
        return ImagePickerConfig {
            mode =
                ImagePickerMode.SINGLE // imagePicker mode (Single/Multi), default is Multi (ImagePickerMode.SINGLE or ImagePickerMode.MULTIPLE)
            language = "in" // Set image picker language
            theme = R.style.AppTheme // Set theme
            returnMode =
                ReturnMode.ALL // how your user can end picker action (ReturnMode.NONE / ReturnMode.ALL / ReturnMode.CAMERA_ONLY / ReturnMode.GALLERY_ONLY)
            folderMode = true // set folder mode (false by default)
            isIncludeVideo = false // include video (false by default)
            isOnlyVideo = false
            arrowColor = Color.WHITE // set toolbar arrow up color
            folderTitle = "Folder" // folder selection title
            imageTitle = "Tap to select" // image selection title
            doneButtonText = "DONE" // done button text
            isShowDoneButtonAlways = true // Show done button always or not.
            limit = 10 // max images can be selected
            isShowCamera = false // show camera or not (true by default)
            savePath = ImagePickerSavePath(
                "Camera"
            ) // captured image directory, Environment.DIRECTORY_PICTURES by default
            // This second assignment replaces the one above, so the external storage root is the
            // save path in effect; with isShowCamera false no photo is captured here.
            savePath = ImagePickerSavePath(Environment.getExternalStorageDirectory().path, false)

            // isExcludeMode is fixed to false, so the previous pick is always passed as
            // preselected, never as excluded.
            if (isExcludeMode) {
                excludedImages = images.toFiles() // excluded images
            } else {
                selectedImages = images // selected images
            }
        }
    }

    private fun isImageSupported(selectedPath: String?): Boolean {
        // Extension is the last three characters: for "photo.GIF" this is "GIF", rejected ignoring
        // case; for "photo.jpeg" it is "peg", which goes on to the decode test.
        val selectedImageExt = selectedPath!!.substring(selectedPath.length - 3)
        if (selectedImageExt.equals("gif", ignoreCase = true)) {
            return false
        }
        try {
            // Decodes the whole file at full size only to see whether it is a readable image;
            // decodeFile returns null for unreadable data, which falls through to false.
            val selectedBitmap = BitmapFactory.decodeFile(selectedPath)
            if (selectedBitmap != null) {
                return true
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            // On out-of-memory the screen closes after a gc hint and a toast, and false stops the
            // caller from decoding again.
            System.gc()
            Toast.makeText(this, "Low Memory!", Toast.LENGTH_SHORT).show()
            finish()
            return false
        }
        return false
    }

    private fun launchactivity() {
        try {
            // The route is picked from MainActivity's static flags: filtermode first, then
            // frameeffectmode, otherwise the plain editor.
            val bFilterMode = MainActivity.filtermode
            if (bFilterMode) {

                // On Android 10 (Q) and later filtering goes to AdvanceFilterActivity with the
                // bitmap in its static field; earlier versions use ImageEditActivity and pass only
                // the file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val intent = Intent(
                        this@Preview_Activity,
                        AdvanceFilterActivity::class.java
                    )
                    // finish() only schedules closing, so each error branch returns before
                    // startActivity below when the bitmap is null or recycled.
                    if (sBitmapResult != null) {
                        if (!sBitmapResult!!.isRecycled) {
                            AdvanceFilterActivity.mBitmap = sBitmapResult
                        } else {
                            finish()
                            Toast.makeText(
                                this@Preview_Activity,
                                resources.getString(R.string.error),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    } else {
                        finish()
                        Toast.makeText(
                            this@Preview_Activity,
                            resources.getString(R.string.error), Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    startActivity(intent)
                    finish()

                } else {
                    val intent = Intent(
                        this@Preview_Activity, ImageEditActivity::class.java
                    )
                    // This branch does not check sBitmapResult; the editor gets the path under the
                    // "url" key.
                    intent.putExtra("url", selectedImagePath)
                    startActivity(intent)
                    finish()
                }

            } else {
                if (MainActivity.frameeffectmode) {

                    val intent = Intent(
                        this@Preview_Activity, FrameseffectActivity::class.java
                    )
                    // Same null and recycled guard as the filter route: a missing or recycled
                    // bitmap closes this screen with an error toast and nothing is started.
                    if (sBitmapResult != null) {
                        if (!sBitmapResult!!.isRecycled) {
                            FrameseffectActivity.bitmapInformation(
                                sBitmapResult
                            )
                        } else {
                            finish()
                            Toast.makeText(
                                this@Preview_Activity,
                                resources.getString(R.string.error), Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    } else {
                        finish()
                        Toast.makeText(
                            this@Preview_Activity,
                            resources.getString(R.string.error), Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(
                        this@Preview_Activity, Edit_ImageActivity::class.java
                    )
                    // The plain editor receives the bitmap through its static bitmapinformation
                    // setter under the same guard.
                    if (sBitmapResult != null) {
                        if (!sBitmapResult!!.isRecycled) {
                            Edit_ImageActivity.bitmapinformation(
                                sBitmapResult
                            )
                        } else {
                            finish()
                            Toast.makeText(
                                this@Preview_Activity,
                                resources.getString(R.string.error), Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    } else {
                        finish()
                        Toast.makeText(
                            this@Preview_Activity,
                            resources.getString(R.string.error), Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    startActivity(intent)
                    finish()
                }
            }
        } catch (e: NullPointerException) {
            // Both catches only log and close the screen, so a failure here ends without a toast.
            e.printStackTrace()
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * Damped oscillation 1 − e^(−t/A)·cos(F·t): with A 0.2 and F 20 it gives 0 at t 0, overshoots
     * to about 1.47 near t 0.15, and at t 1 reaches about 1 − 0.0067·0.408 ≈ 0.997.
     */
    class MyBounceInterpolator(private val mAmplitude: Double, private val mFrequency: Double) :
        Interpolator {
        override fun getInterpolation(time: Float): Float {
            return (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1).toFloat()
        }
    }


    /**
     * Back is intercepted and super is not called, so the screen closes only through the dialog's
     * positive button; the negative button has no action attached.
     */
    override fun onBackPressed() {
        OoOAlertDialog.Builder(this@Preview_Activity)
            .setTitle(resources.getString(R.string.exit))
            .setMessage(resources.getString(R.string.exit_msg))
            .setImage(R.mipmap.ic_back_banner)
            .setCancelable(false)
            .setAnimation(br.com.joinersa.oooalertdialog.Animation.ZOOM)
            .setPositiveButton(
                resources.getString(R.string.yes)
            ) { finish() }
            .setNegativeButton(resources.getString(R.string.no), null)
            .build()
    }




    override fun onDestroy() {
        // Dismissed before super.onDestroy so a dialog still showing does not leak the destroyed
        // activity's window; a dismiss failure is only logged.
        addialogmain?.let {
            if (it.isShowing) {
                try {
                    it.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.onDestroy()
    }

    /**
     * Walks the view tree depth-first; ViewGroup is tested before TextView, so containers recurse
     * and leaf TextViews, including subclasses such as Button, get the loaded typeface.
     */
    fun setfontforchilds(v: View?) {
        try {
            if (v is ViewGroup) {
                for (i in 0 until v.childCount)
                    setfontforchilds(v.getChildAt(i))
            } else if (v is TextView) {
                v.typeface = typeface
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "PreviewActivity"
        /**
         * Shared handoff bitmap; it lives in the companion, so it outlasts this activity after
         * finish, and each new pick overwrites it.
         */
        var sBitmapResult: Bitmap? = null
        /**
         * Request code whose grant opens the picker in onRequestPermissionsResult; the initial
         * request in onCreate uses 1 instead.
         */
        private const val REQUEST_CODE_READ_PERMISSION = 3
    }
}
