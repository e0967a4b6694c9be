package com.telletix.locari.data.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.Media
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.common.getUrl
import app.image.RemoteConfigHelper
import app.post.model.AdType
import app.post.model.isRfpOrAdmob
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 * kotlinx.serialization uses the property names as keys by default, so the snake_case names are
 * the serialized field names; every property defaults to null, so absent keys decode to null.
 */
@Serializable
data class PostProvisionally(
    val id: Long? = null,
    val title: String? = null,
    val description: String? = null,
    val annotation: String? = null,
    val published_at: String? = null,
    val script: String? = null,
    val is_video: Boolean? = null,
    val is_ad: Boolean? = null,
    val is_series: Boolean? = null,
    val favorited_count: Long? = null,
    val updated_at: String? = null,
    val redirect_url: String? = null,
    val original_url: String? = null,
    val editors_comment: String? = null,
    val writer: Writer? = null,
    val cover: Cover? = null,
    val custom_colors: CustomColors? = null,
    val post_category: PostCategory? = null,
    val list: ListData? = null,
    val post_tags: List<PostTag>? = null,
    val callback_url: String? = null,
    val delivery: Delivery? = null
): Parcelable {

    // 広告 / PR の表示ラベル
    val adText: String?
        get() = when {
            // isAds is checked first, and isPr is defined as is_ad true and not isAds, so a post
            // gets at most one of the two labels.
            isAds -> RemoteConfigHelper.getAdText()
            isPr -> RemoteConfigHelper.getPrText()
            else -> null
        }

    /**
     * getAdType is called on the nullable delivery without a safe call, so that extension also
     * receives null when there is no delivery.
     */
    val adType: AdType?
        get() = delivery.getAdType()

    val campaignId: String?
        get() = delivery?.post_campaign_id

    /**
     * The list cover wins only if its media list has at least one entry. A list cover with empty
     * media falls back to the post's own cover, which may itself be null.
     */
    val listCover: Cover?
        get() = list?.cover?.takeIf { it.media.isNullOrEmpty().not() } ?: cover

    /**
     * Falls back from the list title to the post title, then to an empty string, so callers never
     * get null.
     */
    val listTitle: String
        get() = list?.title ?: title ?: ""

    val media: List<Media>?
        get() = listCover?.media

    /**
     * Built from listCover's media, so a list cover that has media supplies the thumbnail instead
     * of the post cover.
     */
    val thumbnailImageUrl: String?
        get() = media.getPostThumbnailMediaInfo().getUrl()

    // 自社ドメイン (locari.jp) への遷移は広告扱いしない
    val isAds: Boolean
        get() = if (is_ad != true) false
                else if (adType?.isRfpOrAdmob == true) true
                else if (redirect_url == null) false
                else {
                    val urlHost = Uri.parse(redirect_url).host
                    urlHost == null || !urlHost.contains("locari.jp")
        }
    val isPr: Boolean
        get() = is_ad == true && !isAds

    /**
     * Marks a delivery slot with no post id behind it, as opposed to a real post.
     */
    val isAdsPlaceHolderPost: Boolean
        get() = id == null && delivery != null
    val isNormalPost: Boolean
        get() {
            // Only these six fields are checked; title, cover and the others may still be null.
            // Example: a post with everything set except post_tags is not normal.
            return listOf(
                id, is_video, is_ad, is_series, list, post_tags
            ).all { it != null }
        }

    /**
     * 投稿記事の表示内容が同じかを判定します。
     * favorited_count は比較対象外です。
     */
    fun hasSameContentAs(other: PostProvisionally?): Boolean {
        // Identity shortcut before comparing each field.
        if (this === other) return true
        // The writer is compared through its own hasSameContentAs rather than equals, while every
        // other field uses ==.
        return other != null &&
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
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * Write order must exactly mirror createFromParcel, since a Parcel is read back by position.
     * Nullable non-String fields are preceded by a marker int, 1 for present and 0 for null, while
     * writeString handles null Strings itself.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) { out.writeInt(0) } else { out.writeInt(1); out.writeLong(id) }
        out.writeString(title)
        out.writeString(description)
        out.writeString(annotation)
        out.writeString(published_at)
        out.writeString(script)
        // A Boolean takes two ints when present. Example: is_video = false writes 1 then 0, and
        // null writes just 0.
        if (is_video == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(if (is_video) 1 else 0) }
        if (is_ad == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(if (is_ad) 1 else 0) }
        if (is_series == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(if (is_series) 1 else 0) }
        if (favorited_count == null) { out.writeInt(0) } else { out.writeInt(1); out.writeLong(favorited_count) }
        out.writeString(updated_at)
        out.writeString(redirect_url)
        out.writeString(original_url)
        out.writeString(editors_comment)
        if (writer == null) { out.writeInt(0) } else { out.writeInt(1); writer.writeToParcel(out, flags) }
        if (cover == null) { out.writeInt(0) } else { out.writeInt(1); cover.writeToParcel(out, flags) }
        if (custom_colors == null) { out.writeInt(0) } else { out.writeInt(1); custom_colors.writeToParcel(out, flags) }
        if (post_category == null) { out.writeInt(0) } else { out.writeInt(1); post_category.writeToParcel(out, flags) }
        if (list == null) { out.writeInt(0) } else { out.writeInt(1); list.writeToParcel(out, flags) }
        // A present list writes the marker, then its size, then each tag in order. An empty list
        // writes 1 then 0.
        if (post_tags == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(post_tags.size); post_tags.forEach { it.writeToParcel(out, flags) } }
        out.writeString(callback_url)
        if (delivery == null) { out.writeInt(0) } else { out.writeInt(1); delivery.writeToParcel(out, flags) }
    }

    companion object {
        /**
         * With every field null, isNormalPost and isAdsPlaceHolderPost are both false and
         * listTitle is an empty string.
         */
        val EMPTY = PostProvisionally()

        @JvmField
        val CREATOR: Parcelable.Creator<PostProvisionally> = object : Parcelable.Creator<PostProvisionally> {
            // Arguments are evaluated in declaration order, so each marker readInt is consumed
            // right before its value, matching writeToParcel.
            override fun createFromParcel(parcel: Parcel) = PostProvisionally(
                id = if (parcel.readInt() == 0) null else parcel.readLong(), // 0 を null 扱い
                title = parcel.readString(),
                description = parcel.readString(),
                annotation = parcel.readString(),
                published_at = parcel.readString(),
                script = parcel.readString(),
                is_video = if (parcel.readInt() == 0) null else parcel.readInt() != 0, // 0 を null 扱い
                is_ad = if (parcel.readInt() == 0) null else parcel.readInt() != 0, // 0 を null 扱い
                is_series = if (parcel.readInt() == 0) null else parcel.readInt() != 0, // 0 を null 扱い
                favorited_count = if (parcel.readInt() == 0) null else parcel.readLong(), // 0 を null 扱い
                updated_at = parcel.readString(),
                redirect_url = parcel.readString(),
                original_url = parcel.readString(),
                editors_comment = parcel.readString(),
                writer = if (parcel.readInt() == 0) null else parcelableCreator<Writer>().createFromParcel(parcel), // 0 を null 扱い
                cover = if (parcel.readInt() == 0) null else Cover.CREATOR.createFromParcel(parcel), // 0 を null 扱い
                custom_colors = if (parcel.readInt() == 0) null else parcelableCreator<CustomColors>().createFromParcel(parcel), // 0 を null 扱い
                post_category = if (parcel.readInt() == 0) null else parcelableCreator<PostCategory>().createFromParcel(parcel), // 0 を null 扱い
                list = if (parcel.readInt() == 0) null else parcelableCreator<ListData>().createFromParcel(parcel), // 0 を null 扱い
                post_tags = if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<PostTag>().createFromParcel(parcel) }, // 0 を null 扱い
                callback_url = parcel.readString(),
                delivery = if (parcel.readInt() == 0) null else parcelableCreator<Delivery>().createFromParcel(parcel) // 0 を null 扱い
            )

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<PostProvisionally>(size)
        }
    }
}
