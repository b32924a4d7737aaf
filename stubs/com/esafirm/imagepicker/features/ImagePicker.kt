/*
 * Stand-in for the com.esafirm image picker, which no registry serves (../shared/BUILD.md).
 * Written from Preview_Activity's calls; it picks through Android's own picker instead of screens
 * of its own: launching asks for images (ACTION_GET_CONTENT, or ACTION_PICK where the components
 * say so), one or several as the config's mode says, and the answer comes back as Images whose
 * path is a readable file, copied into the app's cache when Android answers with a content Uri.
 * Of the config, mode and limit are used; the rest shape the picker's own screens, which Android's
 * picker does not have, and are only kept.
 */
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import com.esafirm.imagepicker.model.Image
import java.io.File

enum class ImagePickerMode { SINGLE, MULTIPLE }

enum class ReturnMode { ALL }

class ImagePickerSavePath(val path: String, val isRelative: Boolean = true)

class ImagePickerConfig {
    var mode = ImagePickerMode.MULTIPLE
    var limit = Int.MAX_VALUE
    var language: String? = null
    var theme = 0
    var returnMode = ReturnMode.ALL
    var folderMode = false
    var isIncludeVideo = false
    var isOnlyVideo = false
    var arrowColor = 0
    var folderTitle: String? = null
    var imageTitle: String? = null
    var doneButtonText: String? = null
    var isShowDoneButtonAlways = false
    var isShowCamera = true
    var savePath: ImagePickerSavePath? = null
    var excludedImages: List<File> = emptyList()
    var selectedImages: List<Image> = emptyList()
}

fun ImagePickerConfig(builder: ImagePickerConfig.() -> Unit) = ImagePickerConfig().apply(builder)

/** What the picker asks Android for, and how an answer becomes an Image. */
open class ImagePickerComponents(context: Context) {
    val appContext: Context = context.applicationContext

    open val pickAction: String
        get() = Intent.ACTION_GET_CONTENT

    fun toImage(uri: Uri): Image {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return Image(uri.path!!)
        val resolver = appContext.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: "image"
        val file = File(File(appContext.cacheDir, "picked").apply { mkdirs() }, name)
        resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return Image(file.path)
    }
}

object ImagePickerComponentsHolder {
    private var components: ImagePickerComponents? = null

    fun setInternalComponent(components: ImagePickerComponents) {
        this.components = components
    }

    internal fun get(context: Context) = components ?: ImagePickerComponents(context).also { components = it }
}

private class PickImages : ActivityResultContract<ImagePickerConfig, List<Image>>() {
    private var config = ImagePickerConfig()
    private lateinit var components: ImagePickerComponents

    override fun createIntent(context: Context, input: ImagePickerConfig): Intent {
        config = input
        components = ImagePickerComponentsHolder.get(context)
        val intent = Intent(components.pickAction)
        if (intent.action == Intent.ACTION_PICK) intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        else intent.setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        return intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.mode == ImagePickerMode.MULTIPLE)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Image> {
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyList()
        val clip = intent.clipData
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(intent.data)
        return uris.take(if (config.mode == ImagePickerMode.SINGLE) 1 else config.limit).map { components.toImage(it) }
    }
}

fun ComponentActivity.registerImagePicker(callback: (List<Image>) -> Unit): ActivityResultLauncher<ImagePickerConfig> =
    registerForActivityResult(PickImages()) { callback(it) }

fun List<Image>.toFiles(): List<File> = map { File(it.path) }
