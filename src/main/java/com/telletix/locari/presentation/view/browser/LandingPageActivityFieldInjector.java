/*
 * Static setter writing the given PreferenceStore into the activity's userPreferences field; null
 * is stored unchecked.
 */
package com.telletix.locari.presentation.view.browser;

import app.preferences.PreferenceStore;

public final class LandingPageActivityFieldInjector {

    public static void injectField(LandingPageActivity instance, PreferenceStore preferenceStore) {
        instance.userPreferences = preferenceStore;
    }
}
