/*
 * Provides a LinearLayout base that carries tag, medium and page IDs as open internal properties,
 * and a helper that turns a view's XML attribute set into a HashMapEX. Subclasses can override the
 * ID properties.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio.HashMapEX

@SuppressWarnings("WeakerAccess")
open class PFXView : LinearLayout {

    /**
     * All three IDs start as null, and nothing in this class assigns them.
     */
    internal open var mTagId: String? = null
    internal open var mMediumId: String? = null
    internal open var mPageId: String? = null
    companion object {
        const val PROFITX_TAGID: String = "profitx_tagid"
        const val PROFITX_MEDIUMID: String = "profitx_mediumid"
        const val PROFITX_PAGEID: String = "profitx_pageid"

        /**
         * Returns null only when attributeSet is null; otherwise it returns a map, which may be
         * empty. An attribute is kept only when no attribute of the same name exists in the
         * android namespace. For example, android:layout_width is dropped, while
         * app:profitx_tagid="x" is kept as profitx_tagid to x.
         */
        internal fun createMapFromAttributeSet(attributeSet: AttributeSet?): HashMapEX? {
            if (attributeSet == null) {
                return null
            } else {
                val attrMap = HashMapEX()
                val attrCount = attributeSet.attributeCount
                if (attrCount > 0) {
                    for (i in 0 until attrCount) {
                        if (attributeSet.getAttributeValue(
                                "http://schemas.android.com/apk/res/android",
                                attributeSet.getAttributeName(i)
                            ) == null
                        ) {
                            // The casts with "as String" throw if the name or value is null.
                            val key = attributeSet.getAttributeName(i) as String
                            val value = attributeSet.getAttributeValue(i) as String
                            attrMap.put(key, value)
                        }
                    }
                }
                return attrMap
            }
        }
    }

    /**
     * This is the only constructor, so the view is built from XML or with an explicit null
     * attribute set.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
}
