/*
 * Lists post categories, each with a numeric id, an optional hash, an optional request path and an
 * ad spot id, plus lookups from those keys back to a constant. Each lookup filters all constants,
 * keeps a result only when exactly one matches and otherwise returns NONE, so none returns null.
 */
package app.post.model

/**
 * categoryId is -1 for SHOPPING, MATOME and NONE; several constants share one rfpAdSpotId value,
 * so it cannot identify a category.
 */
enum class PostCategory2(val categoryId: Long,
                         val hash: String?,
                         val path: String?,
                         val rfpAdSpotId: String) {
    PICKUP(0, "cca429cb86c6fa78e22ac453888160fb7272ab11", null, "NzE2OjEzOA"),
    NEW(50, "77a19778ce42d494b92a83d89c5032c9fb41093d", "posts/latest", "NzQ1OjEzOQ"),
    RANKING(51, "50552289d30ba66621ceb07161c95e4781f0cabc", "posts/popular_daily", "MTkyOjE1Mg"),
    FASHION(34, "fde5cffeeff26d9d4a56dd132e0e9627553f7f62", "posts?post_category_id=34", "NjIzOjE0MA"),
    HAIR(47, "0c282f9ba53a8b4fde3bb798be75c004d4722c35", "posts?post_category_id=47", "NjIzOjE0MA"),
    RENAI_KEKKON(19, "96c85b9dd7d26f348793959dceae5efa8a903e2a", "posts?post_category_id=19", "Mjc5OjE0Mg"),
    BEAUTY(66, "6bb503682ae0373471b6281e7bcb9c5217bec39f", "posts?post_category_id=66", "NjIzOjE0MA"),
    LIFE_STYLE(25, "64674c00987208c8e0cb704ed8fdfef782ab3ab6", "posts?post_category_id=25", "MzczOjE0OA"),
    GOURMET(27, "dd8c648d6ff80d130084ace65f0fcbee6eaf233b", "posts?post_category_id=27", "NjA4OjE0Nw"),
    TRAVEL(46, "eae2450e511bdf505c91b4135eefe7563a6fce71", "posts?post_category_id=46", "NjA4OjE0Nw"),
    RECIPE(56, "1575a2ee5f1d637e88d6285c2c4a249b64d4af77", "posts?post_category_id=56", "NjA4OjE0Nw"),
    HUNDRED_YEN(61, "451e5693e0a49cce3848e2c6cadcf12267623cf8", "posts?post_category_id=61", "MzczOjE0OA"),
    INTERIOR(38, "32fc5ee4a2ec5b9558b4505e69d99f7209283bd0", "posts?post_category_id=38", "MzczOjE0OA"),
    FORTUNE(67, "33006908cd25337b5aad985395fb5842b08ae951", "posts?post_category_id=67", "Mjc5OjE0Mg"),
    ENTERTAINMENT(69, "5b540eb083f8fe8009f8aadc64f624a24c8ae6e7", "posts?post_category_id=69", "MDc4OjE0NjU2"),
    CHILD_REARING(70, "588ed67b27a8a0a9fb1439fd7d7bfbebf0b1ef2f", "posts?post_category_id=70", "Mjc5OjE0Mg"),
    SAVING_MONEY(71, "2ccbf85934362b19095adef1574a960e839688aa", "posts?post_category_id=71", "MzczOjE0OA"),
    SHOPPING(-1, "ce1babb002d54420d8183062768181068ab2be73", "post_tags/74940/posts", "ODcwOjE1NA"),
    CLEAN_UP(74, "00072d6af8bbdf6c53cecd8dec212b3257500554", "posts?post_category_id=74", "MzczOjE0OA"),
    MATOME(-1, "9876868c36ada503e87ab9e34810193ec46dd13e", "posts/post_collection_posts", "ODcwOjE1NA"),
    /**
     * NONE has no hash or path, so the hash and path lookups reach it only through the fallback.
     */
    NONE(-1, null, null, "ODcwOjE1NA");

    companion object {
        @JvmStatic
        fun convert(s: String?): PostCategory2 {
            return findByHash(s)
        }

        /**
         * Negative ids are excluded, so -1 gives NONE, as does an unknown id like 99; 47 gives
         * HAIR.
         */
        fun findByCategoryId(categoryId: Long): PostCategory2 {
            return PostCategory2.values()
                .filter { it.categoryId >= 0 && it.categoryId == categoryId }
                .singleOrNull()
                ?: NONE
        }

        /**
         * The null check on the constant means a null argument matches nothing and yields NONE.
         */
        fun findByHash(hash: String?): PostCategory2 {
            return PostCategory2.values()
                .filter { it.hash != null && it.hash == hash }
                .singleOrNull()
                ?: NONE
        }

        /**
         * Matches the full path, query included: "posts?post_category_id=34" gives FASHION, while
         * "posts" gives NONE.
         */
        fun findByPath(path: String?): PostCategory2 {
            return PostCategory2.values()
                .filter { it.path != null && it.path == path }
                .singleOrNull()
                ?: NONE
        }
    }
}
