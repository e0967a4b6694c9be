package com.telletix.locari.presentation.view.browser;

/**
 * Implemented by the object that B() returns; it fills this activity's fields.
 */
public interface LandingPageActivityInjector {
    void inject(LandingPageActivity activity);
}
