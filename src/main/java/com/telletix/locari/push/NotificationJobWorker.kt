/*
 * Turns push payload data into a system notification through WorkManager. FirebaseMessageService
 * calls enqueueJobSchedule, which queues one uniquely named request, possibly after a random
 * delay. doWork then registers the channel, asks buildNotification for a Notification and posts
 * it. buildNotification picks the target screen from the "type" key, optionally downloads the
 * "img" picture with Glide, and returns null when a step fails. A null result or a posting error
 * is retried until the fourth run, which is final and ends in failure instead.
 */
package com.telletix.locari.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.image.AppNavigator
import app.tracking.CrashlyticsReportHelper
import app.ui.ext.toBundle
import com.bumptech.glide.Glide
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.HomeActivity
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import timber.log.Timber

class NotificationJobWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        Timber.d("Start job schedule (runAttemptCount: $runAttemptCount)")

        // Without the system service the run is retried whatever the attempt count.
        val notificationManager = ContextCompat.getSystemService(applicationContext, NotificationManager::class.java)
            ?: return Result.retry()

        val channel = NotificationChannel(
            applicationContext.resources.getString(R.string.push_channel_id),
            applicationContext.resources.getString(R.string.push_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        // Runs on every attempt. Creating a channel whose id already exists adds no duplicate; at
        // most its name and description are updated.
        notificationManager.createNotificationChannel(channel)

        // runAttemptCount starts at 0, so counts 0 to 2 may retry. The run with count 3 is final:
        // it accepts a failed image load and fails instead of retrying.
        val isFinal = runAttemptCount >= 3
        val notification = buildNotification(applicationContext, inputData.toBundle(), isFinal)
        if (notification == null) {
            return if (isFinal) {
                Timber.e("Send Notification Error!!: notification is null")
                Result.failure()
            } else {
                Timber.w("Send Notification Retry!!: notification is null")
                Result.retry()
            }
        }

        try {
            CrashlyticsReportHelper.logMessage(notification.toString())
            // Because the id is fixed at 1, a newer notification replaces the one still on screen.
            notificationManager.notify(1, notification)
            Timber.d("Send Notification Complete!!: $notification")
            return Result.success()
        } catch (e: Exception) {
            return if (isFinal) {
                Timber.e(Exception(e), "Send Notification Error!!: $notification")
                Result.failure()
            } else {
                Timber.w(e, "Send Notification Retry!!: $notification")
                Result.retry()
            }
        }
    }

    companion object {
        fun enqueueJobSchedule(context: Context, data: Data, shouldDelay: Boolean) {
            try {
                // True when the payload carries an image URL.
                val isRequireNetwork = data.getString("img") != null
                // With a delay, the value comes from Random.nextLong over 300 seconds; otherwise the
                // job runs at once.
                val delaySeconds = if (shouldDelay) {
                    // The bound is exclusive, so the delay ranges from 0 to 299 seconds.
                    Random.nextLong(300L)
                } else {
                    0L
                }

                val job = OneTimeWorkRequest.Builder(NotificationJobWorker::class.java)
                    .setInputData(data)
                    .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
                    .build()

                // REPLACE cancels any unfinished job of the same name, so a second push that
                // arrives before the first job finishes leaves only the newer job to run.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork(NotificationJobWorker::class.java.simpleName, ExistingWorkPolicy.REPLACE, job)

                Timber.d("Dispatch job schedule (delay: ${delaySeconds}s, require network: $isRequireNetwork)")
            } catch (e: Exception) {
                // A failure here is only logged, and the push is not shown.
                Timber.e(Exception("Failed dispatch job schedule", e))
            }
        }

        fun buildNotification(context: Context, bundle: Bundle, isFinal: Boolean): Notification? {
            val type = bundle.getString("type")
            val title = bundle.getString("title")
            val message = bundle.getString("message")
            val img = bundle.getString("img")
            val url = bundle.getString("url")
            val postId = bundle.getString("post_id")
            // A missing id becomes "0" and so reaches the activity as 0L.
            val pushId = bundle.getString("notification_id") ?: "0"

            CrashlyticsReportHelper.logMessage("type: $type, title: $title, message: $message, img: $img, url: $url, postId: $postId, pushId: $pushId")

            val intent: Intent
            val requestCode: Int

            // A missing type opens the home screen
            when (type) {
                null, "p7" -> {
                    intent = HomeActivity.newIntent(context)
                    // Each type has its own request code, so with FLAG_UPDATE_CURRENT a newer push
                    // refreshes only the PendingIntent of the same type.
                    requestCode = 7
                }
                "p8" -> {
                    // A "p8" push with no url, or one for which AppNavigator gives no intent,
                    // returns null, and doWork then retries it until the final run.
                    intent = url?.let { AppNavigator.createLinkIntent(context, url) } ?: return null
                    requestCode = 8
                }
                "p9" -> {
                    // A missing or non-numeric post_id returns null, for example "abc" or "12x".
                    val postIdLong = postId?.toLongOrNull() ?: return null
                    intent = PostDetailActivity.createIntent(context, postIdLong)
                    requestCode = 9
                }
                else -> {
                    // Unknown types return null and so are retried and then fail.
                    return null
                }
            }

            bundle.remove("notification_id")
            // Stores the id as a Long for the activity. A non-numeric notification_id throws
            // NumberFormatException here, outside the try below, so the exception leaves
            // buildNotification.
            bundle.putLong("notification_id", java.lang.Long.valueOf(pushId))
            bundle.putBoolean("BUNDLE_NAME_FROM_NOTIFICATION", true)
            // Every payload key, plus the notification marker, reaches the opened activity as an
            // extra.
            intent.putExtras(bundle)

            try {
                // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
                // FLAG_UPDATE_CURRENT swaps in the new extras when a matching intent already
                // exists.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val builder = NotificationCompat.Builder(
                    context,
                    context.resources.getString(R.string.push_channel_id)
                )
                    .setContentIntent(pendingIntent)
                    .setTicker(message)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(2131231022)
                    .setColor(ContextCompat.getColor(context, R.color.locari_logo_reverse_background))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setDefaults(2)
                    .setVisibility(1)
                    .setCategory(Notification.CATEGORY_RECOMMENDATION)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

                // Glide's submit().get() blocks until the download ends, which is possible here
                // because a Worker runs off the main thread.
                val bitmap: Bitmap? = if (img != null && !img.isBlank()) {
                    var exception: Exception? = null
                    val image = try {
                        Glide.with(context.applicationContext)
                            .asBitmap()
                            .load(img)
                            .submit()
                            .get()
                    } catch (e: Exception) {
                        exception = e
                        null
                    }
                    if (exception == null) {
                        Timber.d("Bitmap loaded: $img")
                    } else {
                        Timber.e(
                            Exception(exception),
                            "NotificationJobWorker#loadBitmap url:$img"
                        )
                        // A failed download returns null so that doWork retries. On the final run
                        // the notification goes out as text only.
                        if (!isFinal) {
                            return null
                        }
                    }
                    image
                } else {
                    null
                }

                // With no picture, the notification expands to the full message text. With a
                // picture, it shows the image and uses the message as summary.
                val style = if (bitmap == null) {
                    NotificationCompat.BigTextStyle(builder)
                        .setBigContentTitle(title)
                        .bigText(message)
                } else {
                    val largeIcon = createLargeIcon(context, bitmap)
                    // If cropping fails, the notification still shows the big picture, only
                    // without a large icon.
                    if (largeIcon != null) {
                        builder.setLargeIcon(largeIcon)
                    }
                    NotificationCompat.BigPictureStyle(builder)
                        .setBigContentTitle(title)
                        .setSummaryText(message)
                        .bigPicture(bitmap)
                }

                return style.build()
            } catch (e: Exception) {
                Timber.e(Exception("Failed build push notification", e))
            }

            return null
        }

        private fun createLargeIcon(context: Context, bitmap: Bitmap?): Bitmap? {
            if (bitmap != null) {
                try {
                    // Converts 64 dp to pixels. At density 3.0 this gives 192, so the icon is a
                    // 192×192 center crop of the downloaded bitmap.
                    val size = (64f * context.resources.displayMetrics.density).toInt()
                    val resource = Glide.with(context.applicationContext)
                        .asBitmap()
                        .load(bitmap)
                        .centerCrop()
                        .submit(size, size)
                        .get()
                    return resource
                } catch (e: Exception) {
                    // The error is only logged, and the caller simply leaves the large icon unset.
                    Timber.e(Exception("NotificationJobWorker#createLargeIcon", e))
                }
            }

            return null
        }
    }
}
