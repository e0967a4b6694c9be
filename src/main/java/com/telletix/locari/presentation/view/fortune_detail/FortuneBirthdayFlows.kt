/*
 * Builds, for activity-scoped injection, a stream of birthday changes. A MediatorLiveData relays
 * values from the preference store's birthday observable, and the result is wrapped with
 * toEventLiveData.
 */
package com.telletix.locari.presentation.view.fortune_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.ui.ext.toEventLiveData
import app.feed.Event
import app.preferences.PreferenceStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import java.time.LocalDate

@Module
@InstallIn(ActivityComponent::class)
abstract class FortuneBirthdayFlows {
    companion object {
        @Provides
        fun observeBirthday(userPreferences: PreferenceStore): LiveData<Event<LocalDate>> {
            val result = MediatorLiveData<LocalDate>()

            // Only forward birthdays that differ from the last one seen
            var last = userPreferences.birthday
            result.addSource(userPreferences.observeBirthday()) { date ->
                if (date != last) {
                    result.value = date
                }
                last = date
            }
            return result.toEventLiveData()
        }
    }
}
