package app.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.ext.getRootView
import app.ui.ext.getViewGroup
import app.ui.ext.hide
import com.telletix.locari.R

/**
 * Reference-counted loading overlay for an activity or fragment; the view is added on the first
 * show and hidden only when the last hide balances it.
 */
class LoadingIndicator: LoadingVisibility {
    constructor(activity: Activity) {
        this.activity = activity
        // Hides any loading view already in the layout so the counter starts from a hidden state.
        activity.getRootView()?.findViewById<View>(R.id.loading)?.hide()
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
        fragment.view?.findViewById<View>(R.id.loading)?.hide()
    }

    private var loadingCount = 0
    private var activity: Activity? = null
    private var fragment: Fragment? = null

    override fun setLoading(loading: Boolean) {
        if (loading) show() else hide()
    }

    fun show() {
        val targetContext: Activity? = activity ?: fragment?.activity
        // When the host is gone the counter resets, so a later show starts counting again from
        // zero.
        if (targetContext == null || targetContext.isFinishing || targetContext.isDestroyed) {
            loadingCount = 0
            return
        }

        // rootViewの取得
        val rootView: ViewGroup? = activity?.getRootView() ?: fragment?.getViewGroup()
        // Without a root view the counter is not incremented, so an unmatched hide cannot push it
        // below zero.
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
        if (loadingCount > 0) {
            return
        }

        val rootView: View? = activity?.getRootView() ?: fragment?.getViewGroup()
        rootView?.findViewById<View>(R.id.loading)?.hide()
    }
}
