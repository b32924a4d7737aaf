package it.lamba.utils

/**
 * Status of an image file
 *
 * @property isImage whether a reader recognised the file as an image
 * @property isTruncated whether the image data ends early
 */
data class ImageData(val isImage: Boolean, val isTruncated: Boolean = false)
