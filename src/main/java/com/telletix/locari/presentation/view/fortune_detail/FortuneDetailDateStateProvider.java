/*
 * Dagger factory for the birthday date stream. It keeps a provider of PreferenceStore. Each get
 * pulls a store from it and passes it to provideDateState, which builds the stream through
 * FortuneBirthdayFlows.
 */
package com.telletix.locari.presentation.view.fortune_detail;

import androidx.lifecycle.LiveData;

import app.feed.Event;
import app.preferences.PreferenceStore;

import java.time.LocalDate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FortuneDetailDateStateProvider implements Factory {
    private final Provider<PreferenceStore> preferenceStoreProvider;

    public FortuneDetailDateStateProvider(Provider<PreferenceStore> preferenceStoreProvider) {
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public LiveData<Event<LocalDate>> get() {
        // A new stream is built on every get call; nothing is cached in this factory, and whether
        // the store instance repeats depends on its binding.
        return provideDateState(preferenceStoreProvider.get());
    }

    
    /**
     * Builds the stream from the preference store and passes it through Preconditions.checkNotNullFromProvides before returning
     * it.
     */
    public static LiveData<Event<LocalDate>> provideDateState(PreferenceStore preferenceStore) {
        return Preconditions.checkNotNullFromProvides(FortuneBirthdayFlows.Companion.birthdayFlow(preferenceStore));
    }
}
