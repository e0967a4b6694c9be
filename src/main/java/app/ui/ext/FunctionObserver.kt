/*
 * A LiveData Observer that wraps a lambda and delegates equality and hash to it, so two wrappers
 * around the same lambda instance compare equal as observers.
 */
package app.ui.ext

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver<*> && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
