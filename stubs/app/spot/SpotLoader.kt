// Stand-in for the RFP SDK's video ad spot loader (app.spot, absent from the tree): no ad is served here, so every
// load answers no fill through the error callback.
package app.spot

import android.content.Context

class SpotLoader private constructor(
    private val onError: ((String) -> Unit)?,
) {
    fun load(context: Context) {
        onError?.invoke("No ads")
    }

    class Builder(private val spotId: String) {
        private var onSuccess: ((String) -> Unit)? = null
        private var onError: ((String) -> Unit)? = null

        /** Called with the spot's VAST document once it loads. */
        fun onSuccess(callback: (String) -> Unit) = apply { onSuccess = callback }

        fun onError(callback: (String) -> Unit) = apply { onError = callback }

        fun build() = SpotLoader(onError)
    }
}
