/*
 * Holds state for the favorites screen: login status based on whether a token is stored, the
 * favorite-notification read flag, and two values mirrored into SavedStateHandle so they survive
 * process recreation. showSignupOrLogin opens a dialog and turns the chosen action into a
 * navigation event. The event is keyed by the target activity's simple class name and carries an
 * empty Bundle, and observers of navigationEvents act on it.
 */
package com.telletix.locari.presentation.view.home.favorite

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.telletix.locari.presentation.view.account.CreateActivity
import com.telletix.locari.presentation.view.account.LoginActivity
import app.dialog.SignupOrLoginDialog
import dagger.hilt.android.lifecycle.HiltViewModel
import app.ui.ext.setEventValue
import app.feed.Event
import app.preferences.PreferenceStore
import javax.inject.Inject

@HiltViewModel
class FavoriteViewModel @Inject constructor(
    private val userPreferences: PreferenceStore,
    private val handle: SavedStateHandle
) : ViewModel() {

    private val navigationSource: MutableLiveData<Event<Pair<String, Bundle>>> = MutableLiveData()
    val navigationEvents: LiveData<Event<Pair<String, Bundle>>> by lazy {
        // Drops a value equal to the one last emitted.
        navigationSource.distinctUntilChanged()
    }

    /**
     * True for any non-null token, false once it becomes null.
     */
    val isLoggedIn: LiveData<Boolean> = userPreferences.observeToken().map { it != null }
    val favoriteNotificationRead: LiveData<Boolean> = userPreferences.observeFavoriteNotificationRead()

    /**
     * The setter writes to the handle as well as the field, so a recreated ViewModel reads the
     * value back; defaults to false.
     */
    var isDelayFetch: Boolean = handle.get<Boolean?>("isDelayFetch") ?: false
        set(value) { field = value.also { handle["isDelayFetch"] = value } }

    /**
     * Saved the same way as isDelayFetch; defaults to 0.
     */
    var position: Int = handle.get<Int?>("position") ?: 0
        set(value) { field = value.also { handle["position"] = value } }

    fun showSignupOrLogin(view: View) {
        SignupOrLoginDialog(view.context)
            .setClickListener { action ->
                when (action) {
                    SignupOrLoginDialog.SignupAction.SIGNUP -> {
                        val extras = bundleOf()
                        navigationSource.setEventValue(CreateActivity::class.java.simpleName to extras)
                    }
                    SignupOrLoginDialog.SignupAction.LOGIN -> {
                        val extras = bundleOf()
                        navigationSource.setEventValue(LoginActivity::class.java.simpleName to extras)
                    }
                    else -> {
                    }
                }
                // Returned for every action, including ignored ones.
                false
            }.show()
    }

    fun markFavoriteNotificationRead(view: View) {
        userPreferences.setFavoriteNotificationRead(true)
    }
}
