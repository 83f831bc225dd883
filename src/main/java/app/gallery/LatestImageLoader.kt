/*
 * Runs on a worker thread to find the newest image under DCIM, decode it at the gallery button's
 * width and hand the bitmap and rotation to ApplyBitmapToButton. The width comes from
 * ValueSupplier kind 0. Rows are read newest first by DATE_TAKEN, and the first one whose path
 * contains "DCIM" and exists on disk wins.
 */
package app.gallery

import android.graphics.Bitmap
import android.media.ExifInterface
import android.provider.MediaStore
import editor.license.SdkUtils
import java.io.File
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.f_2

/**
 * Queries [android.provider.MediaStore] for the newest image stored under DCIM, loads it at the
 * width of the [GalleryButton] and passes it together with its EXIF rotation to the main thread.
 */
class LatestImageLoader(name: String, @JvmField val button: GalleryButton) : ThreadUtils.g_2(name) {

    override fun run() {

        // Reads the button's measured width through ValueSupplier kind 0 and uses it as the decode
        // size.
        val size = (ThreadUtils.Companion.f(ValueSupplier(0, button)) as Number).toInt()

        val rotation = Ref.IntRef()
        val bitmap = Ref.ObjectRef<Bitmap?>()

        SdkUtils.getContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_TAKEN,
            ),
            null,
            null,
            "${MediaStore.Images.ImageColumns.DATE_TAKEN} DESC",
        )?.use { cursor ->

            if (cursor.count > 0) {

                // The count check above makes this move land on a row before the do-while reads
                // it.
                cursor.moveToFirst()

                do {

                    // Column 1 is DATA, the second entry of the projection.
                    val path: String = cursor.getString(1)

                    // Flips are folded into the nearest rotation, and an unreadable EXIF block
                    // counts as 0 degrees.
                    rotation.element = try {
                        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
                            ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
                            ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
                            else -> 0
                        }
                    } catch (e: Exception) {
                        0
                    }

                    // The "DCIM" match is case-sensitive anywhere in the path; the break keeps the
                    // first match, so older rows are not read.
                    if (path.contains("DCIM", false) && File(path).exists()) {
                        bitmap.element = f_2.b(size, path)
                        break
                    }

                } while (cursor.moveToNext())
            }
        }

        // Runs even when no row matched, in which case the bitmap is null.
        ThreadUtils.Companion.f(ApplyBitmapToButton(button, bitmap, rotation))
    }
}
