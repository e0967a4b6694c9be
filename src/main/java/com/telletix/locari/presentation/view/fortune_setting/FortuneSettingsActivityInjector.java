package com.telletix.locari.presentation.view.fortune_setting;

/**
 * Implemented by the object that B() returns; it fills this activity's fields.
 */
public interface FortuneSettingsActivityInjector {
    void inject(FortuneSettingsActivity activity);
}
