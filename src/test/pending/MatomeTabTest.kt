// Fails: times out waiting for the first collection's title on the Matome tab (its feed, GET posts/post_collection_posts, may show posts rather than collection titles); a method for HomeTabTest (uses its openTab/waitFor).
package com.telletix.locari.presentation.view.home.home

import app.settings.ui.Screens
import com.telletix.locari.presentation.view.collection_detail.PostCollectionDetailActivity

    @Test
    fun aCollectionInTheMatomeTabOpensItsDetail() {
        val activity = openTab("Matome")
        val title = ApiServer.data.collections.first().title
        waitFor { Screens.texts(activity).takeIf { title in it } }
        Screens.tap(activity, title)
        assertEquals(PostCollectionDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
