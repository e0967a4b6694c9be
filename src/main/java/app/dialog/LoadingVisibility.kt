/*
 * Lets callers switch a loading state on or off without knowing how it is shown.
 */
package app.dialog

interface LoadingVisibility {
    fun setLoading(loading: Boolean)
}
