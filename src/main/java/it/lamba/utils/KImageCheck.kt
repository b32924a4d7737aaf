@file:JvmName("KImageCheck")

package it.lamba.utils

import java.io.EOFException
import java.io.File
import java.io.FileNotFoundException
import java.nio.file.Path
import javax.imageio.IIOException
import javax.imageio.ImageIO

/**
 * Get status of the image
 *
 * @return Object that contains information related to the image
 */
fun Path.getImageData(): ImageData = analyzeImage(this)

/**
 * Get status of the image
 *
 * @return Object that contains information related to the image
 */
fun File.getImageData(): ImageData = analyzeImage(this)

/**
 * Get status of the image
 *
 * @return Object that contains information related to the image
 */
fun analyzeImage(path: Path): ImageData = analyzeImage(path.toFile())

/**
 * Get status of the image
 *
 * @return Object that contains information related to the image
 */
fun analyzeImage(file: File): ImageData {
    return try {
        file.inputStream().use { fis ->
            ImageIO.createImageInputStream(fis).use { iis ->
                val readers = ImageIO.getImageReaders(iis)

                if (!readers.hasNext()) {
                    // Returning from inside use still closes both streams; no reader means the
                    // format is not recognised.
                    return ImageData(false)
                }
                val reader = readers.next()
                reader.input = iis

                val image = reader.read(0) ?: return ImageData(false)
                image.flush() // Clear image

                // A JPEG whose last two bytes are not the EOI marker (FF D9) is truncated
                val truncated = reader.formatName == "JPEG" && with(iis) {
                    // Decoding leaves the position after the last consumed byte, so stepping back
                    // two bytes reads the final marker.
                    seek(streamPosition - 2)
                    val bytes = ByteArray(2)
                    read(bytes)
                    bytes[0] != 0xff.toByte() || bytes[1] != 0xd9.toByte()
                }
                reader.dispose()
                ImageData(true, truncated)
            }
        }
    } catch (e: IndexOutOfBoundsException) {
        // Treated as a truncated image
        ImageData(true, true)
    } catch (e: IIOException) {
        // A reader accepted the format, so it counts as an image; only an EOF cause marks
        // truncation.
        ImageData(true, e.cause is EOFException)
    } catch (e: FileNotFoundException) {
        // A missing or unopenable file is reported as not an image.
        ImageData(false)
    }
}
