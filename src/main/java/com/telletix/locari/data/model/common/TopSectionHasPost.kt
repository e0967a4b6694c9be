/*
 * Lets a type expose the list of posts it carries.
 */
package com.telletix.locari.data.model.common

import com.telletix.locari.data.model.PostData

interface TopSectionHasPost {
    val postDataList: List<PostData>
}
