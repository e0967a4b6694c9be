/*
 * Names each section view as a string constant. RankingPosts passes RANKING_POSTS and its index to
 * withLogInfo, and that constant's value equals the class's serial name.
 */
package com.telletix.locari.data.model.common

object SectionView {
    const val CAROUSEL_TRENDING_POST_TAGS = "carousel_trending_post_tags"
    const val BANNER_POSTS = "banner_posts"
    const val CAROUSEL_POST_COLLECTIONS = "carousel_post_collections"
    const val CAROUSEL_POSTS = "carousel_posts"
    const val DEFAULT_POSTS = "default_posts"
    const val LATEST_POSTS = "latest_posts"
    const val AD_PICK_UP_POSTS = "ad_pick_up_posts"
    const val SPECIAL_FEATURES_POSTS = "special_features_posts"
    const val PREMIUM_POSTS = "premium_posts"
    const val RANKING_POSTS = "ranking_posts"
}
