/*
 * Glide bitmap transformation that maps a bitmap onto a fixed size given at construction. It
 * either crops the centre to cover that size or fits the whole image inside it, optionally without
 * upscaling. The cache key, equals and hashCode use the same five fields, so instances with equal
 * fields count as one transformation for caching. createTransformedBitmap does the drawing and
 * also works without a pool.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import logging.Logger
import java.security.MessageDigest
import kotlin.math.ceil

class ResourceTransformation(
    private val ResId: Int,
    private val width: Int,
    private val height: Int,
    private val IsContain: Boolean,
    private val IsNotZoom: Boolean,
) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Every field that changes the output is in the key; separators keep e.g. width 12
        // height 3 and width 1 height 23 from giving the same string.
        val key = "ResourceTransformation-$ResId-$width-$height-$IsContain-$IsNotZoom"
        messageDigest.update(key.toByteArray(Key.CHARSET))
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        // Glide's outWidth and outHeight are ignored; the size comes from the constructor, reduced
        // only when IsNotZoom is set.
        return createTransformedBitmap(toTransform, pool, width, height, IsContain, IsNotZoom)
    }

    override fun equals(other: Any?): Boolean = (
            other is ResourceTransformation &&
                    other.ResId == ResId &&
                    other.width == width &&
                    other.height == height &&
                    other.IsContain == IsContain &&
                    other.IsNotZoom == IsNotZoom
            ).also {
            Logger.debug("ResourceTransformation#equals = $it")
        }

    override fun hashCode(): Int {
        // Built from the same fields as equals, so equal instances hash alike; collisions between
        // different ones are settled by equals.
        return "ResourceTransformation".hashCode() + ResId + IsContain.hashCode() * 10_000 + IsNotZoom.hashCode() * 1_000 + width * 100 + height * 10
    }

    override fun toString(): String =
        "ResourceTransformation(ResId=$ResId, size=${width}x$height, " +
                "IsContain=$IsContain, IsNotZoom=$IsNotZoom)"

    companion object {
        /**
         * sourceを指定サイズに合わせて切り抜き・拡大縮小したBitmapを生成する
         */
        fun createTransformedBitmap(
            source: Bitmap,
            pool: BitmapPool?,
            width: Int,
            height: Int,
            isContain: Boolean,
            isNotZoom: Boolean,
        ): Bitmap {
            val baseWidth = source.width
            val baseHeight = source.height

            val baseRatio = baseWidth.toDouble() / baseHeight.toDouble()
            val targetRatio = width.toDouble() / height.toDouble()
            // Positive when the source is wider than the target shape: a 400x200 source (ratio 2)
            // for a 100x100 target (ratio 1) gives 2 / 1 - 1 = 1.
            val ratioDiff = baseRatio / targetRatio - 1
            var outWidth = width
            var outHeight = height

            if (isNotZoom) {
                //画像を拡大しないように出力サイズを調整
                if (ratioDiff > 0) {
                    // Caps the output at the source's limiting side while keeping the target
                    // ratio, e.g. 400x200 into 800x800 gives 400x400.
                    if (width > baseWidth) {
                        outHeight = ceil(baseWidth / targetRatio).toInt()
                        outWidth = baseWidth
                    }
                } else {
                    if (height > baseHeight) {
                        outWidth = ceil(baseHeight.toDouble() * targetRatio).toInt()
                        outHeight = baseHeight
                    }
                }
            }
            val matchWidth: Int
            val matchHeight: Int
            // Grows the source area on its short side to the target ratio: 400x200 for a square
            // gives 400x400, reaching 100 px past the top and bottom.
            if (isContain) {
                // Calculate the actual size of image you want.
                // 指定した教科に対象の画像がすべて入るようにする
                if (ratioDiff > 0) {
                    matchWidth = baseWidth
                    matchHeight = ceil(baseWidth / targetRatio).toInt()
                } else {
                    matchWidth = ceil(baseHeight.toDouble() * targetRatio).toInt()
                    matchHeight = baseHeight
                }
            } else {
                // Cuts the source area down on its long side: 400x200 for a square gives 200x200.
                if (ratioDiff > 0) {
                    matchWidth = ceil(baseHeight.toDouble() * targetRatio).toInt()
                    matchHeight = baseHeight
                } else {
                    matchWidth = baseWidth
                    matchHeight = ceil(baseWidth / targetRatio).toInt()
                }
            }
            // Create a bitmap with the size we want.
            val croppedWidth = (baseWidth - matchWidth) / 2
            // Centres the area: the cover example gives offsets 100 and 0, so src is (100, 0, 300,
            // 200); contain mode gives a negative offset, here -100.
            val croppedHeight = (baseHeight - matchHeight) / 2
            val src =
                Rect(croppedWidth, croppedHeight, matchWidth + croppedWidth, matchHeight + croppedHeight)
            val dst = Rect(0, 0, outWidth, outHeight)
            // With no pool or no pooled match, a new bitmap is allocated, which needs a non-null
            // source config.
            val outBitmap =
                pool?.get(outWidth, outHeight, source.config)
                    ?: Bitmap.createBitmap(outWidth, outHeight, source.config!!)
            TransformationUtils.setAlpha(source, outBitmap)

            val paint = Paint()
            paint.isAntiAlias = true
            paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val canvas = Canvas(outBitmap)
            // Draw the source image on our new image.
            // You can specify a subset of the source image using the src rect.
            canvas.drawBitmap(source, src, dst, paint)
            Logger.info("Create Bitmap ${outBitmap.width} x ${outBitmap.height} byteCount=${outBitmap.byteCount} allocationByteCount=${outBitmap.allocationByteCount}")

            return outBitmap
        }
    }
}
