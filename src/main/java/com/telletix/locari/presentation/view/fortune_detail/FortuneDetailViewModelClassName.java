/*
 * Returns the FortuneDetailViewModel's fully qualified class name as a constant for its key
 * provider.
 */
package com.telletix.locari.presentation.view.fortune_detail;

public final class FortuneDetailViewModelClassName {
    public static String getClassName() {
        return "com.telletix.locari.presentation.view.fortune_detail.FortuneDetailViewModel";
    }
}
