/*
 * Parcels a list of FeedTab by writing the count first and then each tab in turn. Reading uses the
 * same count-then-items order and delegates each item to FeedTab.CREATOR, so a change to FeedTab's
 * parcel layout must keep both sides aligned.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
data class FeedTabsResponse(
    val feed_tabs: List<FeedTab>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedTabsResponse> = object : Parcelable.Creator<FeedTabsResponse> {
            override fun createFromParcel(source: Parcel): FeedTabsResponse {
                // A count of 0 gives an empty list without reading any tabs.
                val fetchSize = source.readInt()
                val feed_tabs = ArrayList<FeedTab>(fetchSize)
                for (index in 0 until fetchSize) {
                    // Each call reads exactly the three strings one tab wrote, which leaves the
                    // parcel positioned at the next tab.
                    feed_tabs.add(FeedTab.CREATOR.createFromParcel(source))
                }
                return FeedTabsResponse(feed_tabs)
            }

            override fun newArray(size: Int): Array<FeedTabsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val fetchSize = feed_tabs.size
        writeInt(fetchSize)
        for (index in 0 until fetchSize) {
            // The tabs are written in list order, which is how createFromParcel rebuilds them.
            feed_tabs[index].writeToParcel(this, flags)
        }
    }
}
