/*
 * Turns drawable names or http(s) URLs into small rounded PNG byte arrays and caches each result
 * in a map keyed by the asset string. getImageBytes reads the cache and loads missing entries: it
 * decodes a local drawable on the spot or starts a background download for a URL. Until usable
 * bytes exist, it returns a placeholder icon. Each decoded bitmap is rounded, then scaled and
 * compressed, before it is stored.
 */
package com.bradelix.services

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log

import com.bradelix.R

import java.io.ByteArrayOutputStream
import java.net.URL
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

object ImageUtils {

    /**
     * Values are Optional so an image rejected by the size limit can be stored as empty. The entry
     * then stops repeated downloads or decodes, while callers still fall back to the placeholder.
     */
    private val _cachedBitmaps: ConcurrentHashMap<String, Optional<ByteArray>> = ConcurrentHashMap()

    /**
     * Runs on a background thread, so timeouts, bad URLs and I/O errors are only logged. Nothing
     * is cached, so the next lookup retries.
     */
    private fun downloadAndLogFailure(assetName: String) {
        try {
            downloadAndCacheBitmap(assetName)
        } catch (ex: Exception) {
            Log.e("FitApp", ex.stackTraceToString())
        }
    }

    /**
     * For a URL not yet downloaded, the first call returns the placeholder. The result is null
     * only when neither the asset nor the placeholder has usable bytes.
     */
    fun getImageBytes(context: Context, assetName: String): ByteArray? {
        return getCachedImageData(context, assetName)?.orElse(null) ?: getPlaceholderExerciseThumbnail(context).orElse(null)
    }

    private fun downloadAndCacheBitmap(assetName: String) {
        // Serialises downloads so the same image is not fetched twice
        synchronized(this) {
            // Checked inside the lock because several lookups can start threads for the same URL
            // before the first one finishes. Later threads find the entry and do nothing.
            if (!_cachedBitmaps.containsKey(assetName)) {
                val connection = URL(assetName).openConnection()
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                val bitmap = BitmapFactory.decodeStream(connection.getInputStream())

                // decodeStream gives null for undecodable data, and nothing is cached then, so a
                // later lookup downloads again.
                if (bitmap != null) {
                    cacheOptimisedImageBytes(assetName, bitmap)
                }
            }
        }
    }

    private fun getCachedImageData(context: Context, assetName: String): Optional<ByteArray>? {
        val urlPattern = Pattern.compile("^https?://.*")
        var cachedData: Optional<ByteArray>?

        if (urlPattern.matcher(assetName).matches()) {
            cachedData = _cachedBitmaps[assetName]

            if (cachedData == null) {
                // This call still returns null, so the placeholder is shown until the background
                // thread caches the bytes.
                Thread { downloadAndLogFailure(assetName) }.start()
            }
        } else {
            cachedData = _cachedBitmaps[assetName]

            if (cachedData == null) {
                val resources = context.resources
                val resourceId = resources.getIdentifier(assetName, "drawable", context.packageName)
                val bitmap = BitmapFactory.decodeResource(resources, resourceId)
                // If decoding fails, nothing is cached and the resource lookup repeats on every
                // call.
                if (bitmap != null) {
                    cachedData = cacheOptimisedImageBytes(assetName, bitmap)
                }
            }
        }

        return cachedData
    }

    private fun cacheOptimisedImageBytes(assetName: String, bitmap: Bitmap): Optional<ByteArray> {
        val optimisedBitmap = getRoundedCornerBitmap(bitmap)
        val imageData = compressBitmap(optimisedBitmap)
        _cachedBitmaps[assetName] = imageData
        Log.d("FitApp", "Cached image \"$assetName\" (${if (imageData.isPresent) "${imageData.get().size} bytes" else "no data"})")
        return imageData
    }

    private fun getPlaceholderExerciseThumbnail(context: Context): Optional<ByteArray> {
        // An empty placeholder entry counts as missing, so the icon is decoded and compressed
        // again.
        var placeholderImageData = _cachedBitmaps[PLACEHOLDER_IMAGE_KEY]?.takeIf { it.isPresent }

        if (placeholderImageData == null) {
            val resources = context.resources
            val resourceId = R.mipmap.ic_stat_android_push_icon
            val bitmap = BitmapFactory.decodeResource(resources, resourceId)
            placeholderImageData = cacheOptimisedImageBytes(PLACEHOLDER_IMAGE_KEY, bitmap)
        }

        return placeholderImageData
    }

    private fun getRoundedCornerBitmap(bitmap: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        // The radius equals the full width, and Android shrinks radii larger than the rectangle
        // allows, so a square source becomes a circle.
        val roundPx = bitmap.width.toFloat()

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)

        paint.color = 0xff424242.toInt()
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        // SRC_IN keeps source pixels only where the rounded shape was drawn. Everything outside
        // stays transparent, and the grey fill never shows.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output
    }



    private fun compressBitmap(bitmap: Bitmap): Optional<ByteArray> {
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height
        val newWidth = 76
        val newHeight = 76

        // The target is always 76×76, whatever the aspect ratio: a 152×304 source gets factors 0.5
        // and 0.25.
        val scaleWidth = newWidth.toFloat() / originalWidth
        val scaleHeight = newHeight.toFloat() / originalHeight

        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)

        val resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, false)

        // Either size check failing gives an empty result, which the caller caches as "no data".
        if (resizedBitmap.byteCount > MAX_ALLOWED_IMAGE_SIZE_BYTES) {
            return Optional.empty()
        }

        val outputStream = ByteArrayOutputStream()
        resizedBitmap.compress(Bitmap.CompressFormat.PNG, 50, outputStream)
        val imageData = outputStream.toByteArray()

        if (imageData.size > MAX_ALLOWED_IMAGE_SIZE_BYTES) {
            return Optional.empty()
        }

        return Optional.of(imageData)
    }
}
