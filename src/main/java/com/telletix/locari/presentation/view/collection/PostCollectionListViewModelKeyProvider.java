package com.telletix.locari.presentation.view.collection;

/**
 * Builds the view model key from the class name literal.
 */
public final class PostCollectionListViewModelKeyProvider implements jj.a_2 {
    
    public static String getViewModelKey() {
        return di.b_2.c(PostCollectionListViewModelClassName.getClassName());
    }
}
