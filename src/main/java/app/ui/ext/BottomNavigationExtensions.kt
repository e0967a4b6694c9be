/*
 * Finds the nearest ViewGroup, starting at the bottom navigation view itself, whose
 * CoordinatorLayout params hold a BottomNavigationBehavior.
 */
package app.ui.ext

import android.view.ViewGroup
import android.view.ViewParent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telletix.locari.presentation.widget.BottomNavigationBehavior

fun BottomNavigationView?.findBottomNavigationContainer(): ViewGroup? {
    var p: ViewParent? = this
    // A null receiver, or reaching a non-ViewGroup parent, ends the walk with null.
    while (p != null && p is ViewGroup) {
        if ((p.layoutParams as? CoordinatorLayout.LayoutParams)
                ?.behavior is BottomNavigationBehavior
        ) {
            return p
        }
        p = p.parent
    }
    return null
}
