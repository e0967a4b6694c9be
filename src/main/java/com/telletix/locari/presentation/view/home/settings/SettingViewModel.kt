/*
 * Backs a settings screen: the open methods start activities or links for the caller's context,
 * while setBirthday, logout and the mail switch run repository calls in viewModelScope. Each of
 * those three sets uiState to in-progress first and clears it in a finally block, so the flag
 * drops on success and on failure. Failures go to eventChannel as errors, and successful birthday
 * and logout calls push a named result to resultChannel. Both channels are unlimited, so send
 * never suspends and every item waits until a collector reads the flow.
 */
package com.telletix.locari.presentation.view.home.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.Event
import app.feed.Intention
import app.image.AppNavigator
import app.preferences.PreferenceStore
import app.repository.UserRepository2
import app.section.dao.FavoritePostDaoBase
import app.section.dao.WelviTorDao
import app.section.dao.IdEntityDao
import dagger.hilt.android.lifecycle.HiltViewModel
import app.ui.ext.formatDate
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import exception.MissingTokenException
import javax.inject.Inject
import logging.Logger
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.telletix.locari.presentation.view.history.HistoriesActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.time.LocalDate

@HiltViewModel
class SettingViewModel @Inject constructor(
    private val userRepository: UserRepository2,
    val userPreferences: PreferenceStore,
    private val favoritePhotoDao: IdEntityDao,
    private val favoritePostDao: FavoritePostDaoBase,
    private val welviTorDao: WelviTorDao,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

  private val uiState: MutableLiveData<Intention.Progress> = MutableLiveData(Intention.Progress(inProgress = false))
  /**
   * Built lazily from uiState, so observers see progress changes wrapped as events rather than the
   * raw LiveData.
   */
  val userState: LiveData<Event<Intention.Progress>> by lazy { uiState.toEventLiveData() }

  private val eventChannel: Channel<Intention.Error> = Channel(Channel.UNLIMITED)
  val eventFlow = eventChannel.receiveAsFlow()

  private val resultChannel: Channel<Pair<String, Bundle>> = Channel(Channel.UNLIMITED)
  val resultFlow = resultChannel.receiveAsFlow()

  /**
   * Runs in its own launched coroutine, so callers return before the DAOs and preferences are
   * cleared. Any failure there is only logged and never reaches eventChannel.
   */
  private fun clearUserData() {
    viewModelScope.launch {
      try {
        favoritePhotoDao.clear()
        favoritePostDao.deleteAllFavoritePosts()
        welviTorDao.deleteAllFavoriteWriters()
        userPreferences.clearUser()
      } catch (t: Throwable) {
        Logger.e(t)
      }
    }
  }

  fun openPersonalDataPolicy(context: Context) {
    AppNavigator.openLink(
      context,
      "https://media-app.example/personal_data_app",
      null, null, null, null
    )
  }

  fun openHistories(context: Context) {
    context.startActivity(HistoriesActivity.createIntent(context))
  }

  fun openOssLicenses(context: Context) {
    context.startActivity(Intent(context, OssLicensesMenuActivity::class.java))
  }

  fun openNotificationSettings(context: Context) {
    AppNavigator.openNotificationSettings(context)
  }

  fun openMediaPolicy(context: Context) {
    AppNavigator.openLink(
      context,
      "https://media-app.example/media_policy",
      null, null, null, null
    )
  }

  fun openInquiry(context: Context) {
    // The second argument is true only when a token is stored.
    AppNavigator.openInquiry(context, userPreferences.token != null)
  }

  fun openPrivacyPolicy(context: Context) {
    AppNavigator.openLink(
      context,
      "https://app-company.example/privacy/",
      null, null, null, null
    )
  }

  fun openRating(context: Context) {
    AppNavigator.openPlayStore(context)
  }

  fun openUserPolicy(context: Context) {
    AppNavigator.openLink(
      context,
      "https://media-app.example/user_policy",
      null, null, null, null
    )
  }

  /**
   * The date is sent in "yyyy-M-d" form without zero padding, so 2000-01-05 becomes "2000-1-5".
   */
  fun setBirthday(birthday: LocalDate) {
    val intention = Intention.ApiCall("setBirthday")
    uiState.setValueThreadSafe(intention.toProgress(true))
    viewModelScope.launch {
      try {
        coroutineScope {
          val birthdayDeferred = async {
            userRepository.deleteUser(birthday.formatDate("yyyy-M-d"))
          }
          // Runs alongside the request so that it takes at least 500 ms
          val waitDeferred = async { delay(500) }
          // The birthday is stored and SET_BIRTHDAY sent only after both the request and the 500
          // ms delay finish. A failing request cancels the delay and skips both steps.
          birthdayDeferred.await()
          waitDeferred.await()
          userPreferences.birthday = birthday
          resultChannel.send("SET_BIRTHDAY" to bundleOf())
        }
      } catch (e: Throwable) {
        Logger.e(e)
        // The stored birthday stays unchanged on failure.
        eventChannel.send(intention.toError(e))
      } finally {
        uiState.setValueThreadSafe(intention.toProgress(false))
      }
    }
  }

  fun logout() {
    val intention = Intention.ApiCall("logout")
    uiState.setValueThreadSafe(intention.toProgress(true))
    viewModelScope.launch {
      try {
        // With no token stored, no repository call is made, but the data is still cleared and
        // LOGOUT is still sent.
        userPreferences.token?.let {
          runCatching { userRepository.unfollowUser(it) } // エラーが発生してもログアウトする
        }
        // LOGOUT is sent without waiting for this clearing to finish.
        clearUserData()
        resultChannel.send("LOGOUT" to bundleOf())
      } catch (e: Throwable) {
        Logger.e(e)
        eventChannel.send(intention.toError(e))
      } finally {
        uiState.setValueThreadSafe(intention.toProgress(false))
      }
    }
  }

  fun onMailMagazineSwitchChanged(isChecked: Boolean) {
    // Returns when the stored value already matches, so a repeated value makes no request.
    if (userPreferences.sendEmailEnabled == isChecked) return

    // The new value is stored before the request, and the catch block reverts it if the request
    // fails.
    userPreferences.sendEmailEnabled = isChecked
    val intention = Intention.ApiCall("change_mail")
    val token = userPreferences.token

    // Without a token, the new value stays stored, no progress is shown, user data is cleared and
    // a MissingTokenException error is sent.
    if (token == null) {
      viewModelScope.launch {
        clearUserData()
        eventChannel.send(intention.toError(MissingTokenException("authToken is null")))
      }
      return
    }

    uiState.setValueThreadSafe(intention.toProgress(true))
    viewModelScope.launch {
      try {
        val user = userRepository.updateUser(token, null, null, null, isSendEmailEnabled = isChecked)
        userPreferences.saveUser(user = user)

        // Keeps the progress state on for 500 ms after the saved user, before finally turns it
        // off.
        delay(500)
      } catch (e: Throwable) {
        Logger.w(e)
        // Stores the opposite of the requested value, restoring what was there before the switch
        // changed.
        userPreferences.sendEmailEnabled = !isChecked
        eventChannel.send(intention.toError(e))
      } finally {
        uiState.setValueThreadSafe(intention.toProgress(false))
      }
    }
  }


  fun openAboutPage(context: Context) {
    AppNavigator.openLink(
      context,
      "https://app-company.example/about/",
      null, null, null, null
    )
  }
}
