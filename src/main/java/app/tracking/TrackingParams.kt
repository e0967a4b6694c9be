/*
 * Turns a Profile and an AnalyticsEvent2 into analytics key/value data. buildEventParams collects
 * descriptive string, long and int values, buildEventMetrics collects numeric int and double
 * values, and buildEventBundle merges both into one Android Bundle. Each builder fills an
 * insertion-ordered map through small put helpers that skip null values. It picks fields first by
 * event and then, for many events, by the screen name held in profile.name. Keys come from
 * AttributeKey or ViewProperty via toString, and each '-' in them is rewritten to '_' before the
 * map is returned.
 */
package app.tracking

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsEvent2
import app.analytics.AttributeKey
import app.analytics.Screen
import app.analytics.ViewProperty

// No checks are performed.
fun validateEventSource(profile: Profile, trackEvent: AnalyticsEvent2) {
}

// No checks are performed.
fun validateEventTarget(profile: Profile, trackEvent: AnalyticsEvent2) {
}

// No checks are performed.
fun validateEventPayload(profile: Profile, trackEvent: AnalyticsEvent2) {
}

/**
 * Every event gets the same five base values, then event-specific extras. An event not listed in
 * the when, or a screen name matching no branch, yields only the base values. For example,
 * CLICK_APN adds POST_ID from usedCount and URL from message on top of the base ones.
 */
fun buildEventParams(profile: Profile, trackEvent: AnalyticsEvent2): Map<String,Any> {

    // LinkedHashMap keeps insertion order, so the returned map lists keys in the order the put
    // calls ran. Writing a key that is already present replaces its value without moving it.
    val params = LinkedHashMap<String,Any>()

    // These base values are written first for every event, whatever branch follows.
    putStringParam(params, AttributeKey.UUID, profile.uuid)
    putStringParam(params, AttributeKey.AD_ID, profile.label)
    putStringParam(params, AttributeKey.TEST_GROUP, profile.path)
    putStringParam(params, AttributeKey.SCREEN_NAME, profile.name)
    putStringParam(params, AttributeKey.REFERER, profile.note)

    when (trackEvent) {

        AnalyticsEvent2.OPEN, AnalyticsEvent2.LEAVE -> {
            // profile.name is compared with each Screen's toString result, so the name must hold
            // exactly that string for screen-specific values to be added.
            when (profile.name) {
                Screen.POST_LIST.toString() -> {
                    putStringParam(params, AttributeKey.FEEDTAB_HASH, profile.category)
                    putLongParam(params, AttributeKey.POST_CATEGORY_ID, profile.minValue)
                    putStringParam(params, AttributeKey.TEXT, profile.endpoint)
                    putLongParam(params, AttributeKey.POST_TAG_ID, profile.totalCount)
                }
                Screen.POST_COLLECTION.toString() -> {
                    putStringParam(params, AttributeKey.FEEDTAB_HASH, profile.category)
                }
                Screen.VIEW_POST_COLLECTION.toString() -> {
                    putLongParam(params, AttributeKey.POST_COLLECTION_ID, profile.maxValue)
                }
                Screen.VIEW_PICTURE.toString() -> {
                    putLongParam(params, AttributeKey.PICTURE_ID, profile.lastUpdated)
                }
                Screen.VIEW_POST.toString() -> {
                    // VIEW_POST carries the widest set: post, campaign, category, collection and
                    // tag ids plus the feed tab hash.
                    putLongParam(params, AttributeKey.POST_ID, profile.usedCount)
                    putLongParam(params, AttributeKey.POST_CAMPAIGN_ID, profile.pendingCount)
                    putLongParam(params, AttributeKey.POST_CATEGORY_ID, profile.minValue)
                    putLongParam(params, AttributeKey.POST_COLLECTION_ID, profile.maxValue)
                    putLongParam(params, AttributeKey.POST_TAG_ID, profile.totalCount)
                    putStringParam(params, AttributeKey.FEEDTAB_HASH, profile.category)
                }
                Screen.VIEW_WEB.toString() -> {
                    putStringParam(params, AttributeKey.LINK, profile.message)
                    putLongParam(params, AttributeKey.POST_ID, profile.usedCount)
                    putLongParam(params, AttributeKey.POST_CAMPAIGN_ID, profile.pendingCount)
                }
                Screen.WRITER.toString() -> {
                    putStringParam(params, AttributeKey.WRITER_SLUG, profile.token)
                    putLongParam(params, AttributeKey.WRITER_ID, profile.offset)
                }
                Screen.VIEW_VIDEO.toString() -> {
                    putLongParam(params, AttributeKey.POST_ID, profile.usedCount)
                }
            }
        }

        AnalyticsEvent2.CLOSE -> {
            putLongParam(params, AttributeKey.POST_ID, profile.usedCount)
        }

        // CLICK_POST and SEE share the same four post and page values and the same screen
        // branches, except that SEE also handles INTERSTITIAL_SUB.
        AnalyticsEvent2.CLICK_POST -> {
            putLongParam(params, AttributeKey.POST_ID, profile.usedCount)
            putStringParam(params, AttributeKey.PAGE_SECTION, profile.key)
            putIntParam(params, AttributeKey.PAGE, profile.count)
            putLongParam(params, AttributeKey.POST_CAMPAIGN_ID, profile.pendingCount)
            when (profile.name) {
                Screen.POST_LIST.toString() -> {
                    putStringParam(params, AttributeKey.FEEDTAB_HASH, profile.category)
                    putStringParam(params, AttributeKey.TEXT, profile.endpoint)
                    putLongParam(params, AttributeKey.POST_TAG_ID, profile.totalCount)
                }
                Screen.WRITER.toString() -> {
                    putStringParam(params, AttributeKey.WRITER_SLUG, profile.token)
                    putLongParam(params, AttributeKey.WRITER_ID, profile.offset)
                }
                Screen.VIEW_POST_COLLECTION.toString() -> {
                    putLongParam(params, AttributeKey.POST_COLLECTION_ID, profile.maxValue)
                }
                // ORIGIN_POST_ID is taken from expiresAt only when the event happens on a post or
                // video screen. The same rule recurs for SEE, the video events and the favorite
                // picture and writer events.
                Screen.VIEW_POST.toString(), Screen.VIEW_VIDEO.toString() -> {
                    putLongParam(params, AttributeKey.ORIGIN_POST_ID, profile.expiresAt)
                }
            }
        }

        AnalyticsEvent2.SEE -> {
            putLongParam(params, AttributeKey.POST_ID, profile.usedCount)
            putStringParam(params, AttributeKey.PAGE_SECTION, profile.key)
            putIntParam(params, AttributeKey.PAGE, profile.count)
            putLongParam(params, AttributeKey.POST_CAMPAIGN_ID, profile.pendingCount)
            when (profile.name) {
                Screen.POST_LIST.toString() -> {
                    putStringParam(params, AttributeKey.FEEDTAB_HASH, profile.category)
                    putStringParam(params, AttributeKey.TEXT, profile.endpoint)
                    putLongParam(params, AttributeKey.POST_TAG_ID, profile.totalCount)
                }
                Screen.WRITER.toString() -> {
                    putStringParam(params, AttributeKey.WRITER_SLUG, profile.token)
                    putLongParam(params, AttributeKey.WRITER_ID, profile.offset)
                }
                Screen.VIEW_POST_COLLECTION.toString() -> {
                    putLongParam(params, AttributeKey.POST_COLLECTION_ID, profile.maxValue)
                }
                Screen.INTERSTITIAL_SUB.toString() -> {
                    putStringParam(params, AttributeKey.TARGET, profile.subtitle)
                }
                Screen.VIEW_POST.toString(), Screen.VIEW_VIDEO.toString() -> {
                    putLongParam(params, AttributeKey.ORIGIN_POST_ID, profile.expiresAt)
                }
            }
        }

        AnalyticsEvent2.CLICK -> {
            putLongParam(params, AttributeKey.POST_ID, profile.usedCount)
            putStringParam(params, AttributeKey.TARGET, profile.subtitle)
        }

        AnalyticsEvent2.SEARCH_BY_TEXT -> {
            putStringParam(params, AttributeKey.TEXT, profile.endpoint)
        }

        AnalyticsEvent2.CLICK_LINK -> {
            putLongParam(params, AttributeKey.POST_ID, profile.usedCount)
            putStringParam(params, AttributeKey.LINK, profile.message)
            putLongParam(params, AttributeKey.POST_CAMPAIGN_ID, profile.pendingCount)
            putStringParam(params, AttributeKey.VIA, profile.region)
        }

        AnalyticsEvent2.CLICK_APN -> {
            putLongParam(params, AttributeKey.POST_ID, profile.usedCount)
            putStringParam(params, AttributeKey.URL, profile.message)
        }

        // Video start and stop add nothing beyond the base values unless the screen is VIEW_POST
        // or VIEW_VIDEO.
        AnalyticsEvent2.START_VIDEO, AnalyticsEvent2.STOP_VIDEO -> {
            when (profile.name) {
                Screen.VIEW_POST.toString(), Screen.VIEW_VIDEO.toString() -> {
                    putLongParam(params, AttributeKey.ORIGIN_POST_ID, profile.expiresAt)
                }
            }
        }

        AnalyticsEvent2.FAVORITE_POST, AnalyticsEvent2.UNFAVORITE_POST -> {
            putLongParam(params, AttributeKey.POST_ID, profile.usedCount)
        }

        AnalyticsEvent2.FAVORITE_PICTURE, AnalyticsEvent2.UNFAVORITE_PICTURE -> {
            putLongParam(params, AttributeKey.PICTURE_ID, profile.lastUpdated)
            when (profile.name) {
                Screen.VIEW_POST.toString(), Screen.VIEW_VIDEO.toString() -> {
                    putLongParam(params, AttributeKey.ORIGIN_POST_ID, profile.expiresAt)
                }
            }
        }

        AnalyticsEvent2.FAVORITE_WRITER, AnalyticsEvent2.UNFAVORITE_WRITER -> {
            putStringParam(params, AttributeKey.WRITER_SLUG, profile.token)
            putLongParam(params, AttributeKey.WRITER_ID, profile.offset)
            when (profile.name) {
                Screen.VIEW_POST.toString(), Screen.VIEW_VIDEO.toString() -> {
                    putLongParam(params, AttributeKey.ORIGIN_POST_ID, profile.expiresAt)
                }
            }
        }

        else -> {}
    }

    // Replace '-' in keys with '_' and shorten string values longer than 100 characters.
    return params
        .mapKeys { it.key.replace('-', '_') }
        .mapValues { entry ->
            val value = entry.value
            // A string above 100 characters becomes its first 97 characters plus "...", exactly
            // 100 in all; a 150-character link, for instance, ends up as 97 characters and the
            // ellipsis. Non-string values pass through unchanged. If two keys become equal after
            // the '-' to '_' rewrite, mapKeys keeps the value of the later entry.
            if (value is String && value.length > 100) value.substring(0..96) + "..." else value
        }
}

/**
 * Skipping null leaves the key absent instead of storing null, which the map's non-null Any value
 * type requires.
 */
private fun putStringParam(map: LinkedHashMap<String, Any>, attribute: AttributeKey, value: String?) {
    if (value != null) map[attribute.toString()] = value
}

private fun putLongParam(map: LinkedHashMap<String, Any>, attribute: AttributeKey, value: Long?) {
    if (value != null) map[attribute.toString()] = value
}

/**
 * Int values go in as Int, so PAGE stays an int rather than being widened to long.
 */
private fun putIntParam(map: LinkedHashMap<String, Any>, attribute: AttributeKey, value: Int?) {
    if (value != null) map[attribute.toString()] = value
}

/**
 * Builds both maps for the same profile and event and spreads their pairs into bundleOf. bundleOf
 * picks each value's Bundle type from its runtime class: String, Long, Int or Double here.
 */
fun buildEventBundle(profile: Profile, trackEvent: AnalyticsEvent2): Bundle {

    val params = buildEventParams(profile, trackEvent).map { it.key to it.value }
    val metrics = buildEventMetrics(profile, trackEvent).map { it.key to it.value }

    // Params come before metrics in the array, so if a metric key ever equals a param key, the
    // metric value is the one left in the Bundle.
    return bundleOf(*(params + metrics).toTypedArray())
}

/**
 * Position goes with SEE and CLICK_POST, and duration with most interaction, close, stop and test
 * events. LEAVE also carries depth values. OPEN, START_VIDEO, CLICK_APN and any other unlisted
 * event yield an empty map.
 */
fun buildEventMetrics(profile: Profile, trackEvent: AnalyticsEvent2): Map<String,Any> {

    val metrics = LinkedHashMap<String,Any>()

    when (trackEvent) {
        AnalyticsEvent2.SEE, AnalyticsEvent2.CLICK_POST -> {
            putIntMetric(metrics, ViewProperty.POSITION, profile.priority)
        }

        AnalyticsEvent2.CLICK_LINK, AnalyticsEvent2.CLICK, AnalyticsEvent2.FAVORITE_POST,
        AnalyticsEvent2.UNFAVORITE_POST, AnalyticsEvent2.FAVORITE_WRITER, AnalyticsEvent2.UNFAVORITE_WRITER,
        AnalyticsEvent2.FAVORITE_PICTURE, AnalyticsEvent2.UNFAVORITE_PICTURE, AnalyticsEvent2.SEARCH_BY_TEXT -> {
            putDoubleMetric(metrics, ViewProperty.DURATION, profile.scaleX)
        }

        AnalyticsEvent2.LEAVE -> {
            val name = profile.name
            if (name == Screen.VIEW_POST.toString() || name == Screen.VIEW_VIDEO.toString()) {
                putIntMetric(metrics, ViewProperty.POST_ELEMENT_INDEX, profile.minLevel)
                putIntMetric(metrics, ViewProperty.POST_ELEMENT_SIZE, profile.maxLevel)
                // Depth is minLevel divided by maxLevel as a double; for example, minLevel 3 and
                // maxLevel 12 give 0.25. A null or non-positive maxLevel, or a null minLevel,
                // gives 0.0, so this metric is present for these screens even when index or size
                // are not. No upper bound is applied, so minLevel above maxLevel gives a value
                // over 1.
                putDoubleMetric(metrics, ViewProperty.DEPTH, profile.maxLevel?.takeIf { it > 0 }?.let { max -> profile.minLevel?.div(max.toDouble()) ?: (0.0) } ?: (0.0))
            } else if (name == Screen.VIEW_WEB.toString()) {
                // On the web screen, depth is read directly from scaleY instead of being computed,
                // and it is omitted when scaleY is null.
                putDoubleMetric(metrics, ViewProperty.DEPTH, profile.scaleY)
            }
            // Duration is added for LEAVE on every screen, after any depth values.
            putDoubleMetric(metrics, ViewProperty.DURATION, profile.scaleX)
        }

        AnalyticsEvent2.CLOSE, AnalyticsEvent2.STOP_VIDEO -> {
            putDoubleMetric(metrics, ViewProperty.DURATION, profile.scaleX)
        }

        // These test events carry only the duration metric and no event-specific params.
        AnalyticsEvent2.TEST_EVENT_02,
        AnalyticsEvent2.TEST_EVENT_03,
        AnalyticsEvent2.TEST_EVENT_04,
        AnalyticsEvent2.TEST_EVENT_05,
        AnalyticsEvent2.TEST_EVENT_06 -> {
            putDoubleMetric(metrics, ViewProperty.DURATION, profile.scaleX)
        }

        else -> {}
    }

    // Replace '-' in keys with '_'.
    return metrics.mapKeys { it.key.replace('-', '_') }
}

/**
 * Follows the same null-skipping rule as the param helpers, keyed by ViewProperty instead of
 * AttributeKey.
 */
private fun putDoubleMetric(metrics: LinkedHashMap<String, Any>, attribute: ViewProperty, value: Double?) {
    if (value != null) metrics[attribute.toString()] = value
}

/**
 * Int metrics such as POSITION and the post element index and size stay Int rather than becoming
 * Double.
 */
private fun putIntMetric(metrics: LinkedHashMap<String, Any>, attribute: ViewProperty, value: Int?) {
    if (value != null) metrics[attribute.toString()] = value
}
