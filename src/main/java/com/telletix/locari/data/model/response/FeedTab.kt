/*
 * Describes one feed tab by its name, relative path and hash, and works out which PostCategory2
 * the tab belongs to. The category id comes first from a post_category_id number in the path, then
 * from a lookup by hash, then from a lookup by path, and categoryInfo turns that id into a
 * category. Parcel reading and writing both use the order name, relative_path, hash, so the two
 * must be changed together.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import app.post.model.PostCategory2
import kotlinx.serialization.Serializable
import java.util.regex.Matcher
import java.util.regex.Pattern

@Serializable
data class FeedTab(
    val name: String? = null,
    val relative_path: String? = null,
    val hash: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedTab> = object : Parcelable.Creator<FeedTab> {
            override fun createFromParcel(source: Parcel): FeedTab {
                // The reads must follow the order that writeToParcel writes: name, relative_path,
                // hash.
                return FeedTab(source.readString(), source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<FeedTab?> {
                return arrayOfNulls(size)
            }
        }
    }

    val isPickUp: Boolean
        get() {
            return hash == PostCategory2.PICKUP.hash
        }

    val isMatome: Boolean
        get() {
            return relative_path == PostCategory2.MATOME.path
        }

    /**
     * Only the hash counts here, so a tab with a path but no hash reports no next items.
     */
    fun hasNextItems(): Boolean {
        return hash != null
    }

    val categoryId: Long
        get() {
            // The NONE id doubles as the "nothing found yet" marker that each fallback step below
            // tests.
            var id = PostCategory2.NONE.categoryId
            // A null path becomes an empty string, so the matcher finds nothing and the fallbacks
            // decide.
            val path = relative_path ?: ""
            // Finds the pattern anywhere in the path, so "posts?post_category_id=12&page=2" yields
            // 12.
            val pattern = Pattern.compile("posts\\?post_category_id=(\\d+)")
            val matcher: Matcher = pattern.matcher(path)
            if (matcher.find()){
                try {
                    // A digit run too long for a Long throws, the throw is swallowed, and id stays
                    // at NONE.
                    matcher.group(1)?.let { id = it.toLong() }
                }catch (e: Exception){
                }
            }
            // Without an id in the path, fall back to the hash, then to the relative path
            if (id == PostCategory2.NONE.categoryId) { id = PostCategory2.findByHash(hash).categoryId }
            if (id == PostCategory2.NONE.categoryId) { id = PostCategory2.findByPath(relative_path).categoryId }
            return id
        }

    val categoryInfo: PostCategory2
        get() {
            return PostCategory2.findByCategoryId(categoryId)
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this order in step with createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(relative_path)
        writeString(hash)
    }
}
