/*
 * Holds the fortune screen's state and loads the fortune for the stored birthday through
 * FortuneRepository. fetch is the single entry point: it blocks overlapping loads and redundant
 * reloads and publishes a progress event. On completion it stores the fortune, its date and the
 * birthday it was fetched for, or publishes an error event. Fortune, date, detail toggle and last
 * fetched birthday go through SavedStateHandle, while progress and error states do not. The
 * activity calls restoreState once after observing, and refresh for pull-to-refresh.
 */
package com.telletix.locari.presentation.view.fortune_detail

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.telletix.locari.data.model.Fortune
import dagger.hilt.android.lifecycle.HiltViewModel
import app.ui.ext.formatDate
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import app.image.AppNavigator
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.preferences.PreferenceStore
import app.repository.FortuneRepository
import app.feed.Intention
import java.time.LocalDate

@HiltViewModel
class FortuneDetailViewModel @Inject constructor(
    application: Application,
    private val userPreferences: PreferenceStore,
    private val fortuneRepository: FortuneRepository,
    private val handle: SavedStateHandle
) : ViewModel() {

    private val resultState = MutableLiveData<Intention.Error>()
    /**
     * Wrapped lazily by toEventLiveData for the activity's observeEvent calls.
     */
    val resultLiveData by lazy { resultState.toEventLiveData() }

    /**
     * Starts as not in progress, so the first fetch passes its in-progress guard.
     */
    private val loadingState = MutableLiveData(Intention.Progress(inProgress = false))
    val loadingLiveData by lazy { loadingState.toEventLiveData() }

    private val dataState = handle.getLiveData<Fortune?>(KEY_DATA)
    val fortuneLiveData = dataState

    /**
     * Defaults to today when nothing is saved; after a fetch it holds the date taken from the
     * repository's time.
     */
    private val nowState = handle.getLiveData(KEY_NOW, LocalDate.now())
    val todayLiveData = nowState

    val birthdayLiveData = userPreferences.observeBirthday()

    private val showDetailState = handle.getLiveData(KEY_SHOW_DETAIL, false)
    val showDetailLiveData = showDetailState

    /**
     * Birthday of the last successful fetch, restored from saved state; Reload compares against
     * it.
     */
    private var currentBirthday: LocalDate? = handle.get<LocalDate?>(KEY_BIRTHDAY)
    fun setCurrentBirthday(value: LocalDate?) {
        currentBirthday = value
        handle.set(KEY_BIRTHDAY, value)
    }

    /**
     * Builds a drawable name from the month, so a date in March gives
     * fortunetelling_month_cover_3. getIdentifier yields 0 when no such drawable exists.
     */
    val coverResIdLiveData = nowState.map {
        application.resources.getIdentifier(
            "fortunetelling_month_cover_${it.monthValue}",
            "drawable",
            application.packageName
        )
    }

    fun fetch(intention: Intention) {
        // 実行中なら何もしない
        if (loadingState.value?.inProgress == true) {
            return
        }

        // Without a stored birthday, nothing is fetched and no event is published.
        val birthday = userPreferences.birthday ?: return
        // For example, after rotation with 1990-05-01 already fetched, no request is made; if the
        // stored birthday changed meanwhile, it is fetched.
        if (intention == Intention.Reload && currentBirthday == birthday) {
            // リロード かつ 更新済みの場合は何もしない
            return
        }

        // Progress is published before launching, so a second call made right away hits the
        // in-progress guard.
        loadingState.setValueThreadSafe(intention.toProgress(true))
        viewModelScope.launch {
            try {
                // The birthday is sent as yyyyMMdd, so 1990-05-01 becomes 19900501. The second
                // argument is true only for Done, which comes from pull-to-refresh.
                val (fortune, time) = fortuneRepository.getFortune(
                    birthday.formatDate("yyyyMMdd"),
                    intention == Intention.Done
                )
                dataState.setValueThreadSafe(fortune)
                // Falls back to today when the repository returns no time.
                nowState.setValueThreadSafe(time?.toLocalDate() ?: LocalDate.now())
                // Recorded only on success, so after a failed fetch the next Reload still tries
                // again.
                setCurrentBirthday(birthday)
            } catch (e: Throwable) {
                Logger.e(Exception(e))
                resultState.setValueThreadSafe(intention.toError(e))
            } finally {
                // Runs on success and failure alike, so the activity always hides its indicators
                // and the in-progress guard reopens.
                loadingState.setValueThreadSafe(intention.toProgress(false))
            }
        }
    }

    // ----- EVENT -----

    fun onDetailLinkClick(v: View) {
        AppNavigator.openLink(v.context, "https://sp.suisho-tamako.net?m=locari_03", null, null, null, null)
    }

    fun onRegisterClick(v: View) {
        AppNavigator.openLink(v.context, "https://sp.suisho-tamako.net/regist/index?m=locari_02", null, null, null, null)
    }

    fun onDetailButtonClick(v: View) {
        // Only ever set to true; kept in saved state, so the expanded detail stays shown after
        // recreation.
        showDetailState.setValueThreadSafe(true)
    }

    // ----- STATE -----

    fun restoreState(savedInstanceState: Bundle?) {
        // 初回は取得
        if (savedInstanceState == null) {
            fetch(Intention.Cancel)
            return
        }

        // 画面回転など
        fetch(Intention.Reload)
    }

    /**
     * Done bypasses the same-birthday check, so a pull always refetches unless a load is already
     * running.
     */
    fun refresh() {
        fetch(Intention.Done)
    }

    companion object {
        private const val KEY_DATA = "data"
        private const val KEY_NOW = "now"
        private const val KEY_SHOW_DETAIL = "showDetail"
        private const val KEY_BIRTHDAY = "currentBirthday"
    }
}
