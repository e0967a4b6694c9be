/*
 * Extension helpers pick one MediaVersion from a possibly null list of Media for each display
 * slot. Each helper passes a media type and its preferred resolutions, in order, to
 * getMediaInfoFromMediaList. That function finds the matching Media and hands its versions to
 * getMediaInfo, which returns the first preferred version that is present. No helper returns null;
 * when nothing matches, the result is the fallback version or a MediaVersion with all four fields
 * null.
 */
package com.telletix.locari.data.model

import app.post.model.ImageResolution
import app.post.model.MediaType
import com.telletix.locari.data.model.common.Media
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.common.MediaVersions

val List<Media>?.photoImageMediaInfo: MediaVersion
    get() = getMediaInfoFromMediaList(
        MediaType.IMAGE,
        ImageResolution.W750
    )

val List<Media>?.postElementWideImageMediaInfo: MediaVersion
    get() = getMediaInfoFromMediaList(
        MediaType.IMAGE,
        ImageResolution.W640
    )

/**
 * By default r250 is tried first, then r150, then r700. Passing true moves r700 to the front, so
 * versions holding only r250 and r700 give r700 instead of r250.
 */
fun List<Media>?.getPostThumbnailMediaInfo(prioritizesHighResolution: Boolean = false): MediaVersion {
    return getMediaInfoFromMediaList(
        MediaType.IMAGE,
        *if (prioritizesHighResolution) {
            arrayOf(ImageResolution.R700, ImageResolution.R250, ImageResolution.R150)
        } else {
            arrayOf(ImageResolution.R250, ImageResolution.R150, ImageResolution.R700)
        }
    )
}

val List<Media>?.adBannerImageMediaInfo: MediaVersion
    get() = getMediaInfoFromMediaList(
        MediaType.IMAGE,
        ImageResolution.W640
    )

val List<Media>?.interstitialMainImageMediaInfo: MediaVersion
    get() = getMediaInfoFromMediaList(
        MediaType.IMAGE,
        ImageResolution.W640
    )

val List<Media>?.embedMediaInfo: MediaVersion
    get() = getMediaInfoFromMediaList(
        MediaType.EMBED,
        ImageResolution.FALLBACK
    )

val List<Media>?.videoMediaInfo: MediaVersion
    get() = getMediaInfoFromMediaList(
        MediaType.VIDEO,
        ImageResolution.FALLBACK
    )

fun List<Media>?.getMediaInfoFromMediaList(
    mediaType: MediaType,
    vararg mediaVersions: ImageResolution
): MediaVersion {
    // Only the first Media of the requested type is checked, even if a later one has the wanted
    // resolution. A null list or no match passes null on, which gives the all-null MediaVersion
    // without trying any fallback.
    return this?.firstOrNull { it.type() == mediaType }?.versions.getMediaInfo(*mediaVersions)
}

/*
 * XXX: 特定の Media を指定しない場合に使用する
 */
fun MediaVersions?.getMediaInfo(
    vararg mediaVersions: ImageResolution
): MediaVersion {
    var result: MediaVersion? = null

    if (this == null) {
        return MediaVersion(null, null, null, null)
    }

    for (version in mediaVersions) {
        // The when has no else branch, so each new ImageResolution constant needs its own branch
        // here.
        result = when (version) {
            ImageResolution.W640 -> w640
            ImageResolution.W750 -> w750
            ImageResolution.R250 -> r250
            ImageResolution.R150 -> r150
            ImageResolution.R700 -> r700
            ImageResolution.W1026 -> w1026
            ImageResolution.W1242 -> w1242
            ImageResolution.W414 -> w414
            ImageResolution.W160 -> w160
            ImageResolution.W213 -> w213
            ImageResolution.W250 -> w250
            ImageResolution.R310 -> r310
            ImageResolution.R185 -> r185
            ImageResolution.R120 -> r120
            ImageResolution.R60 -> r60
            ImageResolution.R160 -> r160
            ImageResolution.FALLBACK -> fallback
        }
        if (result != null) {
            break
        }
    }
    // Reached with a null result when no listed resolution is set or the vararg is empty. For
    // example, asking for R120 then R60 with both null returns fallback.
    return result ?: fallback ?: MediaVersion(null, null, null, null)
}

val List<Media>?.profileCoverMediaInfo: MediaVersion
    get() = getMediaInfoFromMediaList(
        MediaType.IMAGE,
        ImageResolution.FALLBACK
    )

val List<Media>?.profilePictureMediaInfo: MediaVersion
    get() = getMediaInfoFromMediaList(
        MediaType.IMAGE,
        ImageResolution.R120,
        ImageResolution.R60
    )
