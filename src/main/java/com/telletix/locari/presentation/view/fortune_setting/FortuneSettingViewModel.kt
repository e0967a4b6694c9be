/*
 * Backs the fortune settings screen. It exposes the stored birthday as display text and opens the
 * birthday dialog, seeded with the current birthday, when the row is tapped. The result of the
 * dialog is handled by the hosting activity, not here.
 */
package com.telletix.locari.presentation.view.fortune_setting

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.analytics.Screen
import app.dialog.BirthdaySettingDialogFragment
import app.preferences.PreferenceStore
import app.ui.ext.NavigationUtils
import app.ui.ext.findAppCompatActivity
import dagger.hilt.android.lifecycle.HiltViewModel
import app.ui.ext.formatDate
import com.telletix.locari.R
import java.time.LocalDate
import javax.inject.Inject

@HiltViewModel
class FortuneSettingViewModel @Inject constructor(
    private var userPreferences: PreferenceStore,
    handle: SavedStateHandle,
) : ViewModel() {
    /**
     * A null birthday becomes an empty string; otherwise, for example, 2000-01-05 renders as
     * 2000年1月5日, since M and d are not zero-padded.
     */
    val birthdayText: LiveData<String> =
        userPreferences.observeBirthday().map { birthday: LocalDate? ->
            birthday?.formatDate(
                "yyyy年M月d日"
            ) ?: ""
        }

    fun onBirthdayClick(v: View) {
        // Bails out silently when the view's context yields no AppCompatActivity or
        // NavigationUtils.isActivityAlive rejects it.
        val activity = v.context.findAppCompatActivity()?.takeIf(
            NavigationUtils::isActivityAlive
        ) ?: return
        BirthdaySettingDialogFragment.newInstance(
            Screen.NONE.toString(),
            R.layout.dialog_birthday_setting,
            userPreferences.birthday,
        ).show(activity.supportFragmentManager, BirthdaySettingDialogFragment::class.java.simpleName)
    }
}
