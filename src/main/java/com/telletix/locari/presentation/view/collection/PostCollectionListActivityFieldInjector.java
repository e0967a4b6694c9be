/*
 * Three static setters, one per PostCollectionListActivity field, each a plain assignment that
 * stores even null unchecked.
 */
package com.telletix.locari.presentation.view.collection;

import app.dialog.LoadingVisibility;
import app.preferences.PreferenceStore;

import com.telletix.locari.provider.FeedbackDisplay;

public final class PostCollectionListActivityFieldInjector {

    /**
     * Each setter writes only its own field, so they can run in any order, and repeating one just
     * overwrites the earlier value.
     */
    public static void injectBinding(PostCollectionListActivity instance, PreferenceStore preferenceStore) {
        instance.binding = preferenceStore;
    }

    public static void injectPresenter(PostCollectionListActivity instance, LoadingVisibility loadingVisibility) {
        instance.presenter = loadingVisibility;
    }

    public static void injectSnackbarManager(PostCollectionListActivity instance, FeedbackDisplay feedbackDisplay) {
        instance.snackbarManager = feedbackDisplay;
    }
}
