package app.ui.ext

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton

fun FloatingActionButton.setFabVisible(
    isVisible: Boolean
): FloatingActionButton {
    if (isVisible) {
        this.visibility = View.VISIBLE
        // Posted, so the refresh runs after the visibility change is applied.
        post {
            refreshVisible()
        }
    } else {
        // When isOrWillBeHidden() is true the button is hidden at once; otherwise GONE is set only
        // from the callback given to hide().
        if (this.isOrWillBeHidden) {
            this.visibility = View.GONE
        } else {
            this.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
                override fun onHidden(fab: FloatingActionButton?) {
                    fab?.visibility = View.GONE
                }
            })
        }
    }
    return this
}

/**
 * 表示状態を更新する
 */
private fun FloatingActionButton.refreshVisible() {
    this.hide()
    this.show()
}
