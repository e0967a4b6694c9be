/*
 * Receives push messages and forwards the ones to display into background work. Payload and
 * notification body are logged first. A message is dropped when notifications are disabled in
 * AppPreferences or when its sender differs from the configured sender id. Otherwise its data is
 * turned into work data for NotificationJobWorker. New tokens go to PushRegistrationJobWorker
 * under the key "TOKEN".
 */
package com.telletix.locari.push

import androidx.work.workDataOf
import app.image.CrashGuard
import app.preferences.AppPreferences
import app.ui.ext.toWorkData
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telletix.locari.R
import java.util.concurrent.TimeUnit
import timber.log.Timber

class FirebaseMessageService : FirebaseMessagingService() {
    override fun onCreate() {
        super.onCreate()
        // Runs on every service creation, before any message is handled.
        CrashGuard.installCrashHandler()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Push from: ${remoteMessage.from}")

        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message data payload: ${remoteMessage.data}")
        }

        remoteMessage.notification?.let { notification ->
            Timber.d("Message Notification Body: ${notification.body}")
        }

        val isNotificationEnabled = AppPreferences(baseContext).notificationEnabled
        if (!isNotificationEnabled) {
            Timber.d("Does not process: notification setting disabled")
            return
        }
        // A message whose from is null never equals the configured id, so it is ignored as well.
        if (resources.getString(R.string.gcm_defaultSenderId) != remoteMessage.from) {
            Timber.d("Ignore push notification: sender id is different")
            return
        }

        // Gives the age in whole minutes, truncated. A message sent 4 min 59 s ago gives 4 and is
        // delayed, while one 5 minutes old or older is shown at once. A sentTime in the future
        // gives a negative age, which is also delayed.
        val diffOm = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - remoteMessage.sentTime)
        val shouldDelay = diffOm < 5
        NotificationJobWorker.enqueueJobSchedule(
            context = this,
            data = remoteMessage.data.toWorkData(),
            shouldDelay = shouldDelay
        )
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        Timber.d("Push new token: $token")

        PushRegistrationJobWorker.enqueue(this, workDataOf("TOKEN" to token))
    }
}
