/*
 * Lazily creates one ViewLifecycleOwner and caches it as a tag on the activity's content view or
 * on the fragment's viewGroup, so later calls get the same instance. If that view is null, a new,
 * uncached owner is built on every call.
 */
package app.image

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.ui.ext.NavigationUtils
import app.ui.ext.viewGroup
import com.telletix.locari.R

fun AppCompatActivity.getActivityLifecycleOwner(): LifecycleOwner {
    // A tag holding anything other than a LifecycleOwner is treated as absent and is overwritten.
    var lifecycleOwner = NavigationUtils.getContentView(this)?.getTag(R.id.key_view_lifecycle) as? LifecycleOwner
    if (lifecycleOwner === null) {
        lifecycleOwner = ViewLifecycleOwner(this)
        NavigationUtils.getContentView(this)?.setTag(R.id.key_view_lifecycle, lifecycleOwner)
    }
    return lifecycleOwner
}

fun Fragment.getFragmentLifecycleOwner(): LifecycleOwner {
    var lifecycleOwner = viewGroup?.getTag(R.id.key_view_lifecycle) as? LifecycleOwner
    if (lifecycleOwner === null) {
        // This follows the fragment's view lifecycle, so the fragment must have a view when this
        // is called. The owner stays tied to that particular view.
        lifecycleOwner = ViewLifecycleOwner(viewLifecycleOwner)
        viewGroup?.setTag(R.id.key_view_lifecycle, lifecycleOwner)
    }
    return lifecycleOwner
}
