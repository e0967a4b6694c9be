/*
 * Extension helpers for Android views covering layout params and margins, visibility and fades,
 * click throttling, window-inset padding, a Bundle kept under a keyed view tag, and searches
 * through the view tree. Several helpers edit the current layout params and assign them back so
 * the change takes effect. fadeIn and fadeOut cooperate through the FadeOutAnimation type. A
 * fade-out hides the view only when it ends, and a fade-in cancels that pending hide. Click
 * throttling keeps one top-level timestamp that every view shares.
 */
@file:JvmName("ViewBindingAdapters")

package app.ui.ext

import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.telletix.locari.R

/**
 * Precondition: the view's parent must be a ConstraintLayout, or the cast throws
 * ClassCastException. Assigning the params back applies a ratio such as "16:9".
 */
inline fun View.setLayoutDimensionRatio(value: String?) {
    val layoutParams = layoutParams as ConstraintLayout.LayoutParams
    layoutParams.dimensionRatio = value
    this.layoutParams = layoutParams
}

inline fun View.setVisibleOrGone(visibleOrGone: Boolean){
    visibility = if(visibleOrGone) View.VISIBLE else View.GONE
}

/**
 * Here true gives INVISIBLE, which keeps the view's space, and false gives VISIBLE.
 */
inline fun View.setInvisible(visibleOrInvisible: Boolean){
    visibility = if(visibleOrInvisible) View.INVISIBLE else View.VISIBLE
}

/**
 * A null side keeps its current margin, and floats are truncated toward zero, so 12.9f becomes 12.
 * The params must be MarginLayoutParams, or the cast throws.
 */
inline fun View.setMarginsFloat(left:Float?,top:Float?,right:Float?,bottom:Float?){
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(left?.toInt() ?: layoutParams.leftMargin,
        top?.toInt() ?: layoutParams.topMargin,
        right?.toInt() ?: layoutParams.rightMargin,
        bottom?.toInt() ?: layoutParams.bottomMargin)
    setLayoutParams(layoutParams)
}

inline fun View.setBackgroundTintIfNotNull(color: Int?) {
    if (color != null) {
        backgroundTintList = ColorStateList.valueOf(color)
    }
}

inline fun View.setBackgroundColorIfNotNull(color: Int?) {
    if (color != null) {
        setBackgroundColor(color)
    }
}

/**
 * Stores the value as the ConstraintLayout vertical weight and has the same parent precondition as
 * setLayoutDimensionRatio.
 */
inline fun View.setLayoutWeight(value: Int) {
    val layoutParams = layoutParams as ConstraintLayout.LayoutParams
    layoutParams.verticalWeight = value.toFloat()
    this.layoutParams = layoutParams
}

/**
 * A null group does nothing. findViewWithTag can match deeper descendants, but removeView works on
 * this group's direct children.
 */
fun ViewGroup?.removeViewWithTag(tag: Any){
    this?.let { it.removeView(it.findViewWithTag(tag)) }
}

fun View.removeFromParent() {
    getParentViewGroup()?.removeView(this)
}

// Ignores clicks that come within 700 ms of the last accepted click on any view.
fun View.setOnSingleClickListener(listener: View.OnClickListener?) {
    if (listener == null) {
        setOnClickListener(null)
        return
    }
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // Example: after a click is accepted at 1000 ms, a click at 1650 is ignored (650 < 700)
        // and one at 1700 is accepted. Ignored clicks do not move the window.
        if(currentTime - lastClickTime < 700L) return@setOnClickListener
        lastClickTime = currentTime
        listener.onClick(this)
    }
}

/**
 * Starts at 0, so the first click after launch always passes.
 */
var lastClickTime : Long = 0L

/**
 * For a null view, or params that are not StaggeredGridLayoutManager's, the getter gives false and
 * the setter does nothing.
 */
var View?.isFullSpan : Boolean
    set(value) {
        (this?.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = value
    }
    get() = (this?.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan ?: false

/**
 * Gives null when the keyed tag is unset or holds something other than a Bundle.
 */
fun View.getSavedState() = getTag(R.id.key_view_tag) as? Bundle
fun View.setSavedState(bundle: Bundle) = setTag(R.id.key_view_tag,bundle)
/**
 * The first merge stores the given bundle object itself. Later merges copy its entries into the
 * stored bundle, and duplicate keys take the new value.
 */
fun View.mergeSavedState(bundle : Bundle) {
    var origin = getSavedState()
    if(origin == null){
        origin = bundle
    }else{
        origin.putAll(bundle)
    }
    setSavedState(origin)
}
fun View.removeSavedState(key:String) = getSavedState()?.also {
    it.remove(key)
    setSavedState(it)
}

fun View.getLocationInWindowPair(): Pair<Int,Int> {
    val loc = IntArray(2)
    getLocationInWindow(loc)
    return loc[0] to loc[1]
}

fun View.getParentViewGroup(): ViewGroup? = (parent as? ViewGroup)


/**
 * Replaces any inset listener already on this view. It sets the navigation-bar inset as the bottom
 * padding, replacing any existing padding: a bottom padding of 8 with an inset of 48 becomes 48,
 * not 56. With once set, only the first inset pass is applied.
 */
fun View.applyAdjustBottomMargin(padding:View? = null, once:Boolean = false){
    setOnApplyWindowInsetsListener { v, insets ->
        if(once) setOnApplyWindowInsetsListener(null)
        val nb = WindowInsetsCompat.toWindowInsetsCompat(insets)
            .getInsets(WindowInsetsCompat.Type.navigationBars())
        (padding ?: this).setPadding((padding ?: this).paddingLeft,
            (padding ?: this).paddingTop,
            (padding ?: this).paddingRight, nb.bottom)
        // Passes the insets on to the view's own handling, so its default inset behaviour still
        // runs.
        v.onApplyWindowInsets(insets)
    }
}

fun View.applyAdjustTopMargin(padding:View? = null, once:Boolean = false){
    setOnApplyWindowInsetsListener { v, insets ->
        if(once) setOnApplyWindowInsetsListener(null)
        val nb = WindowInsetsCompat.toWindowInsetsCompat(insets)
            .getInsets(WindowInsetsCompat.Type.statusBars())
        (padding ?: this).setPadding((padding ?: this).paddingLeft,
            nb.top, (padding ?: this).paddingRight, (padding ?: this).paddingBottom)
        v.onApplyWindowInsets(insets)
    }
}

/**
 * Lifts the target by the navigation-bar height: a 48 px inset gives translationY -48.
 */
fun View.applyAdjustTranslationY(padding:View? = null, once:Boolean = false){
    setOnApplyWindowInsetsListener { v, insets ->
        if(once) setOnApplyWindowInsetsListener(null)
        val nb = WindowInsetsCompat.toWindowInsetsCompat(insets)
            .getInsets(WindowInsetsCompat.Type.navigationBars())
        (padding ?: this).translationY = -nb.bottom.toFloat()
        v.onApplyWindowInsets(insets)
    }
}

fun <T: View?> T.fadeInOrOut(shouldShow:Boolean, animMs:Long): T =
    if(shouldShow) fadeIn(animMs) else fadeOut(animMs)

// The fade-out that fadeIn recognises, so that it can cancel one still running.
private class FadeOutAnimation : AlphaAnimation(1.0f, 0.0f)

/**
 * Acts only when the view is not VISIBLE or a fade-out is still running, so an already visible,
 * settled view is left alone. A null receiver is returned as null.
 */
fun <T: View?> T.fadeIn(animMs:Long = 500L, startOffset:Long = 0L): T =
    if(this?.visibility != View.VISIBLE || (this?.animation as? FadeOutAnimation)?.hasEnded() == false) {
        // A running fade-out's listener would set the view GONE once it is cleared.
        this?.animation?.setAnimationListener(null)
        this?.clearAnimation()
        this?.visibility = View.VISIBLE
        this?.startAnimation(AlphaAnimation(0.0f,1.0f).apply {
            duration = animMs
            this.startOffset = startOffset
        })
        this
    }else this

/**
 * Only a VISIBLE view fades. It stays VISIBLE until the listener sets GONE at the end, so calling
 * this again mid-fade restarts the fade.
 */
fun <T: View?> T.fadeOut(animMs:Long = 500L, startOffset:Long = 0L): T = if(this?.visibility == View.VISIBLE){
    clearAnimation()
    val anim = FadeOutAnimation()
    anim.duration = animMs
    anim.startOffset = startOffset
    anim.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }

    })
    startAnimation(anim)
    this
}else this


/**
 * Unlike setMarginsFloat, this skips params that are not MarginLayoutParams instead of throwing.
 * It also edits them in place without assigning them back, and it returns the receiver.
 */
inline fun <T : View?> T.setMargins(
    marginLeft: Int? = null,
    marginTop: Int? = null,
    marginRight: Int? = null,
    marginBottom: Int? = null) =
    apply {
        this?.layoutParams?.let {
            if(it is ViewGroup.MarginLayoutParams) {
                it.setMargins(
                    marginLeft ?: it.leftMargin,
                    marginTop ?: it.topMargin,
                    marginRight ?: it.rightMargin,
                    marginBottom ?: it.bottomMargin
                )
            }
        }
    }

val View?.actLauncher
    get() = this?.context.findActivity()
val View?.actLauncherCompat
    get() = actLauncher as? AppCompatActivity

val View.sharedElementOptions
    get() = actLauncherCompat?.let {
        // Gives null when no AppCompatActivity is found. The target screen must use the same
        // transition name for the shared element.
        ActivityOptionsCompat.makeSceneTransitionAnimation(it, this, "shared_element_container")
    }

/**
 * Searches depth-first, testing each child before its descendants, and returns the first match.
 * The receiver itself is never tested.
 */
fun <T:View> View?.findChildByClass(clazz: Class<out T>): T? {
    if( this != null ) {
        if ( this is ViewGroup ) {
            for ( i in 0 until childCount ) {
                val child = getChildAt(i)
                if ( clazz.isInstance(child) ) return clazz.cast(child)
                if( child is ViewGroup ) {
                    val obj = child.findChildByClass( clazz )
                    if( obj != null ) return obj
                }
            }
        }
    }
    return null
}

/**
 * Each child's descendants are added before the child itself, and the receiver is excluded. A
 * child matching several classes is added once, and isInstance guards the cast.
 */
fun <T:View> View?.getChildrenByClass(vararg classes:Class<out T> ): List<T> {
    val list = mutableListOf<T>()
    if( this is ViewGroup ) {
        for ( i in 0 until childCount ) {
            val child = getChildAt(i)
            list.addAll(child.getChildrenByClass(*classes))
            if( classes.any { it.isInstance(child) }) (child as T).let{list.add(it)}
        }
    }
    return list
}

/**
 * Gives the visible share of the view's area on screen, from 0 to 100. Example: a 200x100 view
 * with 200x50 showing gives 50. It gives 0 when the view is null, not VISIBLE, detached, fully
 * clipped or zero-sized.
 */
val View?.visiblePercent : Float
    get() {
        var visiblePercent = 0f
        if( this == null ) {

        } else if( visibility != View.VISIBLE  ) {

        } else if( parent == null ) {

        } else{
            val r = Rect()
            val isVisible = getGlobalVisibleRect(r)
            if( isVisible ) {
                val visibleArea = r.height().toFloat() * r.width()
                // Long multiplication keeps large views from overflowing Int.
                val fullArea = height.toLong() * width
                if( fullArea > 0 ) {
                    visiblePercent = 100 * visibleArea / fullArea
                }
            }
        }
        return visiblePercent
    }

fun View?.isVisiblePercentAtLeast(percent:Int) = visiblePercent >= percent.toFloat()

fun View.setContentLabel(label: String?) {
    contentDescription = label
}

/**
 * A null height leaves the layout height unchanged.
 */
fun View.setLayoutHeight(height: Int?) {
    if (height == null) return
    // Precondition: the view must already have layout params.
    layoutParams = layoutParams.also { it.height = height }
}

/**
 * Keeps the url the view shows as its tag, so a screen can tell which media a view holds.
 */
fun View.setUrlTag(url: String?) {
    // This sets the view's plain tag. Keyed tags such as the one holding the saved state are kept
    // separately and are not touched.
    tag = url
}

fun View.setSidePadding(left: Int, right: Int) {
    // The first value is start padding, so in right-to-left layouts it lands on the right.
    setPaddingRelative(left, paddingTop, right, paddingBottom)
}

/**
 * Shows the view, then fades it out over duration; clearAnimation brings it back.
 */
fun View?.playFadeAnimation(duration: Long) {
    // fillAfter holds alpha at 0 after the end. Visibility is never changed, so the hidden view
    // keeps its space.
    this?.startAnimation(AlphaAnimation(1.0f, 0.0f).apply {
        this.duration = duration
        fillAfter = true
    })
}
