package com.telletix.locari.presentation.view.fortune_detail;

import androidx.lifecycle.LiveData;

import app.feed.Event;
import app.preferences.PreferenceStore;

import java.time.LocalDate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the birthday date stream that gets injected into the activity.
 */
public final class FortuneDetailDateStateProvider implements Factory {
    
    /**
     * Builds the stream from the preference store and passes it through Preconditions.checkNotNullFromProvides before returning
     * it.
     */
    public static LiveData<Event<LocalDate>> provideDateState(PreferenceStore preferenceStore) {
        return Preconditions.checkNotNullFromProvides(FortuneBirthdayFlows.Companion.birthdayFlow(preferenceStore));
    }
}
