/*
 * Converts feed top sections to and from their cached row form. On write, toEntity flattens each
 * subtype into one TopSectionEntity keyed by moduleId. Title and subtitle go into label and
 * subtitle, and the three colors go into primaryImage, secondaryImage and tertiaryImage. It stores
 * no posts, collections or tags. On read, toTopSection takes a TopSectionData, picks the subtype
 * from the stored view string, reattaches the post, collection or tag rows that it carries, and
 * turns any failure into null. toTopSections then drops those nulls, so a list read back can be
 * shorter than the list written.
 */
package app.feed.cache

import com.telletix.locari.data.model.common.AdPickUpPosts
import com.telletix.locari.data.model.common.BannerPosts
import com.telletix.locari.data.model.common.CarouselPostCollections
import com.telletix.locari.data.model.common.CarouselPosts
import com.telletix.locari.data.model.common.CarouselTrendingPostTags
import com.telletix.locari.data.model.common.DefaultPosts
import com.telletix.locari.data.model.common.LatestPosts
import com.telletix.locari.data.model.common.PostCollectionWrapper
import com.telletix.locari.data.model.common.PostTagWithPostsWrapper
import com.telletix.locari.data.model.common.PremiumPosts
import com.telletix.locari.data.model.common.RankingPosts
import com.telletix.locari.data.model.common.SpecialFeaturesPosts
import com.telletix.locari.data.model.common.TopSection

/**
 * Keeps input order and size and gives every entity the same moduleId; an empty list yields an
 * empty list.
 */
internal fun List<TopSection>.toEntities(moduleId: String): List<TopSectionEntity> {
    return map { it.toEntity(moduleId) }
}

/**
 * This when is used as an expression with no else branch, so it compiles only while these checks
 * cover every TopSection subtype; a new subtype needs its own branch here and in toTopSection.
 * Fields not passed in a branch are left to TopSectionEntity's constructor defaults.
 */
internal fun TopSection.toEntity(moduleId: String): TopSectionEntity {
    return when (this) {
        is DefaultPosts -> {
            // Only view and moduleId are kept, which is enough because DefaultPosts is rebuilt on
            // read from view and postSummaryEntities alone.
            TopSectionEntity(
                moduleId = moduleId,
                view = view
            )
        }

        is AdPickUpPosts -> {
            // The colors go into the image-named columns in a fixed order: backgroundColor to
            // primaryImage, titleColor to secondaryImage and subtitleColor to tertiaryImage.
            // toTopSection reads them back in the same order, so the two sides must change
            // together.
            TopSectionEntity(
                moduleId = moduleId,
                view = view,
                label = title,
                subtitle = subtitle,
                primaryImage = backgroundColor,
                secondaryImage = titleColor,
                tertiaryImage = subtitleColor
            )
        }

        is BannerPosts -> {
            // Label and colors stay unset here; banner_posts is rebuilt on read from view and
            // posts, so none of them are needed.
            TopSectionEntity(
                moduleId = moduleId,
                view = view
            )
        }

        is CarouselPostCollections -> {
            // Same header layout as AdPickUpPosts; the collections themselves are not written and
            // come back from postCollectionEntities on read.
            TopSectionEntity(
                moduleId = moduleId,
                view = view,
                label = title,
                subtitle = subtitle,
                primaryImage = backgroundColor,
                secondaryImage = titleColor,
                tertiaryImage = subtitleColor
            )
        }

        is CarouselPosts -> {
            TopSectionEntity(
                moduleId = moduleId,
                view = view,
                label = title,
                subtitle = subtitle,
                primaryImage = backgroundColor,
                secondaryImage = titleColor,
                tertiaryImage = subtitleColor
            )
        }

        is CarouselTrendingPostTags -> {
            // No tags are stored in this row; carousel_trending_post_tags is rebuilt from
            // postTagWithPostEntities.
            TopSectionEntity(
                moduleId = moduleId,
                view = view,
                label = title,
                subtitle = subtitle,
                primaryImage = backgroundColor,
                secondaryImage = titleColor,
                tertiaryImage = subtitleColor
            )
        }

        is LatestPosts -> {
            TopSectionEntity(
                moduleId = moduleId,
                view = view,
                label = title,
                subtitle = subtitle,
                primaryImage = backgroundColor,
                secondaryImage = titleColor,
                tertiaryImage = subtitleColor
            )
        }

        is PremiumPosts -> {
            // As with DefaultPosts and BannerPosts, only view and moduleId are written, so no
            // other column is required when premium_posts is read.
            TopSectionEntity(
                moduleId = moduleId,
                view = view
            )
        }

        is RankingPosts -> {
            // A RankingPosts reads back as RankingPosts only if its view is exactly ranking_posts,
            // because the read side matches on that string and not on the subtype.
            TopSectionEntity(
                moduleId = moduleId,
                view = view,
                label = title,
                subtitle = subtitle,
                primaryImage = backgroundColor,
                secondaryImage = titleColor,
                tertiaryImage = subtitleColor
            )
        }

        is SpecialFeaturesPosts -> {
            // This is the only subtype that also fills description, backgroundImage and visible:
            // description goes to description, descriptionColor to backgroundImage and isAd to
            // visible. On read, description and backgroundImage are forced non-null, while visible
            // is passed straight back as isAd.
            TopSectionEntity(
                moduleId = moduleId,
                view = view,
                label = title,
                subtitle = subtitle,
                description = description,
                primaryImage = backgroundColor,
                secondaryImage = titleColor,
                tertiaryImage = subtitleColor,
                backgroundImage = descriptionColor,
                visible = isAd
            )
        }
    }
}

// Unknown view types and cached entries with missing fields yield null.
internal fun TopSectionData.toTopSection(): TopSection? {
    // Each !! throws when its column is null, and any exception from toPostSummary,
    // toPostCollection or toPostTagWithPosts is caught here as well. Catching Throwable turns each
    // such failure into a logged null instead of an error for the caller. Example: a row written
    // from DefaultPosts has no label, so if its view were ranking_posts, entity.label!! would
    // throw and the result would be null.
    return try {
        // The subtype is chosen from the stored view string alone. A view that matches none of
        // these literals falls to else and returns null without logging.
        when (entity.view) {
            "ranking_posts" -> RankingPosts(
                view = entity.view,
                title = entity.label!!,
                subtitle = entity.subtitle!!,
                backgroundColor = entity.primaryImage!!,
                titleColor = entity.secondaryImage!!,
                subtitleColor = entity.tertiaryImage!!,
                posts = postSummaryEntities.map { it.toPostSummary() }
            )

            "ad_pick_up_posts" -> AdPickUpPosts(
                view = entity.view,
                title = entity.label!!,
                subtitle = entity.subtitle!!,
                backgroundColor = entity.primaryImage!!,
                titleColor = entity.secondaryImage!!,
                subtitleColor = entity.tertiaryImage!!,
                posts = postSummaryEntities.map { it.toPostSummary() }
            )

            "carousel_posts" -> CarouselPosts(
                view = entity.view,
                title = entity.label!!,
                subtitle = entity.subtitle!!,
                backgroundColor = entity.primaryImage!!,
                titleColor = entity.secondaryImage!!,
                subtitleColor = entity.tertiaryImage!!,
                posts = postSummaryEntities.map { it.toPostSummary() }
            )

            "premium_posts" -> PremiumPosts(
                view = entity.view,
                posts = postSummaryEntities.map { it.toPostSummary() }
            )

            "special_features_posts" -> SpecialFeaturesPosts(
                view = entity.view,
                title = entity.label!!,
                subtitle = entity.subtitle!!,
                description = entity.description!!,
                backgroundColor = entity.primaryImage!!,
                titleColor = entity.secondaryImage!!,
                subtitleColor = entity.tertiaryImage!!,
                descriptionColor = entity.backgroundImage!!,
                isAd = entity.visible,
                posts = postSummaryEntities.map { it.toPostSummary() }
            )

            "latest_posts" -> LatestPosts(
                view = entity.view,
                title = entity.label!!,
                subtitle = entity.subtitle!!,
                backgroundColor = entity.primaryImage!!,
                titleColor = entity.secondaryImage!!,
                subtitleColor = entity.tertiaryImage!!,
                posts = postSummaryEntities.map { it.toPostSummary() }
            )

            "banner_posts" -> BannerPosts(
                view = entity.view,
                posts = postSummaryEntities.map { it.toPostSummary() }
            )

            "carousel_post_collections" -> CarouselPostCollections(
                view = entity.view,
                title = entity.label!!,
                subtitle = entity.subtitle!!,
                backgroundColor = entity.primaryImage!!,
                titleColor = entity.secondaryImage!!,
                subtitleColor = entity.tertiaryImage!!,
                collections = postCollectionEntities.map { it.toPostCollection() }
                    .map { PostCollectionWrapper(it) }
            )

            "default_posts" -> DefaultPosts(
                view = entity.view,
                posts = postSummaryEntities.map { it.toPostSummary() }
            )

            "carousel_trending_post_tags" -> CarouselTrendingPostTags(
                view = entity.view,
                title = entity.label!!,
                subtitle = entity.subtitle!!,
                backgroundColor = entity.primaryImage!!,
                titleColor = entity.secondaryImage!!,
                subtitleColor = entity.tertiaryImage!!,
                tags = postTagWithPostEntities.map { it.toPostTagWithPosts() }
                    .map { PostTagWithPostsWrapper(it) }
            )

            else -> null
        }
    } catch (e: Throwable) {
        // Logs the throwable with its stack trace through Timber before falling back to null.
        timber.log.Timber.e(e)
        null
    }
}

/**
 * Example: three rows, one with an unknown view and one missing a required color, give a
 * one-element list; the sections that remain keep their relative order.
 */
internal fun List<TopSectionData>.toTopSections(): List<TopSection> {
    return mapNotNull { it.toTopSection() }
}
