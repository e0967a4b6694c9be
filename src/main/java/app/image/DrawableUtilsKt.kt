/*
 * Casts a Drawable to ShadowDrawable, or returns null for any other type.
 */
package app.image

import android.graphics.drawable.Drawable

fun Drawable.asShadowDrawable(): ShadowDrawable? = if (this is ShadowDrawable) this else null
