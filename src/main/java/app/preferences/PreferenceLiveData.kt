package app.preferences

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData

/**
 * LiveData of one SharedPreferences key: it holds getter()'s value, follows writes to the key while
 * observed, and hands values set on it to setter, which stores them.
 */
class PreferenceLiveData<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val setter: ((T) -> Unit)? = null,
    private val getter: () -> T?,
) : MutableLiveData<T>(getter()) {
    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly. It calls
     * super.setValue so that a change read from disk is not written back through setter.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) super.setValue(getter())
    }

    override fun onActive() {
        // Writes made while there were no observers were missed, so the value is read again first.
        super.setValue(getter())
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    override fun setValue(value: T?) {
        // Null is shown to observers but never handed to setter.
        if (value != null) setter?.invoke(value)
        super.setValue(value)
    }
}
