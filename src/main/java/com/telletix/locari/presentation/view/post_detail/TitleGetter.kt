/*
 * Function object returning a post's title as is, possibly null.
 */
package com.telletix.locari.presentation.view.post_detail

import com.telletix.locari.data.model.Post

object TitleGetter : (Post) -> String? {
    override fun invoke(post: Post): String? {
        return post.title
    }
}
