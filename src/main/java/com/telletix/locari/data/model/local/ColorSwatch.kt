/*
 * Holds three colour ints, with a fixed serialVersionUID that keeps its Java-serialized form
 * stable.
 */
package com.telletix.locari.data.model.local

import java.io.Serializable

data class ColorSwatch(
  val titleTextColor: Int,
  val bodyTextColor: Int,
  val backgroundColor: Int
) : Serializable {
  companion object {
    @Suppress("ConstPropertyName")
    private const val serialVersionUID = -94L
  }
}
