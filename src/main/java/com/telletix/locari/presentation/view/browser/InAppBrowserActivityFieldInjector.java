/*
 * Static setter that writes a FeedbackDisplay straight into the activity's snackbarManager field,
 * with no null check.
 */
package com.telletix.locari.presentation.view.browser;

import com.telletix.locari.provider.FeedbackDisplay;

public final class InAppBrowserActivityFieldInjector {

    public static void injectField(InAppBrowserActivity instance, FeedbackDisplay feedbackDisplay) {
        instance.snackbarManager = feedbackDisplay;
    }

}
