/*
 * Shrinks a bitmap taller than a limit so its height equals that limit, keeping the aspect ratio
 * and centering the scaled image horizontally in an output as wide as the source. Bitmaps at or
 * under the limit pass through untouched, and the cache key, equals and hashCode depend only on
 * the limit.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import timber.log.Timber
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/**
 * Transform input image have maximum height.
 *
 * @param maxHeight Maximum size of height.
 */
class MaxHeightTransformation(private val maxHeight: Int) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("MaxHeightTransformation$maxHeight".toByteArray(Key.CHARSET))
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // outWidth and outHeight play no part here; only the source height decides whether
        // anything is drawn.
        if (toTransform.height <= maxHeight) return toTransform

        // Example: a 1000x2000 source with maxHeight 500 gives a ratio of 0.25, a scaled width of
        // 250 and a dx of 375. The image is then drawn at x 375 in a 1000x500 result.
        val heightRatio = maxHeight.toFloat() / toTransform.height.toFloat()
        val croppedWidth = (toTransform.width * heightRatio).toInt()
        val dx = 0.5 * (toTransform.width - croppedWidth).toDouble()

        val matrix = Matrix()
        matrix.setScale(heightRatio, heightRatio)
        matrix.postTranslate((dx + 0.5f).toInt().toFloat(), 0f)

        val safeConfig = toTransform.config
        val result = pool.get(toTransform.width, maxHeight, safeConfig)
        val canvas = Canvas(result)
        val paint = Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        canvas.drawBitmap(toTransform, matrix, paint)

        return result
    }

    override fun equals(other: Any?): Boolean {
        return (other is MaxHeightTransformation && other.maxHeight == maxHeight).also {
            Timber.d("MaxHeightTransformation#equals = $it")
        }
    }

    override fun hashCode() =
        1250883444 + maxHeight * 10

    override fun toString() =
        "MaxHeightTransformation(maxHeight=$maxHeight)"
}
