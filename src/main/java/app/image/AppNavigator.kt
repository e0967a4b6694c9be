/*
 * Turns URLs and app-level actions into started activities, either screens of this app or external
 * apps. openLink and openPost both end in routeUrl, and openLink records two analytics events
 * first. routeUrl tries a fixed chain of handlers and stops at the first one that launches. The
 * chain is: a browser link, a post id, a tag id, an internal deep link, the static content host,
 * intent URIs, a native app, a forced external browser, Custom Tabs, and finally the in-app
 * browser. The object holds no state, so every call works only from its arguments, the Context and
 * the installed packages.
 */
package app.image

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.browser.customtabs.CustomTabsClient
import androidx.core.app.ActivityOptionsCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.EmbeddedElement
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.ui.ext.formatDateTime
import app.ui.ext.removeOpenBrowserFlag
import app.ui.ext.isAnimationEnabled
import app.ui.ext.isBrowserLink
import app.ui.ext.isInternalLink
import app.ui.ext.normalize
import app.ui.ext.parsePostId
import app.ui.ext.parsePostTagId
import app.ui.ext.makeBrowsable
import app.ui.ext.startActivitySafely
import app.config.BrowserConfig
import com.telletix.locari.LocariApplication
import com.telletix.locari.R
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.presentation.view.browser.ChromeCustomTabLauncherActivity
import com.telletix.locari.presentation.view.browser.InAppBrowserActivity
import com.telletix.locari.presentation.view.home.HomeActivity
import com.telletix.locari.presentation.view.maintenance.MaintenanceActivity
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import com.telletix.locari.presentation.view.post_detail_web.PostDetailWebActivity
import com.telletix.locari.presentation.view.search_result.SearchResultActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.time.LocalDateTime

object AppNavigator {

    fun openLink(
        context: Context,
        url: String,
        referer: String?,
        postId: Long?,
        via: String?,
        embeddedElement: EmbeddedElement?
    ) {
        // Both trackers run before routing, so the click is recorded even if every handler later
        // fails; a null postId is recorded as -1.
        AnalyticsTracker.trackLinkClick(context, url)
        AnalyticsTracker2.getInstance(context).trackClickLink(context, postId ?: -1L, url, via, embeddedElement)
        // The post id fills routeUrl's notificationId slot, and -1 stands for none.
        routeUrl(context, url, referer, postId ?: -1L, via)
    }

    fun routeUrl(
        context: Context,
        url: String,
        referer: String? = null,
        notificationId: Long = -1L,
        via: String? = null,
        post: Post? = null,
        options: ActivityOptionsCompat? = null
    ) {
        val normalizedUrl = url.normalize()
        val normalizedReferer = referer?.normalize()
        val uri = normalizedUrl.toUri()
        // For an opaque URI such as mailto:, the query lookup throws, and runCatching turns that
        // into false.
        val openByExternalBrowser = runCatching { uri.getBooleanQueryParameter("_locari_open_browser", false) }.getOrDefault(false)
        // From here on, encodedUrlOnly is the URL without the open-browser flag; normalizedUrl
        // still carries the flag and is what later handlers use.
        val normalizedUri = uri.removeOpenBrowserFlag()
        val encodedUrlOnly = normalizedUri.toString()

        if (encodedUrlOnly.isBrowserLink()) {
            context.startActivity(InAppBrowserActivity.createIntent(context, encodedUrlOnly, null, -1L, null))
            return
        }

        val postId = encodedUrlOnly.parsePostId()?.toLong()
        if (postId != null) {
            // If the caller already holds the post whose id matches the URL, the loaded object is
            // passed on instead of a bare id. The transition options are used only when animations
            // are enabled; otherwise null is passed.
            if (post != null && postId == post.id) {
                context.startActivity(PostDetailActivity.createIntentWithPost(context, post), options?.toBundle()?.takeIf { context.isAnimationEnabled() })
            } else {
                context.startActivity(PostDetailActivity.createIntent(context, postId, via), options?.toBundle()?.takeIf { context.isAnimationEnabled() })
            }
            return
        }

        val tagId = encodedUrlOnly.parsePostTagId()?.toLong()
        if (tagId != null) {
            // The tag intent carries only the parsed id, copied into an otherwise empty PostTag.
            context.startActivity(SearchResultActivity.createTagIntent(context, PostTag.EMPTY.copy(id = tagId)), options?.toBundle()?.takeIf { context.isAnimationEnabled() })
            return
        }

        if (encodedUrlOnly.isInternalLink()) {
            // This return is inside an inline lambda, so it exits routeUrl itself. If
            // startActivity throws because no activity of this package matches, runCatching
            // swallows the error and routing continues.
            runCatching {
                context.startActivity(Intent().apply {
                    // Pinning the package keeps the deep link inside this app, and CLEAR_TOP
                    // reuses an existing instance of the target by clearing the activities above
                    // it.
                    `package` = context.packageName
                    action = Intent.ACTION_VIEW
                    data = encodedUrlOnly.toUri()
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                })
                return
            }
            // On failure the remaining handlers are tried
        }

        // A null host, as in an opaque URI, counts as no match. With a post the web detail screen
        // gets the whole object; without one it gets the notification id and via.
        if (encodedUrlOnly.toUri().host?.contains("static.content.example") ?: false) {
            if (post != null) {
                context.startActivity(PostDetailWebActivity.createIntent(context, encodedUrlOnly, normalizedReferer, post), options?.toBundle()?.takeIf { context.isAnimationEnabled() })
            } else {
                context.startActivity(PostDetailWebActivity.createIntentWithId(context, encodedUrlOnly, normalizedReferer, notificationId, via), options?.toBundle()?.takeIf { context.isAnimationEnabled() })
            }
            return
        }

        if (encodedUrlOnly.toUri().scheme == "intent" || encodedUrlOnly.toUri().scheme == "android-app") {
            runCatching {
                // intent: and android-app: URLs are parsed with Intent.URI_INTENT_SCHEME and
                // passed through makeBrowsable before launch. A parse or launch failure falls
                // through to the next handler.
                val intent = Intent.parseUri(encodedUrlOnly, Intent.URI_INTENT_SCHEME)
                context.startActivity(intent.makeBrowsable())
                return
            }
            // Safe ignore
        }

        // Native apps are tried only when there is no referer or the URL is the referer itself.
        if (normalizedReferer == null || normalizedUrl == normalizedReferer) {
            val host = normalizedUrl.toUri().host ?: ""
            // A substring match on the host maps four social hosts to their app packages. A host
            // without a match, or an empty host, leaves packageName null, and that step is
            // skipped.
            val packageName = when {
                host.contains("facebook.com") -> "com.facebook.katana"
                host.contains("twitter.com") -> "com.twitter.android"
                host.contains("line.me") -> "jp.naver.line.android"
                host.contains("instagram.com") -> "com.instagram.android"
                else -> null
            }
            if (packageName != null) {
                try {
                    // If that app is not installed, startActivity throws
                    // ActivityNotFoundException, which is caught so the generic non-browser lookup
                    // can run next.
                    context.startActivity(Intent(Intent.ACTION_VIEW, normalizedUrl.toUri()).apply { `package` = packageName })
                    return
                } catch (e: Exception) {
                    // Safe ignore
                }
            }
            runCatching {
                val intent = resolveViewIntentWithoutWebHandlers(context, normalizedUrl)
                if (intent != null) {
                    context.startActivity(intent)
                    return
                }
            }
        }
        // The flag is honoured only after the native-app steps above, and only if a default or
        // installed handler can be found.
        if (openByExternalBrowser) {
            runCatching {
                val intent = resolveViewIntent(context, normalizedUrl)
                if (intent != null) {
                    context.startActivity(intent)
                    return
                }
            }
        }
        // When no Custom Tabs provider exists, or its launch fails, the final fallback is the
        // app's own browser activity.
        if (isCustomTabsAvailable(context)) {
            runCatching {
                context.startActivity(ChromeCustomTabLauncherActivity.createIntent(context, normalizedUrl, normalizedReferer, notificationId, via))
                return
            }
        }
        context.startActivity(InAppBrowserActivity.createIntent(context, normalizedUrl, normalizedReferer, notificationId, via))
    }

    /**
     * Builds a VIEW intent that opens the URL in its default handler. On R and later,
     * REQUIRE_DEFAULT makes startActivity throw when no default exists; the caller's runCatching
     * catches this. Before R, the package is chosen by hand: the default if it is among all
     * matches, otherwise the first match. A null default matches nothing. Example: matches [B, C]
     * with default A gives package B. The result is kept only if a query with flags 0 still finds
     * an activity, and any exception gives null.
     */
    private fun resolveViewIntent(context: Context, url: String): Intent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                flags = Intent.FLAG_ACTIVITY_REQUIRE_DEFAULT
            }
        } else {
            try {
                val pm = context.packageManager
                val uri = url.toUri()
                val intent = Intent(Intent.ACTION_VIEW, uri)

                val defaultPackageName: String? = pm.resolveActivity(intent, 0)?.activityInfo?.packageName
                val activities: List<String> = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL)
                    .map { it -> it.activityInfo?.packageName }
                    .filterNotNull()

                val candidate: Intent? = when {
                    activities.contains(defaultPackageName) -> {
                        intent.apply { `package` = defaultPackageName }
                    }
                    activities.isNotEmpty() -> {
                        intent.apply { `package` = activities.first() }
                    }
                    else -> {
                        null
                    }
                }

                candidate?.takeIf {
                    pm.queryIntentActivities(it, 0).isNotEmpty()
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Resolves the URL to an app other than a web browser. On R and later, REQUIRE_NON_BROWSER
     * makes startActivity throw if only browsers could handle it. Before R, every handler of a
     * plain web address with the same scheme is removed from the matches. Example: matches [A, B,
     * C] with web handlers [B] leaves [A, C]; with default B this is neither one candidate nor
     * none, so the intent goes out with no package and the system chooses.
     */
    private fun resolveViewIntentWithoutWebHandlers(context: Context, url: String): Intent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER or Intent.FLAG_ACTIVITY_REQUIRE_DEFAULT
            }
        } else {
            try {
                val pm = context.packageManager
                val uri = url.toUri()
                val intent = Intent(Intent.ACTION_VIEW, uri)

                val defaultPackageName: String? = pm.resolveActivity(intent, 0)?.activityInfo?.packageName
                val allActivities: List<String> = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL)
                    .map { it -> it.activityInfo?.packageName }
                    .filterNotNull()
                // Packages that also handle a plain web address of the same scheme are left out
                val webActivities = pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, "${uri.scheme}://www.example.com".toUri()), PackageManager.MATCH_ALL)
                    .map { it -> it.activityInfo?.packageName }
                    .filterNotNull()
                val activities = allActivities.filterNot { webActivities.contains(it) }

                val candidate: Intent? = when {
                    activities.contains(defaultPackageName) -> {
                        intent.apply { `package` = defaultPackageName }
                    }
                    activities.size == 1 -> {
                        intent.apply { `package` = activities.first() }
                    }
                    activities.isEmpty() -> {
                        null
                    }
                    else -> {
                        // Several candidates: no package is set and the system chooses
                        intent
                    }
                }

                candidate?.takeIf {
                    pm.queryIntentActivities(it, 0).isNotEmpty()
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    fun openHome(context: Context) {
        context.startActivity(
            HomeActivity.newIntent(context),
            ActivityOptions.makeCustomAnimation(context, R.anim.scale_up, R.anim.slide_out_right).toBundle()
        )
    }

    /**
     * Runs only while the process is at least STARTED, and only if no MaintenanceActivity is
     * already tracked, so repeated calls do not stack maintenance screens. The exit broadcast goes
     * out before the launch, so listening activities can finish while the maintenance screen
     * starts.
     */
    fun openMaintenanceIfNeeded(context: Context) {
        val application = LocariApplication.getInstance(context)

        with(ProcessLifecycleOwner.get().lifecycle) {
            if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
                if (!application.isActivityTracked(MaintenanceActivity::class.java)) {
                    sendExitIntent(application)
                    context.startActivity(MaintenanceActivity.createIntent(context))
                }
            }
        }
    }

    fun sendExitIntent(context: Context) {
        // The broadcast is local, so only receivers registered inside this process for this action
        // get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent().apply { action = "INTENT_ACTION_ACTIVITY_EXIT" })
    }

    /**
     * Returns an intent instead of starting one, and covers only three cases: internal link,
     * static content host, or in-app browser. Unlike routeUrl, nothing is tracked, the
     * open-browser flag is not removed, and no other handler is tried.
     */
    fun createLinkIntent(context: Context, url: String): Intent {
        val encodedUrl = url.normalize()
        return if (encodedUrl.isInternalLink()) {
            Intent().apply {
                setPackage(context.packageName)
                setAction(Intent.ACTION_VIEW)
                data = encodedUrl.toUri()
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        } else if (encodedUrl.toUri().host?.contains("static.content.example") ?: false) {
            PostDetailWebActivity.createIntent(context, encodedUrl)
        } else {
            InAppBrowserActivity.createIntent(context, encodedUrl, null, -1L, null)
        }
    }

    /**
     * getPackageName returns null when none of the listed packages offers the Custom Tabs service.
     */
    fun isCustomTabsAvailable(context: Context) = CustomTabsClient.getPackageName(context, BrowserConfig.chromePackages) != null
    fun sendEmail(context: Context, targets: List<String>, subject: String, body: String) {
        Intent(Intent.ACTION_SENDTO).apply {
            // SENDTO with a bare mailto: URI limits the chooser to apps that send email;
            // recipients, subject and body go in as extras.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, targets.toTypedArray())
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }.let { Intent.createChooser(it, "Choose an email provider :") }.also {
            context.startActivity(it)
        }
    }

    fun openInquiry(context: Context, isMember: Boolean, postId: Long? = null) {
        // Whether postId is present picks the address, the subject and the lead text; a post
        // inquiry uses an empty lead text.
        val targets = postId?.let { listOf("post-inquiry@support.example") } ?: listOf("contact@support.example")
        val subject = postId?.let { "記事に関するお問い合わせ [post_id:$it]" } ?: "APP お問い合わせ"
        val message = postId?.let { "" }
            ?: "※アプリの不具合に関するお問い合わせについては、症状など詳しくご記載ください\n※記事が表示されない/画像が表示されないなどの問題は端末の再起動で改善する場合がありますので、予めお試しの上お問い合わせください\n"
        val deviceBrand = Build.BRAND
        val deviceModel = Build.MODEL
        val deviceOs = Build.VERSION.SDK_INT
        val appVersionName = "9.2.0"
        val appVersionCode = 8000245
        val isMemberOrNot = if (isMember) "YES" else "NO"
        val timestamp = LocalDateTime.now().let { it.formatDateTime("yyyy-MM-dd HH:mm:ss") }
        // The three leading line breaks leave room for the user's text above the fixed device,
        // version, membership and time block.
        val content = "\n\n\n" + message +
            "\n※APPからのメールは｢@support.example｣で送信しますので、｢@support.example｣からのメールを受信できるように設定をお願いします。\n" +
            "もし届かない場合、迷惑メールフォルダに振り分けられていないかのご確認をお願いします。\n" +
            "===============\n" +
            "お問い合わせ元情報 \n" +
            "プラットフォーム : Android\n" +
            "端末情報 : ${deviceBrand} ${deviceModel}\n" +
            "OSバージョン : ${deviceOs}\n" +
            "アプリバージョン : ${appVersionName}\n" +
            "バージョンコード : ${appVersionCode}\n" +
            "会員登録 : ${isMemberOrNot}\n" +
            "お問い合わせ時刻 : $timestamp\n" +
            "(※上記情報はお問い合わせ時に必要な為削除しないようお願い致します)"
        sendEmail(context, targets, subject, content)
    }

    fun openNotificationSettings(context: Context) {
        // The package is given under both the legacy keys and the platform's EXTRA_APP_PACKAGE
        // key, so the notification settings screen can identify the app under either convention.
        val extras = bundleOf(
            "app_package" to context.packageName,
            "app_uid" to context.applicationInfo.uid,
            "android.provider.extra.APP_PACKAGE" to context.packageName
        )
        context.startActivity(Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply { putExtras(extras) })
    }

    fun openPlayStore(context: Context) {
        try {
            // When no app handles the market: scheme, ActivityNotFoundException leads to the web
            // store address, launched through startActivitySafely.
            context.startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=YOUR_APPLICATION_ID".toUri()))
        } catch (anfe: ActivityNotFoundException) {
            context.startActivitySafely(Intent(Intent.ACTION_VIEW, "http://play.google.com/store/apps/details?id=YOUR_APPLICATION_ID".toUri()))
        }
    }

    fun openPost(
        context: Context,
        post: Post,
        options: ActivityOptionsCompat? = null
    ) {
        // A redirect URL sends the post through the full routing chain, with the post itself and
        // its campaignId as via. A matching post id or the static content host can then reuse the
        // loaded post.
        if (post.redirect_url != null) {
            routeUrl(context, post.redirect_url!!, null, post.id,  post.campaignId, post, options)
        } else {
            context.startActivity(PostDetailActivity.createIntentWithPost(context, post), options?.toBundle()?.takeIf { context.isAnimationEnabled() })
        }
    }
}
