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
        // When p() is true the button is hidden at once; otherwise GONE is set only from the
        // callback given to n().
        if (this.p()) {
            this.visibility = View.GONE
        } else {
            this.n(object : FloatingActionButton.b_2() {
                override fun a(fab: FloatingActionButton?) {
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
    this.m()
    this.t()
}
