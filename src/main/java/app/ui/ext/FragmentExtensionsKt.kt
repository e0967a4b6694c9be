/*
 * Wraps the fragment result API with integer request codes turned into string keys, so a sent
 * result reaches a listener registered under the same code on the same parent FragmentManager.
 */
package app.ui.ext

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

val Fragment.viewGroup: ViewGroup?
	get() = view as? ViewGroup

fun Fragment.sendFragmentResult(requestCode: Int, vararg pairs:Pair<String, Any?>){
	setFragmentResult(requestCode.toString(), bundleOf(*pairs))
}
fun Fragment.setFragmentResultListener(requestCode: Int, listener:(String, Bundle?) -> Unit){
	parentFragmentManager.setFragmentResultListener(
		requestCode.toString(),
		this
	) { requestCode, result ->
		listener(requestCode, result)
	}
}
