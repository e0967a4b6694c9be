/*
 * Sealed Parcelable base for the display items that TopSection.convert returns.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class TopSectionData : Parcelable
