/*
 * Before each test, WorkManager's singleton is replaced with one built from the application's own
 * configuration. FirebaseMessageService is then driven directly through Robolectric's setupService
 * with a message or a new token. Results are polled with waitFor: the notification on the shadow
 * NotificationManager, the device that ApiServer recorded, or the state of the registration work.
 * After each test the delegate is set back to null. ServerRule is shared by the class, so the test
 * that stops ApiServer starts it again in a finally block.
 */
package com.telletix.locari.push

import android.app.NotificationManager
import android.os.Bundle
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.preferences.AppPreferences
import app.repository.ServerRule
import app.repository.waitFor
import com.google.firebase.messaging.RemoteMessage
import com.telletix.locari.LocariApplication
import com.telletix.locari.R
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer

/**
 * Push jobs as the app runs them: WorkManager configured by LocariApplication (Hilt's worker
 * factory), over the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {

    companion object {
        /**
         * A class rule wraps the whole class, so all tests share one server.
         */
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun runWorkInThisProcess() {
        // Robolectric leaves the process name of the application info unset, so WorkManager takes
        // this for a secondary process and runs nothing; a phone names it after the package. Then a
        // WorkManager for this test's application, with the configuration that the app gives.
        context.applicationInfo.processName = context.packageName
        // The cast holds only while Robolectric runs LocariApplication as the test's application.
        val configuration = (context as LocariApplication).workManagerConfiguration
        // setDelegate makes WorkManager.getInstance return this instance, whose task executor
        // wraps the executor from the same configuration.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    @After
    fun leaveWorkManager() {
        // Robolectric makes a new application for each test, so the instance tied to this test's
        // application is dropped before the next @Before.
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun aPostPushPostsANotificationThatOpensThePost() {
        // A push sent over 5 minutes ago from the app's sender runs at once
        val message = RemoteMessage(Bundle().apply {
            putString("from", context.getString(R.string.gcm_defaultSenderId))
            // 600,000 ms is 10 minutes before now.
            putLong("google.sent_time", System.currentTimeMillis() - 600_000)
            putString("type", "p9")
            // The ids are sent as strings; the notification's intent must carry them as longs,
            // 1042 and 77.
            putString("post_id", "1042")
            putString("notification_id", "77")
            putString("title", "New post")
            putString("message", "Read it now")
        })
        // setupService creates the service and calls onCreate; onMessageReceived is then called
        // directly on the test thread.
        Robolectric.setupService(FirebaseMessageService::class.java).onMessageReceived(message)

        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        val notification = waitFor(15) { manager.allNotifications.firstOrNull() }
        assertEquals("New post", shadowOf(notification).contentTitle.toString())
        // savedIntent is the intent wrapped by the notification's PendingIntent.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PostDetailActivity::class.java.name, intent.component!!.className)
        // getLongExtra gives 0 when the extra is missing, which fails against 1042.
        assertEquals(1042L, intent.getLongExtra("id", 0))
        assertEquals(77L, intent.getLongExtra("notification_id", 0))
    }

    @Test
    fun aNewTokenRegistersTheDeviceAsAnUnregisteredUser() {
        val preferences = AppPreferences(context)
        Robolectric.setupService(FirebaseMessageService::class.java).onNewToken("token-1")

        // The device is found in the server's records by the token it was registered with.
        val device = waitFor(15) { ApiServer.data.unregisteredUsers.find { it.registrationId == "token-1" } }
        assertEquals(preferences.deviceUuid, device.uuid)
        // takeIf yields null until the stored id equals the token, so waitFor keeps polling until
        // the preferences are updated.
        waitFor(15) { preferences.regId?.takeIf { it == "token-1" } }
    }

    @Test
    fun aRegistrationThatFailsLeavesTheTokenToBeSentAgain() {
        // The server can't be reached
        ApiServer.stop()
        try {
            Robolectric.setupService(FirebaseMessageService::class.java).onNewToken("token-2")
            waitFor(15) {
                // The unique work is named after the worker's simple name, and get() blocks on the
                // returned future. singleOrNull yields null unless exactly one WorkInfo exists,
                // and isFinished holds for SUCCEEDED, FAILED or CANCELLED.
                WorkManager.getInstance(context).getWorkInfosForUniqueWork(PushRegistrationJobWorker::class.java.simpleName)
                    .get().singleOrNull()?.state?.takeIf { it.isFinished }
            }
        } finally {
            // Restarted in finally even when waiting throws, since later tests in this class use
            // the same server.
            ServerRule.start()
        }
        // The failed registration must not store the token as the registration id.
        assertNotEquals("token-2", AppPreferences(context).regId)
    }
}
