/*
 * Sends attribution, conversion and revenue events to the Adjust SDK through stateless companion
 * functions. initAdjust configures the SDK, registers an attribution listener and starts it with
 * Adjust.onCreate. The other functions each build an AdjustEvent with a fixed token and pass it to
 * Adjust.trackEvent. PreferenceStore holds the state that decides when events fire: an activate
 * flag limits the activate event to one send, and read counters and the first-access day count
 * trigger milestone events. Every revenue amount is sent in JPY.
 */
package app.tracking

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.telletix.locari.data.model.PostData
import app.feed.cache.ScheduledPeriod
import app.post.model.FeedCategory
import app.preferences.PreferenceStore
import app.ui.ext.durationBetween
import logging.Logger

class AdjustTracker {

    companion object {

        /**
         * Builds a production config and hands it to Adjust.onCreate; the attribution listener
         * keeps the passed context and preferences for as long as the SDK holds it.
         */
        fun initAdjust(context: Context, preferences: PreferenceStore) {

            val appToken = "YOUR_ADJUST_APP_TOKEN"
            val environment: String = AdjustConfig.ENVIRONMENT_PRODUCTION
            val config = AdjustConfig(context, appToken, environment)

            config.setLogLevel(LogLevel.VERBOSE)
            // Each attribution change runs trackAttribution, which logs the tracker name and then
            // applies the one-time activate check.
            config.setOnAttributionChangedListener { attribution ->
                trackAttribution(preferences, context, attribution)
            }

            // Replace with the app secret values from the Adjust dashboard
            val secretId = 1L
            val info1 = 0L
            val info2 = 0L
            val info3 = 0L
            val info4 = 0L
            config.setAppSecret(secretId, info1, info2, info3, info4)

            Adjust.onCreate(config)
        }

        private fun trackAttribution(
            preferences: PreferenceStore,
            context: Context,
            attribution: AdjustAttribution
        ) {
            Logger.instance.log("attribution_${attribution.trackerName}")
            // The flag is stored before anything is sent, so later attribution changes skip both
            // the activate event and AnalyticsTracker.trackActivate for as long as the stored flag
            // stays true.
            if (!preferences.isActivateEventTracked()) {
                preferences.setActivateEventTracked(true)
                Logger.instance.log("Tracked")
                val activateEvent = AdjustEvent("1cvni8")
                activateEvent.addCallbackParameter(
                    "locari-uuid",
                    preferences.deviceUuid
                )
                Adjust.trackEvent(activateEvent)
                AnalyticsTracker.trackActivate(context)
            }
        }

        fun trackProductView(productId: Long) {
            val productViewEvent = AdjustEvent("3yrbth")
            // Both partner parameters are strings; the product id is converted with toString.
            productViewEvent.addPartnerParameter("fb_content_type", "product")
            productViewEvent.addPartnerParameter("fb_content_id", productId.toString())
            Adjust.trackEvent(productViewEvent)
        }

        fun trackRevenue(price: Double) {
            val adjustEvent = AdjustEvent("s9imyz")
            adjustEvent.setRevenue(price, "JPY")
            Adjust.trackEvent(adjustEvent)
        }

        /**
         * A post with rfpInstreamInfoModel takes this branch even if it also has nativeAdWrapper,
         * and reports estimatedCpc under the same token trackRevenue uses. A post with only a
         * native ad reports a fixed 20.0, and any other post sends nothing.
         */
        fun trackPostRevenue(post: PostData) {
            val event = if (post.rfpInstreamInfoModel != null) {
                AdjustEvent("s9imyz").apply {
                    setRevenue(post.rfpInstreamInfoModel!!.estimatedCpc, "JPY")
                }
            } else if (post.nativeAdWrapper != null) {
                AdjustEvent("gb5d1i").apply {
                    setRevenue(20.0, "JPY")
                }
            } else {
                null
            }

            event?.let {
                Adjust.trackEvent(it)
            }
        }

        fun trackSimpleEvent() {
            Adjust.trackEvent(AdjustEvent("hns35d"))
        }

        /**
         * Only reads the stored counters and never changes them. Each check uses ==, so an event
         * fires only on a call where the count is exactly that value. For example, a total of 2
         * sends the multi-read event, and a later call with 3 sends nothing.
         */
        fun trackReadingCount(postCategory: Long?, preferences: PreferenceStore) {
            val finishReadingAllCount = preferences.finishReadingCountPost
            Logger.instance.log("finish reading all count: $finishReadingAllCount")
            if (finishReadingAllCount == 2L) {
                Logger.instance.info("read multi posts")
                Adjust.trackEvent(AdjustEvent("bwrw9y"))
            }

            if (finishReadingAllCount == 100L) {
                Logger.instance.info("read multi posts 100 over")
                Adjust.trackEvent(AdjustEvent("bblryo"))
            }

            // A null or unmatched id is passed straight to fromCategoryId, and whatever category it yields
            // decides which counter is read.
            val category = FeedCategory.fromCategoryId(postCategory)
            // Reads the counter of the resolved category, which is separate from the overall
            // finishReadingCountPost total.
            val finishReadingCategoryCount = preferences.getFinishReadingCount(category)
            Logger.instance.log("finish reading categories posts count: $finishReadingCategoryCount")
            // A category event fires only while that category's count is exactly 1. Categories not
            // listed in the when fall to else and send nothing.
            if (finishReadingCategoryCount == 1L) {
                when (category) {
                    FeedCategory.FASHION -> {
                        Logger.instance.info("read single post fashion")
                        Adjust.trackEvent(AdjustEvent("etnfsi"))
                    }
                    FeedCategory.RECIPE -> {
                        Logger.instance.info("read single post recipe")
                        Adjust.trackEvent(AdjustEvent("1kq5vk"))
                    }
                    FeedCategory.HUNDRED_YEN -> {
                        Logger.instance.info("read single post 100yen")
                        Adjust.trackEvent(AdjustEvent("m4vcb4"))
                    }
                    FeedCategory.HAIR -> {
                        Logger.instance.info("read single post hair style")
                        Adjust.trackEvent(AdjustEvent("zc5z3e"))
                    }
                    FeedCategory.LIFE_STYLE -> {
                        Logger.instance.info("read single post life style")
                        Adjust.trackEvent(AdjustEvent("3537mu"))
                    }
                    FeedCategory.BEAUTY -> {
                        Logger.instance.info("read single post beauty")
                        Adjust.trackEvent(AdjustEvent("y2c0bo"))
                    }
                    else -> {
                        // nothing
                    }
                }
            }
        }

        /**
         * Sends a day-count event only when the days since first access are exactly 1, 3, 7 or 14.
         * Day 1 sends two events. The re-activation check below runs on every call, whether or not
         * a day event fired.
         */
        fun trackRetention(preferences: PreferenceStore, usageTimes: List<ScheduledPeriod>) {
            val firstAccessDaysCount = preferences.getDaysSinceFirstAccess()
            Logger.instance.info("$firstAccessDaysCount day(s) after the first launch")
            if (firstAccessDaysCount == 1L) {
                Logger.instance.info("reboot day 1")
                Adjust.trackEvent(AdjustEvent("s3iqne"))

                Adjust.trackEvent(AdjustEvent("qf6whe"))
            } else if (firstAccessDaysCount == 3L) {
                Logger.instance.info("reboot day 3")
                Adjust.trackEvent(AdjustEvent("b3nux9"))
            } else if (firstAccessDaysCount == 7L) {
                Logger.instance.info("reboot day 7")
                Adjust.trackEvent(AdjustEvent("aopnv1"))
            } else if (firstAccessDaysCount == 14L) {
                Logger.instance.info("reboot day 14")
                Adjust.trackEvent(AdjustEvent("w1h7m6"))
            }
            // Uses the first three entries in list order. The gap from period 0's end to period
            // 1's start must be at least 7 whole days. The gap from period 1's end to period 2's
            // start must then be exactly 1 or 3 days. For example, gaps of 10 and 1 send
            // ra_rr_day1, while gaps of 10 and 2 send nothing.
            if (usageTimes.size >= 3) {
                val preCountTime = usageTimes.firstOrNull()
                // A period without an endTime counts as ending at its startTime. If neither
                // exists, the check is skipped.
                val preCountEndTime = preCountTime?.endTime ?: preCountTime?.startTime
                val preCountStartTime = usageTimes.getOrNull(1)?.startTime
                if (preCountEndTime != null && preCountStartTime != null) {
                    val nextCountTime = usageTimes.getOrNull(1)
                    val nextCountEndTime = nextCountTime?.endTime ?: nextCountTime?.startTime
                    val currentCountTime = usageTimes.getOrNull(2)?.startTime
                    if (nextCountEndTime != null && currentCountTime != null) {
                        val duration =
                            preCountEndTime.durationBetween(preCountStartTime)
                        Logger.instance.info("${duration.toDays()} day(s) between 2 times before and previous time")
                        if (duration.toDays() >= 7) {
                            val nextDuration =
                                nextCountEndTime.durationBetween(currentCountTime)
                            Logger.instance.info("${nextDuration.toDays()} day(s) between previous time and this time")
                            if (nextDuration.toDays() == 1L) {
                                Logger.instance.info("ra_rr_day1")
                                Adjust.trackEvent(
                                    AdjustEvent("weau9p")
                                )
                            } else if (nextDuration.toDays() == 3L) {
                                Logger.instance.info("ra_rr_day3")
                                Adjust.trackEvent(
                                    AdjustEvent("2opzee")
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
