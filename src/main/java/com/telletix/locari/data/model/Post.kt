/*
 * Models one feed post as a serializable, Parcelable data class, with derived getters for ad/PR
 * labelling, list cover and title, media URLs and debug text. Parcelling is written by hand, so
 * `Creator.createFromParcel` must read fields in exactly the order that `writeToParcel` writes
 * them. The top-level helpers map `Delivery.via` to an `AdType`. They also convert between `Post`
 * and the all-nullable `PostProvisionally`, and that conversion drops any post whose required
 * fields are missing.
 */
package com.telletix.locari.data.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.image.RemoteConfigHelper
import app.post.model.isRfpOrAdmob
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.common.getUrl
import app.post.model.AdType
import logging.Logger
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class Post(
    val id: Long,
    val title: String? = null,
    val description: String? = null,
    val annotation: String? = null,
    val published_at: String? = null,
    val script: String? = null,
    val is_video: Boolean,
    val is_ad: Boolean,
    val is_series: Boolean,
    var favorited_count: Long? = null,
    val updated_at: String? = null,
    val redirect_url: String? = null,
    val original_url: String? = null,
    val editors_comment: String? = null,
    val writer: Writer? = null,
    val cover: Cover? = null,
    val custom_colors: CustomColors? = null,
    val post_category: PostCategory? = null,
    val list: ListData,
    val post_tags: List<PostTag>,
    val callback_url: String? = null,
    val delivery: Delivery? = null
) : Parcelable {

    // Ad posts count as ads unless their redirect host is locari.jp (those are PR)
    fun isAds() = is_ad && (adType?.isRfpOrAdmob == true ||
            (redirect_url != null && Uri.parse(redirect_url).host?.contains("locari.jp") != true))

    /**
     * True when the media of `listCover` yields a video URL, so the answer can come from the list
     * cover rather than the post's own `cover`.
     */
    val isMovie: Boolean get() = media.videoMediaInfo.getUrl() != null

    /**
     * PR is the remainder of ad posts: `is_ad` is true but `isAds()` is false. A post with `is_ad`
     * false is neither ad nor PR.
     */
    fun isPr(): Boolean = is_ad && !isAds()

    /**
     * `isAds()` and `isPr()` exclude each other, so at most one label applies. Both label texts
     * come from remote config, and non-ad posts get null.
     */
    val adText: String? get() =
        when {
            isAds() -> RemoteConfigHelper.getAdText()
            isPr() -> RemoteConfigHelper.getPrText()
            else -> null
        }

    /**
     * Compares every field except `favorited_count`, so two posts that differ only in favourite
     * count still count as the same content. `writer` is compared with its own `hasSameContentAs`
     * instead of `==`.
     */
    fun hasSameContentAs(other: Post?): Boolean {
        if (this === other) return true
        return  other != null &&
                id == other.id &&
                title == other.title &&
                description == other.description &&
                annotation == other.annotation &&
                published_at == other.published_at &&
                script == other.script &&
                is_video == other.is_video &&
                is_ad == other.is_ad &&
                is_series == other.is_series &&
                updated_at == other.updated_at &&
                redirect_url == other.redirect_url &&
                original_url == other.original_url &&
                editors_comment == other.editors_comment &&
                writer?.hasSameContentAs(other.writer) == true &&
                cover == other.cover &&
                custom_colors == other.custom_colors &&
                post_category == other.post_category &&
                list == other.list &&
                post_tags == other.post_tags &&
                callback_url == other.callback_url &&
                delivery == other.delivery
    }

    /**
     * Optional parts are dropped when null. For example, id 12, no campaign, frame 3 and via
     * ["RFP","ADMOB"] give "post_id: 12   frame: 3   via: RFP,ADMOB   ".
     */
    val debugText: String
        get() =
            StringBuilder()
                .append("post_id: $id   ")
                .append("${campaignId?.let { "campaign_id: $it   " } ?: ""}")
                .append("${delivery?.frame?.let { "frame: $it   " } ?: ""}")
                .append("${delivery?.via?.let { "via: ${it.joinToString(",")}   " } ?: ""}")
                .toString()

    /**
     * `list.cover` wins only when it has a non-empty media collection; otherwise the post's own
     * `cover` is used, which may itself be null.
     */
    val listCover: Cover? get() {
        val listCover = list.cover
        return (listCover.takeIf { it?.media?.isNotEmpty() == true } ?: cover)
    }
    val listTitle: String get() {

        // Falls back from the list title to the post title and then to an empty string, so the
        // result is never null.
        return list.title ?: title ?: ""
    }
    /**
     * Follows `listCover`, so `media` is null whenever neither cover is available.
     */
    val media get() = listCover?.media
    /**
     * Prefers the vertical picture of the post's own `cover`, not the list cover, and only then
     * falls back to the wide element image of `media`.
     */
    val verticalPicture: MediaVersion? get() {
        return cover?.vertical_picture ?: media.postElementWideImageMediaInfo
    }

    val thumbnailImageUrl: String?
        get() = media.getPostThumbnailMediaInfo().getUrl()

    /**
     * Null when `delivery` is null; otherwise decided by `getAdType` from `delivery.via`.
     */
    val adType get() = delivery.getAdType()
    val campaignId get() = delivery?.post_campaign_id

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Post> = Creator()
    }

    class Creator : Parcelable.Creator<Post> {
        /**
         * Each nullable object is preceded by an int flag, where 0 means null and any other value
         * means an object follows. Strings carry their own null marker. `list` has no flag because
         * `writeToParcel` always writes it.
         */
        override fun createFromParcel(parcel: Parcel) = Post(
            id = parcel.readLong(),
            title = parcel.readString(),
            description = parcel.readString(),
            annotation = parcel.readString(),
            published_at = parcel.readString(),
            script = parcel.readString(),
            is_video = parcel.readInt() != 0,
            is_ad = parcel.readInt() != 0,
            is_series = parcel.readInt() != 0,
            favorited_count = if (parcel.readInt() == 0) null else parcel.readLong(),
            updated_at = parcel.readString(),
            redirect_url = parcel.readString(),
            original_url = parcel.readString(),
            editors_comment = parcel.readString(),
            writer = if (parcel.readInt() == 0) null else parcelableCreator<Writer>().createFromParcel(parcel),
            cover = if (parcel.readInt() == 0) null else Cover.CREATOR.createFromParcel(parcel),
            custom_colors = if (parcel.readInt() == 0) null else parcelableCreator<CustomColors>().createFromParcel(parcel),
            post_category = if (parcel.readInt() == 0) null else parcelableCreator<PostCategory>().createFromParcel(parcel),
            list = parcelableCreator<ListData>().createFromParcel(parcel),
            post_tags = mutableListOf<PostTag>().apply {
                // Reads a count and then that many tags, matching the size-then-items layout
                // written for `post_tags`.
                addAll(List(parcel.readInt()) { parcelableCreator<PostTag>().createFromParcel(parcel) }) },
            callback_url = parcel.readString(),
            delivery = if (parcel.readInt() == 0) null else parcelableCreator<Delivery>().createFromParcel(parcel)
        )
        override fun newArray(size: Int): Array<Post?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * The write order here is the wire format that `Creator` reads back. Adding, removing or
     * reordering a field means changing both sides together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeString(description)
        out.writeString(annotation)
        out.writeString(published_at)
        out.writeString(script)
        out.writeInt(if (is_video) 1 else 0)
        out.writeInt(if (is_ad) 1 else 0)
        out.writeInt(if (is_series) 1 else 0)
        // Writes a presence flag before the Long so that null can be told apart from a real count
        // on reading.
        if (favorited_count == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // `favorited_count` is a `var`, so Kotlin cannot smart-cast it after the null check;
            // `!!` reads it as non-null here.
            out.writeLong(favorited_count!!)
        }
        out.writeString(updated_at)
        out.writeString(redirect_url)
        out.writeString(original_url)
        out.writeString(editors_comment)
        if (writer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            writer.writeToParcel(out, flags)
        }
        if (cover == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cover.writeToParcel(out, flags)
        }
        if (custom_colors == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            custom_colors.writeToParcel(out, flags)
        }
        if (post_category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            post_category.writeToParcel(out, flags)
        }
        // `list` is non-null, so it is written without a presence flag.
        list.writeToParcel(out, flags)
        // Writes the size first so the reader knows how many tags to create.
        out.writeInt(post_tags.size)
        for (tag in post_tags) tag.writeToParcel(out, flags)
        out.writeString(callback_url)
        if (delivery == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            delivery.writeToParcel(out, flags)
        }
    }
}

/**
 * Checks run in order, so the first match wins. For example, via ["ADMOB","RFP"] yields RFP
 * because RFP is tested before ADMOB. A null `via` means LOCARI. Entries are matched against the
 * enum constants' `toString()` values.
 */
fun Delivery?.getAdType(): AdType? {
    if (this == null) return null

    return when {
        this.via == null -> AdType.LOCARI
        this.via.contains(AdType.RFP.toString()) -> AdType.RFP
        this.via.contains(AdType.RFP_VIDEO.toString()) -> AdType.RFP_VIDEO
        this.via.contains(AdType.ADMOB.toString()) -> AdType.ADMOB
        this.via.contains(AdType.LOCARI.toString()) -> AdType.LOCARI
        // No known channel listed: treated as RFP
        else -> AdType.RFP
    }
}

/**
 * `id`, `is_video`, `is_ad`, `is_series`, `list` and `post_tags` are required. If any of them is
 * null, `!!` throws, the error is logged, and the post is dropped as null instead of failing the
 * caller. Every other field is copied as is.
 */
internal fun PostProvisionally.nullSafe(): Post? {
    return try {
        Post(
            id = id!!,
            title = title,
            description = description,
            annotation = annotation,
            published_at = published_at,
            script = script,
            is_video = is_video!!,
            is_ad = is_ad!!,
            is_series = is_series!!,
            favorited_count = favorited_count,
            updated_at = updated_at,
            redirect_url = redirect_url,
            original_url = original_url,
            editors_comment = editors_comment,
            writer = writer,
            cover = cover,
            custom_colors = custom_colors,
            post_category = post_category,
            list = list!!,
            post_tags = post_tags!!,
            callback_url = callback_url,
            delivery = delivery,
        )
    } catch (e: Throwable) {
        // Catches `Throwable`, so any failure while building the post is logged with this message,
        // not only a missing field.
        Logger.e(Exception("failed convert to Post", e))
        null
    }
}

/**
 * Always succeeds because every `Post` field fits the nullable type. Passing the result through
 * `nullSafe` rebuilds an equal `Post`.
 */
internal fun Post.nullable(): PostProvisionally {
    return PostProvisionally(
        id = id,
        title = title,
        description = description,
        annotation = annotation,
        published_at = published_at,
        script = script,
        is_video = is_video,
        is_ad = is_ad,
        is_series = is_series,
        favorited_count = favorited_count,
        updated_at = updated_at,
        redirect_url = redirect_url,
        original_url = original_url,
        editors_comment = editors_comment,
        writer = writer,
        cover = cover,
        custom_colors = custom_colors,
        post_category = post_category,
        list = list,
        post_tags = post_tags,
        callback_url = callback_url,
        delivery = delivery,
    )
}
