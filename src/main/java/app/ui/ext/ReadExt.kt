package app.ui.ext

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter position of the first row on screen; NO_POSITION (-1) when nothing is laid out or the
 * list has no linear layout.
 */
fun RecyclerView.getFirstVisiblePosition(): Int =
    (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION

/**
 * Adapter position of the last row on screen; NO_POSITION (-1) as above.
 */
fun RecyclerView.getLastVisiblePosition(): Int =
    (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION

/**
 * The Parcelable extra [name] of type [T], read the way the running Android version allows.
 */
inline fun <reified T : Parcelable> Intent?.getParcelableExtraCompat(name: String): T? =
    this?.let { IntentCompat.getParcelableExtra(it, name, T::class.java) }
