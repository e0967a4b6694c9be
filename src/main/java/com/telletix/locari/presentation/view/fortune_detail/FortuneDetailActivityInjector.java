package com.telletix.locari.presentation.view.fortune_detail;

/**
 * Implemented by the object that B() returns; it fills this activity's fields.
 */
public interface FortuneDetailActivityInjector {
    void inject(FortuneDetailActivity activity);
}
