/*
 * Shows a shared loading overlay over an activity's content view or a fragment's view. Nested show
 * and hide calls are counted, so the overlay is added once and removed only on the last hide. Each
 * constructor clears any overlay left in its view. While the host activity is finishing or
 * destroyed, the count resets to zero and nothing changes on screen.
 */
package app.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.ext.NavigationUtils
import app.ui.ext.removeFromParent
import app.ui.ext.viewGroup
import com.telletix.locari.R

class LoadingIndicator: LoadingVisibility {
    constructor(activity: Activity) {
        this.activity = activity
        // Clearing a leftover overlay keeps the count, which starts at zero, in step with what is
        // on screen.
        NavigationUtils.getContentView(activity)?.findViewById<View>(R.id.loading)?.removeFromParent()
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
        fragment.view?.findViewById<View>(R.id.loading)?.removeFromParent()
    }

    private var loadingCount = 0
    private var activity: Activity? = null
    private var fragment: Fragment? = null

    override fun setLoading(loading: Boolean) {
        if (loading) show() else hide()
    }

    fun show() {
        val targetContext: Activity? = activity ?: fragment?.activity
        if (targetContext == null || targetContext.isFinishing || targetContext.isDestroyed) {
            loadingCount = 0
            return
        }

        // rootViewの取得
        val rootView: ViewGroup? = NavigationUtils.getContentView(activity) ?: fragment?.viewGroup
        // Without a root view, the call is ignored and not counted.
        if (rootView == null) {
            return
        }

        // ローディング数
        loadingCount++
        if (loadingCount > 1) {
            // 既に追加されている
            return
        }

        // ローディング画面の追加
        LayoutInflater.from(rootView.context).inflate(R.layout.common_view_loading, rootView)
    }

    fun hide() {
        val targetContext: Activity? = activity ?: fragment?.activity
        if (targetContext == null || targetContext.isFinishing || targetContext.isDestroyed) {
            loadingCount = 0
            return
        }

        // ローディング数
        loadingCount = (loadingCount - 1).coerceAtLeast(0)
        // Two shows and one hide leave the count at 1, so the overlay stays; the second hide
        // removes it.
        if (loadingCount > 0) {
            return
        }

        val rootView: View? = NavigationUtils.getContentView(activity) ?: fragment?.viewGroup
        rootView?.findViewById<View>(R.id.loading)?.removeFromParent()
    }
}
