/*
 * Crops a bitmap to a target size by scaling it to cover the target, with the caller choosing
 * which horizontal or vertical edge stays visible. transform turns the two gravity enums into
 * alignment factors of 0, 0.5 or 1 and hands them to cropBitmap, which shifts the overflow by that
 * factor. The cache key, equals and hashCode all use the same four constructor fields, so Glide
 * treats crops with equal settings as the same transformation.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import timber.log.Timber
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/**
 * A center crop with [HorizontalGravity] and [VerticalGravity].
 *
 * @param width Size of target width. If 0, the requested output width is used.
 * @param height Size of target height. If 0, the requested output height is used.
 * @param mGravityHorizontal gravity to preserve horizontal axis.
 * @param mGravityVertical gravity to preserve vertical axis.
 * @see android.widget.ImageView.ScaleType.CENTER_CROP
 */
class CropTransformation(
    private val width: Int,
    private val height: Int,
    private val mGravityHorizontal: HorizontalGravity,
    private val mGravityVertical: VerticalGravity
) : BitmapTransformation() {

    enum class HorizontalGravity { LEFT, CENTER, RIGHT }
    enum class VerticalGravity { TOP, CENTER, BOTTOM }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Every field goes into the key, so crops that differ in size or gravity are cached apart
        // on disk.
        messageDigest.update("CropTransformation-$width-$height-$mGravityHorizontal-$mGravityVertical".toByteArray(Key.CHARSET))
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val horizontalAlignment = when (mGravityHorizontal) {
            HorizontalGravity.LEFT -> 0f
            HorizontalGravity.RIGHT -> 1f
            else -> 0.5f
        }
        val verticalAlignment = when (mGravityVertical) {
            VerticalGravity.TOP -> 0f
            VerticalGravity.BOTTOM -> 1f
            else -> 0.5f
        }
        // A stored width or height of 0 falls back to the size requested for this load.
        return cropBitmap(
            pool,
            toTransform,
            width.takeIf { it != 0 } ?: outWidth,
            height.takeIf { it != 0 } ?: outHeight,
            horizontalAlignment,
            verticalAlignment
        )
    }

    /**
     * @param horizontalAlignment should be in [0f, 1f]
     * @param verticalAlignment should be in [0f, 1f]
     */
    private fun cropBitmap(
        pool: BitmapPool,
        bitmap: Bitmap,
        targetWidth: Int,
        targetHeight: Int,
        horizontalAlignment: Float,
        verticalAlignment: Float
    ): Bitmap {
        // When the source is already the target size, it is returned unchanged without taking a
        // pooled bitmap.
        if (bitmap.width == targetWidth && bitmap.height == targetHeight) {
            return bitmap
        }

        val matrix = Matrix()
        // Compares aspect ratios by cross-multiplying instead of dividing. It is true when the
        // source is relatively wider than the target, so scaling to the target height leaves
        // horizontal overflow. Example: a 400x200 source into 100x100 gives 40000 > 20000 and a
        // scale of 0.5. The scaled width is 200, and dx is -100 times the alignment: 0 for LEFT,
        // -50 for CENTER, -100 for RIGHT.
        val heightProportional = bitmap.width * targetHeight > bitmap.height * targetWidth
        val scale: Float
        val dx: Float
        val dy: Float
        if (heightProportional) {
            scale = targetHeight.toFloat() / bitmap.height.toFloat()
            dx = (targetWidth - bitmap.width * scale) * horizontalAlignment
            dy = 0f
        } else {
            scale = targetWidth.toFloat() / bitmap.width.toFloat()
            dx = 0f
            dy = (targetHeight - bitmap.height * scale) * verticalAlignment
        }

        matrix.setScale(scale, scale)
        // Adds 0.5 and truncates toward zero to snap each offset to a whole pixel.
        matrix.postTranslate(
            (dx + 0.5f).toInt().toFloat(),
            (dy + 0.5f).toInt().toFloat()
        )

        val safeConfig = bitmap.config
        val result = pool.get(targetWidth, targetHeight, safeConfig)
        // Copies the source's alpha flag onto the pooled result, which may be a reused bitmap.
        TransformationUtils.setAlpha(bitmap, result)

        val canvas = Canvas(result)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawBitmap(bitmap, matrix, paint)

        return result
    }

    override fun equals(other: Any?): Boolean {
        // Matches on the same four fields as the cache key and logs each comparison result through
        // Timber.
        return (other is CropTransformation && other.width == width && other.height == height && other.mGravityHorizontal == mGravityHorizontal && other.mGravityVertical == mGravityVertical).also {
            Timber.d("CropTransformation#equals = $it")
        }
    }

    /**
     * Built only from the fields that equals compares, so equal instances get equal hash codes.
     */
    override fun hashCode() =
        -591619623 + mGravityHorizontal.ordinal * 10000 + mGravityVertical.ordinal * 1000 + width * 100 + height * 10

    override fun toString() =
        "CropTransformation(width=$width, height=$height, gravityHorizontal=${mGravityHorizontal.name}, gravityVertical=${mGravityVertical.name})"
}
