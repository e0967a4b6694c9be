/*
 * Maps a CoverPosition to a CropTransformation whose gravity keeps that side of the image when
 * cropping. Width and height pass through unchanged; leaving them at 0 makes the crop use the size
 * Glide requests for the target.
 */
package app.image

import com.telletix.locari.data.model.CoverPosition
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

fun createCoverTransformation(
    position: CoverPosition,
    width: Int = 0,
    height: Int = 0
): BitmapTransformation {
    // The when is an expression with no else, so every CoverPosition constant needs a branch, and
    // a new constant fails compilation until it is mapped here.
    val transformation = when (position) {
        CoverPosition.TOP -> CropTransformation(
            width,
            height,
            CropTransformation.HorizontalGravity.CENTER,
            CropTransformation.VerticalGravity.TOP
        )
        CoverPosition.LEFT -> CropTransformation(
            width,
            height,
            CropTransformation.HorizontalGravity.LEFT,
            CropTransformation.VerticalGravity.CENTER
        )
        CoverPosition.RIGHT -> CropTransformation(
            width,
            height,
            CropTransformation.HorizontalGravity.RIGHT,
            CropTransformation.VerticalGravity.CENTER
        )
        CoverPosition.BOTTOM -> CropTransformation(
            width,
            height,
            CropTransformation.HorizontalGravity.CENTER,
            CropTransformation.VerticalGravity.BOTTOM
        )
        CoverPosition.CENTER -> CropTransformation(
            width,
            height,
            CropTransformation.HorizontalGravity.CENTER,
            CropTransformation.VerticalGravity.CENTER
        )
    }
    return transformation
}
