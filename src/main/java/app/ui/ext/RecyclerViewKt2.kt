package app.ui.ext

import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

// NOTE: サポート外の private フィールドに reflection でアクセスする操作はバージョンアップ時に避けが難くなる可能性があります

fun RecyclerView.RecycledViewPool.getAttachCountForClearing(): Int {
    var result = 0
    try {
        val clazz = RecyclerView.RecycledViewPool::class.java
        // Reads a private field by reflection; any failure is passed to Timber.w and 0 is returned.
        val field = clazz.getDeclaredField("mAttachCountForClearing")
        field.isAccessible = true
        result = field.get(this) as? Int ?: 0
        field.isAccessible = false
    } catch (ex: Exception) {
        Timber.w(ex)
    }
    return result
}
