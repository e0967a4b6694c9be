/*
 * Function object that returns a post's custom_colors unchanged, or null when the post has none.
 */
package com.telletix.locari.presentation.view.post_detail

import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.common.CustomColors

object CustomColorsGetter : (Post) -> CustomColors? {
    override fun invoke(post: Post): CustomColors? {
        return post.custom_colors
    }
}
