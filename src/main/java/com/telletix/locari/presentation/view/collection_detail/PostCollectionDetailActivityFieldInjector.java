/*
 * Two static setters that assign injected values directly to PostCollectionDetailActivity fields,
 * without null checks.
 */
package com.telletix.locari.presentation.view.collection_detail;

import app.dialog.LoadingVisibility;

import com.telletix.locari.provider.FeedbackDisplay;

public final class PostCollectionDetailActivityFieldInjector {

    public static void injectSnackbarManager(PostCollectionDetailActivity instance, FeedbackDisplay feedbackDisplay) {
        instance.snackbarManager = feedbackDisplay;
    }

    /**
     * Independent of the snackbar setter; either may run first, and a second call replaces the
     * earlier value.
     */
    public static void injectPostActionHandler(PostCollectionDetailActivity instance, LoadingVisibility loadingVisibility) {
        instance.postActionHandler = loadingVisibility;
    }
}
