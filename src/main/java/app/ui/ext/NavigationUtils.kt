/*
 * Activity and UI helpers: lifecycle checks, finding the visible fragment, finishing or
 * redirecting home, fragment result listeners, posting to the UI thread, and showing or hiding the
 * soft keyboard. isActivityAlive gates finishSafely and runOnUiThreadIfAlive, and finishOrRedirect
 * decides through isOpenedByLinkOrNotification. The keyboard helpers use WindowInsetsController on
 * API 30 and above, and InputMethodManager below that.
 */
package app.ui.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.image.AppNavigator
import com.telletix.locari.LocariApplication

object NavigationUtils {

    // Activity/UI 유효성
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /**
     * Returns null when there is no activity or the content view is not a ViewGroup.
     */
    fun getContentView(activity: Activity?): ViewGroup? =
        activity?.findViewById<View>(android.R.id.content) as? ViewGroup

    fun getFirstContentChild(activity: Activity?): View? {
        val container = activity?.let { getContentView(it) } ?: return null
        // Returns null when the content container is empty.
        return container.takeIf { it.childCount > 0 }?.getChildAt(0)
    }

    // Fragment / 화면 전환
    /**
     * ViewPager2와 연동된 현재 프래그먼트를 탐색한다.
     * 1) 최상단 뷰 계층에서 ViewPager2 탐색
     * 2) 스택 마지막 프래그먼트
     * 3) 첨부된 첫 번째 프래그먼트
     */
    fun AppCompatActivity.getCurrentFragment(): Fragment? {
        // The pager's fragment is returned only when found; otherwise the lookup falls through to
        // the FragmentManager checks.
        getFirstContentChild(this).findChildByClass(ViewPager2::class.java)
            ?.let { pager ->
                val pagerFm = supportFragmentManager
                pager.findFragment(pagerFm, pager.currentItem)?.let { return it }
            }

        val fm = supportFragmentManager
        return when {
            // This works only when back stack entries are named with the same tag the fragment was
            // added under.
            fm.backStackEntryCount > 0 -> fm.findFragmentByTag(
                fm.getBackStackEntryAt(fm.backStackEntryCount - 1).name
            )
            fm.fragments.size > 0 -> fm.fragments[0]
            else -> null
        }
    }

    /**
     * 공유 요소 트랜지션과 함께 안전하게 종료한다.
     */
    fun finishSafely(activity: Activity?) {
        if (isActivityAlive(activity)) {
            activity?.finishAfterTransition()
        }
    }

    /**
     * 요청 코드를 키로 하는 프래그먼트 결과 리스너를 등록한다.
     */
    fun FragmentActivity.setResultListener(
        requestCode: Int,
        listener: (requestKey: String, result: Bundle) -> Unit
    ) {
        // The key is the decimal string of requestCode, so 7 becomes "7". The activity is the
        // lifecycle owner, so the listener follows its lifecycle.
        supportFragmentManager.setFragmentResultListener(
            requestCode.toString(),
            this
        ) { requestKey, result ->
            listener.invoke(requestKey, result)
        }
    }

    // 종료 정책 (링크/알림 vs 일반 흐름)
    /**
     * 딥링크(VIEW) / 알림(notification_id) 로 열린 경우 Home 으로 리다이렉트,
     * 일반 흐름이면 종료.
     */
    fun finishOrRedirect(activity: Activity?) {
        if (activity == null) return
        if (activity.isOpenedByLinkOrNotification) {
            AppNavigator.openHome(activity)
        } else {
            finishSafely(activity)
        }
    }

    /**
     * A null activity gives false. Otherwise the result is true only when the home activity has
     * not been shown and the intent has action VIEW or a "notification_id" extra.
     */
    val Activity?.isOpenedByLinkOrNotification: Boolean
        get() = this?.let {
            val app = LocariApplication.getInstance(it)
            val intent = it.intent
            !app.isHomeActivityShown() &&
                    (Intent.ACTION_VIEW == intent.action || intent.hasExtra("notification_id"))
        } ?: false

    // UI 스레드
    /**
     * UI 변경은 생명주기상 유효한 경우에만 메인 스레드로 전달.
     */
    fun runOnUiThreadIfAlive(activity: Activity?, action: (() -> Unit)?) {
        // Aliveness is checked when this is called, not again when the runnable executes.
        if (isActivityAlive(activity)) {
            activity?.runOnUiThread {
                action?.invoke()
            }
        }
    }

    // 키보드
    /**
     * 소프트 키보드를 표시한다.
     * @param activity 현재 Activity
     * @param target 포커스를 줄 View (예: EditText)
     */
    fun showKeyboard(activity: Activity?, target: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // ── Android 11+ (R 이상)
            if (target != null) {
                // If the target is laid out with no layout pending, the keyboard is shown now.
                // Otherwise the call waits for the next layout and the listener removes itself.
                if (ViewCompat.isLaidOut(target) && !target.isLayoutRequested) {
                    if (target is EditText) target.focusAndSelectEnd()
                    target.windowInsetsController?.show(WindowInsets.Type.ime())
                } else {
                    target.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            v?.removeOnLayoutChangeListener(this)
                            if (target is EditText) target.focusAndSelectEnd()
                            target.windowInsetsController?.show(WindowInsets.Type.ime())
                        }
                    })
                }
            } else {
                // With no target, the keyboard is shown through the window's insets controller.
                activity?.window?.insetsController?.show(WindowInsets.Type.ime())
            }
        } else {
            // ── Android 11 미만
            if (activity == null || target == null) return
            // Below API 30 nothing happens unless the target accepts focus. The cursor move is
            // posted after showSoftInput has been requested.
            if (target.requestFocus()) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
                Handler(activity.mainLooper ?: Looper.getMainLooper()).post {
                    if (target is EditText) target.focusAndSelectEnd()
                }
            }
        }
    }

    /**
     * 소프트 키보드를 숨긴다.
     * @param activity 현재 Activity
     * @param target 포커스를 해제할 View(선택)
     */
    fun hideKeyboard(activity: Activity?, target: View? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // ── Android 11+ (R 이상)
            val view = target ?: activity?.currentFocus
            if (view != null) {
                view.clearFocus()
                view.windowInsetsController?.hide(WindowInsets.Type.ime())
            } else {
                activity?.window?.insetsController?.hide(WindowInsets.Type.ime())
            }
        } else {
            // ── Android 11 미만
            val view = target ?: activity?.currentFocus ?: return
            // A null activity leaves imm null, so nothing is hidden.
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun setKeyboardVisible(activity: Activity?, target: View?, visible: Boolean) {
        if (visible) showKeyboard(activity, target) else hideKeyboard(activity, target)
    }
}
