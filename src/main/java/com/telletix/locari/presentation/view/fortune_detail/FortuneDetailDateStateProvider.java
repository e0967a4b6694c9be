package com.telletix.locari.presentation.view.fortune_detail;

import androidx.lifecycle.d0_2;

import app.feed.Event;
import app.preferences.PreferenceStore;

import java.time.LocalDate;

/**
 * Provides the birthday date stream that gets injected into the activity.
 */
public final class FortuneDetailDateStateProvider implements jj.a_2 {
    
    /**
     * Builds the stream from the preference store and passes it through di.b_2.c before returning
     * it.
     */
    public static d0_2<Event<LocalDate>> provideDateState(PreferenceStore preferenceStore) {
        return di.b_2.c(FortuneBirthdayFlows.Companion.birthdayFlow(preferenceStore));
    }
}
