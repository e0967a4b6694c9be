package com.telletix.locari.presentation.view.fortune_detail;

/**
 * Builds the view model key from the class name literal.
 */
public final class FortuneDetailViewModelKeyProvider implements jj.a_2 {
    
    public static String getViewModelKey() {
        return di.b_2.c(FortuneDetailViewModelClassName.getClassName());
    }
}
