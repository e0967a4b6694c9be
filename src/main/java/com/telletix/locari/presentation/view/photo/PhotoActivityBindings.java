/*
 * Declares an empty final class with no members or methods.
 */
package com.telletix.locari.presentation.view.photo;

public final class PhotoActivityBindings {
}
