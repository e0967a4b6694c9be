/*
 * Acts as the app's process-wide object. In onCreate it sets up theming, analytics, attribution
 * and ad SDKs, a cookie, WorkManager's worker factory and a background user refresh. Process
 * ON_START and ON_STOP from ProcessLifecycleOwner drive usage-time records, the foreground flag
 * and lastStartTime. Per-activity callbacks keep a list of live activity classes and forward pause
 * and resume to Adjust. Screens queue ad impressions through addActiveImps, and a debounced
 * coroutine on a shared SupervisorJob scope sends them in batches. Injected fields are usable only
 * after super.onCreate(), where Hilt injection happens.
 */
package com.telletix.locari

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.config.AdConfig
import app.config.BaseApplication
import app.config.StringConstants
import app.fingerprint.ClientFingerprint
import app.migrate.Migrator
import app.preferences.PreferenceStore
import app.repository.DeliveryRepository
import app.repository.UserRepository2
import app.section.dao.UsageTimeDao
import app.tracking.AdjustTracker
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.tracking.CrashlyticsReportHelper
import app.ui.ext.initLogging
import app.ui.ext.isDarkModeEnabled
import app.ui.ext.isUnauthorized
import com.adjust.sdk.Adjust
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.elvovia.ad.FiveAd
import com.elvovia.ad.FiveAdConfig
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.request.ActiveImp
import com.telletix.locari.data.model.request.ActiveImpSendRequest
import com.telletix.locari.data.room.CacheDatabase
import com.telletix.locari.presentation.view.home.HomeActivity
import com.telletix.locari.push.PushRegistrationJobWorker
import dagger.hilt.android.HiltAndroidApp
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.ProFitXSDK
import java.time.LocalDateTime
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger

@HiltAndroidApp
class LocariApplication : BaseApplication(), Application.ActivityLifecycleCallbacks, LifecycleEventObserver,
androidx.work.Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var userRepository: UserRepository2

    @Inject
    lateinit var adRepository: DeliveryRepository

    @Inject
    lateinit var userPreferences: PreferenceStore

    @Inject
    lateinit var usageTimeDao: UsageTimeDao

    @Inject
    lateinit var cacheDatabase: CacheDatabase

    @Inject
    lateinit var dataMigrator: Migrator

    /**
     * SupervisorJob lets each launched task fail alone without cancelling the scope; nothing here
     * cancels the scope, so it lasts as long as the process.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val isInForeground get() = inForeground

    /**
     * Set by onStartApp to the access time stored before this start, not to now; until then, or
     * when nothing is stored, it is one day before now.
     */
    var lastStartTime: LocalDateTime = LocalDateTime.now().minusDays(1)
        private set

    private fun onStartApp() {
        // The stored time must be read before the next line overwrites it; swapping the two lines
        // would make lastStartTime always equal now.
        lastStartTime = userPreferences.lastAccessedTime ?: LocalDateTime.now().minusDays(1)
        userPreferences.lastAccessedTime = LocalDateTime.now()
        inForeground = true
        scope.launch(Dispatchers.IO) {
            runCatching {
                usageTimeDao.saveStartUsageTime(LocalDateTime.now())
                val usageList = usageTimeDao.getUsageTimes()
                // Retention tracking reads a usage list that already includes the start saved just
                // above.
                AdjustTracker.trackRetention(userPreferences, usageList)
            }.onFailure(Logger::error)
        }
    }

    private fun onStopApp() {
        scope.launch(Dispatchers.IO) {
            runCatching {
                usageTimeDao.updateEndTimes(LocalDateTime.now())
            }.onFailure { Logger.error(Throwable(it)) }
        }
        // The flag is cleared at once, while the end-time write on IO may finish later.
        inForeground = false
    }

    private fun onCreateApp() {
    }

    private fun onResumeApp() {
    }

    private fun onPauseApp() {
    }

    private fun onDestroyApp() {
        unregisterActivityLifecycleCallbacks(this)
    }

    /**
     * Holds one entry per created activity instance, so duplicates occur: with two HomeActivity
     * instances, destroying one removes only one entry and isHomeActivityShown stays true.
     */
    private val activityClasses = mutableListOf<Class<*>>()
    /**
     * Shared by callers and the send coroutine; multi-step reads and writes also lock it
     * explicitly.
     */
    private val activeImps: MutableList<ActiveImp> = Collections.synchronizedList(mutableListOf<ActiveImp>())
    /**
     * Non-null only while a send is waiting out its delay.
     */
    private var activeImpJob: Job? = null
    private var inForeground = true

    var startCount = 0
        private set

    fun incrementStartCount() {
        startCount++
    }

    /**
     * Each call queues its impressions and restarts the batching timer, so calls in quick
     * succession go out as one request.
     */
    fun addActiveImps(imps: List<ActiveImp>) {
        synchronized(activeImps) {
            activeImps.addAll(imps)
        }
        sendActiveImps()
    }

    fun sendInfeedAdClick(post: PostData) {
        scope.launch(Dispatchers.IO) {
            runCatching {
                // When the post yields no click impression the report is skipped, but revenue is
                // still tracked because that call sits outside the coroutine.
                val imp = post.buildActiveImpForInfeedAdsClick() ?: return@launch
                adRepository.reportActiveImp(imp)
                Logger.debug("Infeed Ad Click: [post_id:${imp.post_id},ad_id:${imp.ad_id}]")
            }.onFailure(Logger::error)
        }
        AdjustTracker.trackPostRevenue(post)
    }

    fun sendPostViewCallback(callbackUrl: String) {
        scope.launch(Dispatchers.IO) {
            runCatching {
                adRepository.deleteActiveImp(callbackUrl)
                Logger.debug("Callback URL Request: $callbackUrl")
            }.onFailure(Logger::error)
        }
    }

    private fun sendActiveImps() {
        // Cancelling the waiting job restarts the 200 ms window. Example: calls at 0, 100 and 150
        // ms leave only the last job, which sends everything queued at about 350 ms.
        activeImpJob?.cancel()
        activeImpJob = scope.launch(Dispatchers.IO) {
            // sleep 200ms to batch multiple activeImps
            delay(200)
            // Cleared after the delay, so later calls no longer cancel this job once it has
            // started sending.
            activeImpJob = null

            if (activeImps.isEmpty()) return@launch
            // Snapshot and clear happen under one lock, so impressions added afterwards stay
            // queued for the next batch.
            val imps = synchronized(activeImps) {
                activeImps.toList().also { activeImps.clear() }
            }

            runCatching {
                adRepository.sendActiveImp(ActiveImpSendRequest(imps))
                val logMessage = buildString {
                    append("ActiveImps:")
                    imps.forEach {
                        append("\n\t[post_id:${it.post_id},ad_id:${it.ad_id},campaign_id:${it.post_campaign_id},${
                            "frame:${it.frame},pos:${it.position}"
                        }]")
                    }
                }
                Logger.debug(logMessage)
            }.onFailure { e ->
                Logger.error(e)
                synchronized(activeImps) {
                    // Failed items go back to the head of the queue, ahead of newer ones, for the
                    // next attempt.
                    activeImps.addAll(0, imps)
                }
            }
        }
    }

    private fun initAdvertisingId() {
        // The advertising ID lookup blocks, so it runs on IO.
        scope.launch(Dispatchers.IO) {
            runCatching {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@LocariApplication)
                // When ad tracking is limited, a fixed ID replaces the real one in preferences and
                // analytics, while the log still prints both values.
                val adId = if (!adInfo.isLimitAdTrackingEnabled) {
                    adInfo.id
                } else {
                    "00000000-0000-0000-0000-000000000000"
                }
                userPreferences.adId = adId
                AnalyticsTracker2.getInstance(this@LocariApplication).setUserType(adId)
                Logger.info(
                    "GoogleAds\t[Disabled: %s]\t[AdId: %s]\t[Use ID: %s]",
                    adInfo.isLimitAdTrackingEnabled,
                        adInfo.id,
                        adId
                )
            }.onFailure {
                Logger.error(it, "GoogleAds failed get adid")
            }
        }
    }


    fun isActivityTracked(activityClass: Class<*>?): Boolean {
        // Compares classes only; a null argument gives false.
        return activityClasses.contains(activityClass)
    }

    fun isHomeActivityShown(): Boolean {
        return isActivityTracked(HomeActivity::class.java)
    }

    /**
     * WorkManager reads this configuration on demand, which lets workers be built by the Hilt
     * factory; logging starts at INFO.
     */
    override fun getWorkManagerConfiguration(): androidx.work.Configuration =
        androidx.work.Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.INFO)
            .build()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityClasses.add(activity.javaClass)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityClasses.remove(activity.javaClass)
    }

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
        // Every activity pause also flushes any queued impressions; with an empty queue the job
        // returns after its delay.
        sendActiveImps()
    }

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The appearance mode is reported again because a configuration change can switch dark
        // mode.
        AnalyticsTracker2.getInstance(this).apply {
            setAppearanceMode(this@LocariApplication.isDarkModeEnabled())
        }
    }

    /**
     * Events come from ProcessLifecycleOwner, so they describe the whole app rather than one
     * activity.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Logger.info("onStateChanged: ${event.name}")
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onCreateApp()
            }
            Lifecycle.Event.ON_START -> {
                onStartApp()
            }
            Lifecycle.Event.ON_DESTROY -> {
                onDestroyApp()
            }
            Lifecycle.Event.ON_STOP -> {
                onStopApp()
            }
            Lifecycle.Event.ON_PAUSE -> {
                onPauseApp()
            }
            Lifecycle.Event.ON_RESUME -> {
                onResumeApp()
            }
            else -> {
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Night mode is applied before setTheme, so the theme resolves against the stored
        // preference.
        AppCompatDelegate.setDefaultNightMode(userPreferences.darkMode)
        setTheme(R.style.Theme_Locari)

        OssLicensesMenuActivity.setActivityTitle(getString(R.string.oss_license_activity_title))

        // The foreground flag starts from the first-access preference; onStartApp sets it to true
        // and onStopApp sets it to false.
        inForeground = userPreferences.isFirstAccess()

        // From here on, process start and stop events reach onStateChanged.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        AnalyticsTracker2.getInstance(this).apply {
            setAppearanceMode(this@LocariApplication.isDarkModeEnabled())
        }
        initLogging()
        // Runs in the background, so userPreferences.adId is filled in only after the lookup
        // finishes.
        initAdvertisingId()
        AdjustTracker.initAdjust(this, userPreferences)
        ClientFingerprint.setTimeout(3)
        ClientFingerprint.reinitialize(applicationContext, StringConstants.value)
        PushRegistrationJobWorker.enqueue(this)

        AnalyticsTracker.init(this)

        ProFitXSDK.init(this)

        val pConfig = PAGConfig.Builder()
            .appId(AdConfig.appId)
            .appIcon(R.mipmap.ic_launcher)
        PAGSdk.init(
            this, pConfig.debugLog(false).supportMultiProcess(false).setChildDirected(0).build(),
            object : PAGSdk.PAGInitCallback {
                override fun fail(code: Int, msg: String) {
                    // Only the error code is logged; the message is dropped.
                    Logger.error("Pangle SDK init failed. reason = $code")
                }

                override fun success() {
                    Logger.info("Pangle SDK init succeeded")
                }
            },
        )

        // The guard skips initialisation when the SDK is already initialised.
        if (!FiveAd.isInitialized()) {
            FiveAd.initialize(
                this,
                FiveAdConfig("YOUR_FIVE_APP_ID").apply {
                    isTest = false
                    enableSoundByDefault(false)
                }
            )
        }

        MobileAds.initialize(this) { status ->
            Companion.logAdapterStatuses(status)
        }

        // Logged-in status depends only on whether a token is stored.
        CrashlyticsReportHelper.reportLoggedIn(userPreferences.token != null)
        CrashlyticsReportHelper.reportUserIdentifier(userPreferences.deviceUuid)
        // The media performance class that the device declares (Android 12 and later)
        CrashlyticsReportHelper.reportDevicePerformance(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Build.VERSION.MEDIA_PERFORMANCE_CLASS else null)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // The cookie carries the device UUID; SameSite=None is only accepted together with Secure,
        // and flush writes the cookie to persistent storage.
        val cookieStringUref = "locari_uref=${userPreferences.deviceUuid}; SameSite=None; Secure"
        cookieManager.setCookie("https://app.example/surveys/", cookieStringUref)
        cookieManager.flush()

        // Paired with onDestroyApp, which unregisters these callbacks.
        registerActivityLifecycleCallbacks(this)

        // Room does not allow clearAllTables on the main thread, so it runs on IO; migrate on the
        // next line does not wait for it.
        scope.launch(Dispatchers.IO) {
            runCatching {
                cacheDatabase.clearAllTables()
            }.onFailure(Logger::error)
        }
        dataMigrator.migrate()

        // The refresh runs only when a token is stored. An unauthorized error clears the saved
        // user; every error is logged as a warning.
        userPreferences.token?.let { token ->
            scope.launch(Dispatchers.IO) {
                runCatching {
                    val user = userRepository.getUser(token)
                    userPreferences.saveUser(user)
                }.fold(onSuccess = {
                }, onFailure = {
                    if (it.isUnauthorized) {
                        userPreferences.clearUser()
                    }
                    Logger.warn(it)
                })
            }
        }
    }

    companion object {
        /**
         * The cast throws ClassCastException if the application object is of another class.
         */
        fun getInstance(context: Context) = context.applicationContext as LocariApplication

        /**
         * Null descriptions or states appear as "null" in the logged line.
         */
        private fun logAdapterStatuses(initializationStatus: InitializationStatus) {
            initializationStatus.adapterStatusMap.entries.forEach { entry ->
                val adapterName = entry.key
                val description = entry.value?.description
                val latency = entry.value.latency
                val status = entry.value?.initializationState?.name

                Logger.info("Admob Adapter name: $adapterName, Status: $status, Description: $description, Latency: $latency")
            }
        }
    }
}
