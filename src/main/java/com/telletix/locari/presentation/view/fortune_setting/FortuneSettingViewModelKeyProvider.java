/*
 * Key factory for FortuneSettingViewModel: get delegates to getViewModelKey, which returns the
 * null-checked class-name literal, so it never throws.
 */
package com.telletix.locari.presentation.view.fortune_setting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FortuneSettingViewModelKeyProvider implements Factory {
    
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(FortuneSettingViewModelClassName.getClassName());
    }

    @Override
    public String get() {
        return getViewModelKey();
    }
}
