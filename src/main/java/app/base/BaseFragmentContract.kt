/*
 * Brings a fragment's screen back to its top. It finds the `AppBarLayout` under the root view and
 * expands it. It then posts a task that either hands the request to the current `ViewPager2`
 * page's fragment or scrolls every recycler, web or nested scroll view it finds to the top. If the
 * view has not finished layout, the whole step waits for the next layout pass.
 */
package app.base

import app.ui.ext.findChildByClass
import app.ui.ext.findFragment
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.ext.scrollToTop
import com.google.android.material.appbar.AppBarLayout
import com.telletix.locari.presentation.view.base.BaseRecyclerView
import com.telletix.locari.presentation.widget.NestedScrollView
import com.telletix.locari.presentation.widget.NestedScrollWebView

/**
 * AppBarLayoutを展開し、画面内のスクロール可能なViewを先頭へ戻す
 */
interface BaseFragmentContract {
    fun getView(): View?
    val fragment: FragmentManager

    /**
     * Does nothing if there is no view yet. `expanded` is used only as the animate flag: the app
     * bar is always expanded, and the same flag goes to `scrollToTop`.
     */
    fun setExpanded(expanded: Boolean) {
        getView()?.let {
            // Runs later through `post`, so the view is looked up again and may differ from `it`.
            val action = Runnable {
                // 実行時点のviewを改めて取得する
                val currentView = getView()
                // ViewPagerを優先して探索
                val vp = currentView.findChildByClass(ViewPager2::class.java)
                // A pager wins. The request recurses into the fragment for the current item, and
                // the scroll views on this screen are left untouched.
                if (vp != null) {
                    val f = vp.findFragment(fragment, vp.currentItem)
                    (f as? BaseFragmentContract)?.setExpanded(expanded)
                    return@Runnable
                }
                // ViewPagerが無ければBaseRecyclerViewを先頭へスクロール
                currentView.findChildByClass(BaseRecyclerView::class.java)?.let { v ->
                    v.scrollToTop(expanded)
                }
                // WebViewも先頭へスクロール
                currentView.findChildByClass(NestedScrollWebView::class.java)?.let { v ->
                    v.scrollTo(0, 0)
                }
                // NestedScrollViewを使用してる場合
                // 存在しない場合もあるのでnullableチェック
                currentView.findChildByClass(NestedScrollView::class.java)?.let { v ->
                    v.scrollToTop(expanded)                        }
            }
            // Expanding before layout could be lost, so the work waits for the next layout change
            // when the view has never been laid out or has a pending layout.
            if (!ViewCompat.isLaidOut(it) || it.isLayoutRequested) {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed at once so that the expand and scroll happen only for the first
                        // layout after the call.
                        v.removeOnLayoutChangeListener(this)
                        val appBarLayout = v.findChildByClass(AppBarLayout::class.java)
                        // The first argument is the expanded state and the second is whether to
                        // animate.
                        appBarLayout?.setExpanded(true, expanded)
                        // Posted so that the scroll runs after the current layout pass has
                        // finished.
                        v.post(action)
                    }
                })
            } else {
                val appBarLayout = it.findChildByClass(AppBarLayout::class.java)
                appBarLayout?.setExpanded(true, expanded)
                it.post(action)
            }
        }
    }
}
