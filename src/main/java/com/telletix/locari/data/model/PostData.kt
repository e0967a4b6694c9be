/*
 * Wraps a post with its read flag, attached ad objects and logging fields for list display, and
 * carries it across a Parcel. The ad type comes from an explicitly set value or, failing that,
 * from the post. That type decides which impression record buildActiveImp builds from the post's
 * delivery data. Content comparisons look at the post, the ad state, the index and the view, but
 * not at the logging fields. Parceling keeps the post, the read flag, the index, the view and the
 * logging fields; the ad objects come back null.
 */
package com.telletix.locari.data.model

import android.os.Parcel
import android.os.Parcelable
import ads.data.ListItemState
import app.nativeads.NativeAdLoader
import app.post.model.AdType
import com.telletix.locari.data.model.request.ActiveImp
import com.telletix.locari.data.model.response.View
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class PostData(
    val post: PostProvisionally,
    var isAlreadyRead: Boolean = false,
    @Transient var rfpInstreamInfoModel: ListItemState? = null,
    @Transient var nativeAdWrapper: NativeAdLoader? = null,
    val index: Int? = null,
    val view: View? = null,
    /**
     * ログ用：セクション名
     */
    var pageSection: String? = null,
    /**
     * ログ用：何ページ目のアイテムか
     */
    var page: Int? = null,
    /**
     * ログ用：リスト内のポジション
     */
    var position: Int? = null,
) : Parcelable {

    val frameName: String?
        get() = post.delivery?.frame_name

    val unitId: String?
        get() = post.delivery?.unit_id

    /**
     * An explicitly set type wins; while the field is null, every read falls back to the post's
     * own type.
     */
    @Transient
    var adType: AdType? = null
        get() = field ?: post.adType

    /**
     * Not parceled, so it starts false again after the object is restored from a Parcel.
     */
    @Transient
    var isAdsFailed = false

    /**
     * Passes the in-stream ad id but no estimated cost; the result is null under the same
     * conditions as the private builder.
     */
    fun buildActiveImp(index: Int?): ActiveImp? {
        return buildActiveImp(index, rfpInstreamInfoModel?.adId, null)
    }

    /**
     * Passes no index; the estimated cost is converted with toInt before it goes into the record.
     */
    fun buildActiveImpForInfeedAdsClick(): ActiveImp? {
        return buildActiveImp(
            null,
            rfpInstreamInfoModel?.adId,
            rfpInstreamInfoModel?.estimatedCpc?.toInt()
        )
    }

    /**
     * Does nothing when no native ad wrapper is attached.
     */
    fun destroy() {
        nativeAdWrapper?.destroy()
    }

    /**
     * True for the same instance, or when the post content, the in-stream state, the wrapped
     * native ad, the index and the view all match; the read flag and the logging fields are not
     * compared.
     */
    fun hasSameContentAs(data: PostData?): Boolean =
        this === data || data != null && post.hasSameContentAs(data.post) && rfpInstreamInfoModel == data.rfpInstreamInfoModel && nativeAdWrapper?.getNativeAd() == data.nativeAdWrapper?.getNativeAd() && index == data.index && view == data.view

    /**
     * Compares the same fields as hasSameContentAs but requires the read flags to differ, so it
     * flags an item whose only change is being read; there is no identity shortcut, so the same
     * instance gives false.
     */
    fun isDifferentAlreadyReadStatusContent(data: PostData?): Boolean =
        data != null && post.hasSameContentAs(data.post) && !this.isAlreadyRead.equals(data.isAlreadyRead) && rfpInstreamInfoModel == data.rfpInstreamInfoModel && nativeAdWrapper?.getNativeAd() == data.nativeAdWrapper?.getNativeAd() && index == data.index && view == data.view

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in CREATOR exactly; the transient ad fields are not
     * written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        post.writeToParcel(out, flags)
        out.writeInt(if (isAlreadyRead) 1 else 0)

        // Each nullable int is written as a 0/1 presence flag, followed by the value only when it
        // is present.
        if (index == null) {
            out.writeInt(0) // non-null flag(false)
        } else {
            out.writeInt(1) // non-null flag (true)
            out.writeInt(index)
        }

        if (view == null) {
            out.writeInt(0) // non-null flag(false)
        } else {
            out.writeInt(1) // non-null flag (true)
            view.writeToParcel(out, flags)
        }
        // Parcel strings can hold null directly, so no presence flag is written here.
        out.writeString(pageSection)

        if (page == null) {
            out.writeInt(0) // non-null flag(false)
        } else {
            out.writeInt(1) // non-null flag (true)
            out.writeInt(page!!)
        }
        if (position == null) {
            out.writeInt(0) // non-null flag(false)
        } else {
            out.writeInt(1) // non-null flag (true)
            out.writeInt(position!!)
        }
    }

    /**
     * Returns null when the post has no delivery or the type is not LOCARI, RFP or ADMOB; for
     * LOCARI, a campaign id that is not numeric becomes null instead of throwing.
     */
    private fun buildActiveImp(index: Int?, rfpAdId: String?, estimatedCpc: Int?): ActiveImp? {
        return post.delivery?.let {
            when (adType) {
                AdType.LOCARI -> ActiveImp(
                    it.post_campaign_id?.toLongOrNull(),
                    post.id,
                    index,
                    it.frame
                )
                AdType.RFP -> ActiveImp(it.frame, "rfp", rfpAdId, index, estimatedCpc)
                // Ignores the id and cost arguments and uses fixed values instead.
                AdType.ADMOB -> ActiveImp(it.frame, "admob", "0", index, 20)
                else -> null
            }
        }
    }

    companion object {

        /**
         * A single shared instance built from the empty post, with every other field at its
         * default.
         */
        val EMPTY = PostData(PostProvisionally.EMPTY)

        @JvmField
        val CREATOR: Parcelable.Creator<PostData> =
            object : Parcelable.Creator<PostData> {
                // Reads in the same order as writeToParcel; the in-stream state and the native ad
                // wrapper are restored as null.
                override fun createFromParcel(inParcel: Parcel): PostData =
                    PostData(
                        PostProvisionally.CREATOR.createFromParcel(inParcel),
                        inParcel.readInt() != 0,
                        null,
                        null,
                        if (inParcel.readInt() == 0) null else inParcel.readInt(),
                        if (inParcel.readInt() == 0) null else View.CREATOR.createFromParcel(
                            inParcel
                        ),
                        inParcel.readString(),
                        if (inParcel.readInt() == 0) null else inParcel.readInt(),
                        if (inParcel.readInt() == 0) null else inParcel.readInt()
                    )

                override fun newArray(size: Int): Array<PostData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
