/*
 * Dagger factory returning the FortuneDetailViewModel class name as its key; the static method
 * does the work, and its null check always passes.
 */
package com.telletix.locari.presentation.view.fortune_detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FortuneDetailViewModelKeyProvider implements Factory {

    @Override
    public String get() {
        return getViewModelKey();
    }
    
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(FortuneDetailViewModelClassName.getClassName());
    }
}
