/*
 * Registers the device's push token with the backend as a one-off background job.
 * Scheduler.enqueue queues a single unique work request. doWork takes the token from the "TOKEN"
 * input or else from Firebase Messaging, then runs two server calls concurrently: one posts the
 * device UUID, token and ad id, and the other updates the signed-in user. Each call compares the
 * token with the stored regId and skips when it is unchanged. The stored regId is written only
 * after both calls finish without throwing, so a failed run leaves it as it was and a later run
 * sends again.
 */
package com.telletix.locari.push

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.preferences.PreferenceStore
import app.repository.UserRepository
import com.google.firebase.messaging.FirebaseMessaging
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import logging.Logger

@HiltWorker
class PushRegistrationJobWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val backgroundRepository: UserRepository,
    private val userPreferences: PreferenceStore,
) :
    CoroutineWorker(appContext, params) {

    companion object Scheduler {

        /**
         * Failures while building or queuing the request are logged and swallowed, so callers
         * never see an exception.
         */
        fun enqueue(context: Context, data: Data = Data.EMPTY) {
            try {
                val work = OneTimeWorkRequestBuilder<PushRegistrationJobWorker>()
                    .setInputData(data)
                    .setInitialDelay(0L, TimeUnit.SECONDS)
                    .build()

                // The unique name is the class's simple name and the policy is REPLACE, so a newer
                // request replaces any pending or running one.
                WorkManager.getInstance(context).enqueueUniqueWork(
                    PushRegistrationJobWorker::class.java.simpleName,
                    ExistingWorkPolicy.REPLACE,
                    work
                )
                Logger.instance.info("Dispatch job schedule")
            } catch (e: Exception) {
                Logger.instance.error(e, "Failed dispatch job schedule")
            }
        }
    }

    // Uses the given token, or asks Firebase for the current one when none was passed.
    private suspend fun fetchToken(token: String?): String {
        // Bridges the Firebase callback into a suspension. A null or empty token triggers the
        // Firebase lookup. An unsuccessful task or a null result resumes with an exception, which
        // doWork turns into a failed result.
        return suspendCoroutine { cont ->
            if (token.isNullOrEmpty()) {
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    val result = if (task.isSuccessful) {
                        task.result ?: return@addOnCompleteListener cont.resumeWithException(
                            Throwable("result is null")
                        )
                    } else {
                        return@addOnCompleteListener cont.resumeWithException(Throwable("Failed to complete token refresh"))
                    }

                    Logger.instance.debug("Registration ID received")
                    cont.resume(result)
                }
            } else {
                return@suspendCoroutine cont.resume(token)
            }
        }
    }

    private suspend fun sendRegistrationToServer(fetchToken: String) {
        // Returns early when the token matches the stored regId, so an unchanged token is not
        // posted again.
        if (fetchToken == userPreferences.regId) return
        try {
            backgroundRepository.postUnregisteredUsers(
                uuid = userPreferences.deviceUuid,
                regId = fetchToken,
                adId = userPreferences.adId
            )
            Logger.instance.info("Send Registration ID Complete.")
        } catch (ce: CancellationException) {
            Logger.instance.warn(Exception("Send Registration ID Failed.", ce))
            throw ce
        } catch (ce: Throwable) {
            Logger.instance.error(Exception("Send Registration ID Failed.", ce))
            throw ce
        }
    }

    private suspend fun updateUserInformation(fetchToken: String) {
        // Skipped when the token is unchanged or no user token is saved. On success the user
        // returned by the server is stored.
        if (fetchToken == userPreferences.regId || userPreferences.token == null) return
        try {
            val user = backgroundRepository.updateDeviceUser(
                token = userPreferences.token,
                regId = fetchToken,
                imageId = null,
                displayName = null,
                publicEmail = null,
            )
            userPreferences.saveUser(user)
            Logger.instance.info("Update UserInformation Complete.")
        } catch (ce: CancellationException) {
            Logger.instance.warn(Exception("Update UserInformation Failed", ce))
            throw ce
        } catch (ce: Throwable) {
            Logger.instance.error(Exception("Update UserInformation Failed", ce))
            throw ce
        }
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Logger.instance.info("Push Registration Job Start")
        // For example, if "TOKEN" holds the same value as the stored regId, both calls return at
        // once and the job succeeds, rewriting regId with that same value.
        val token = inputData.getString("TOKEN")
        return@withContext try {
            val fetchToken = fetchToken(token)
            // The two calls run concurrently, and both are awaited before regId is saved.
            val deferred1 = async { sendRegistrationToServer(fetchToken) }
            val deferred2 = async { updateUserInformation(fetchToken) }
            deferred1.await()
            deferred2.await()
            userPreferences.regId = fetchToken
            Logger.instance.info("Send Registration ID Complete.")
            Result.success()
        } catch (ce: Throwable) {
            Logger.instance.warn(Exception("Send Registration ID Failed.", ce))
            Result.failure()
        }
    }

}
