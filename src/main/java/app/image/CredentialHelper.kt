/*
 * Wraps Google Identity and Credentials tasks as suspend functions. Each function resumes its
 * coroutine once, from whichever task listener fires. A function returns a PendingIntent when the
 * user must act, and launching it is left to the caller. A null input fails at once with a plain
 * Exception, before Play services is touched. Cancellation is reported as a CancellationException,
 * so a caller that treats that type as coroutine cancellation will not see it as an ordinary
 * failure. suspendCoroutine does not react to coroutine cancellation, so the caller stays
 * suspended until the task finishes.
 */
package app.image

import android.app.Activity
import android.app.PendingIntent
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.telletix.locari.R
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import logging.Logger

/**
 * Asks only for saved passwords. On success the result is the PendingIntent of the sign-in picker.
 * On failure the task's exception is rethrown to the caller.
 */
suspend fun getCredential(activity: Activity): PendingIntent? = suspendCoroutine { cont ->
    val spr = BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true).build()
    val r: BeginSignInRequest = BeginSignInRequest.builder()
        .setPasswordRequestOptions(spr)
        .build()
    val credentialClient = Identity.getSignInClient(activity)

    val task = credentialClient.beginSignIn(r)
    // No executor is given to these listeners, so Play services runs them on the main thread.
    task
        .addOnSuccessListener { response ->
            Logger.info("Start Resolution Credential Get")
            cont.resume(response.pendingIntent)
        }
        .addOnCanceledListener(object : OnCanceledListener {
            override fun onCanceled() {
                Logger.info("Cancel Credential Get")
                cont.resumeWithException(CancellationException())
            }
        })
        .addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                Logger.error(e, "Failed Credential Get")
                cont.resumeWithException(e)
            }
        })
}

/**
 * Offers the given password for saving. On success it returns the PendingIntent of the save
 * prompt.
 */
suspend fun saveCredential(activity: Activity, credential: SignInPassword?): PendingIntent? = suspendCoroutine { cont ->
    if (credential == null) {
        Logger.info("No credentials to save")
        cont.resumeWithException(Exception("No credentials to save"))
    } else {
        val credentialsClient = Identity.getCredentialSavingClient(activity)
        val saveCredentialTask: Task<SavePasswordResult> = credentialsClient.savePassword(
            SavePasswordRequest.builder().setSignInPassword(credential).build()
        )

        saveCredentialTask
            .addOnSuccessListener { result ->
                Logger.info("Start Resolution Credential Save")
                cont.resume(result.pendingIntent)
            }
            .addOnCanceledListener(object : OnCanceledListener {
                override fun onCanceled() {
                    Logger.info("Cancel Credential Save")
                    cont.resumeWithException(CancellationException())
                }
            })
            .addOnFailureListener(object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    Logger.error(e, "Failed Credential Save")
                    cont.resumeWithException(e)
                }
            })
    }
}

/**
 * Uses the older Credentials API to delete the credential with this id. It returns null on
 * success, a resolution intent when the user must confirm, and throws otherwise.
 */
suspend fun deleteCredential(activity: Activity, id: String?): PendingIntent? = suspendCoroutine { cont ->
    if (id == null) {
        Logger.info("No credentials to delete")
        cont.resumeWithException(Exception("No credentials to delete"))
    } else {
        val options = CredentialsOptions.Builder().forceEnableSaveDialog().build()
        val credentialsClient = Credentials.getClient(activity, options)

        // The credential is rebuilt from the id and the app name alone.
        val credential = Credential.Builder(id)
            .setName(activity.getString(R.string.app_name))
            .build()

        credentialsClient.delete(credential).addOnCompleteListener(object : OnCompleteListener<Void> {
            override fun onComplete(task: Task<Void>) {
                if (task.isSuccessful) {
                    Logger.info("Success Credential Delete")
                    cont.resume(null)
                } else {
                    val e = task.exception
                    // A ResolvableApiException is not an error for the caller here. The function
                    // returns normally with its intent, so the caller must tell a null success
                    // apart from a non-null resolution.
                    if (e is ResolvableApiException) {
                        // Hand the resolution intent back so the caller can prompt the user.
                        Logger.info("Start Resolution Credential Delete")
                        cont.resume(e.resolution)
                    } else if (e is Throwable) {
                        Logger.error(e, "Failed Credential Delete")
                        cont.resumeWithException(e)
                    } else {
                        Logger.warn("Failed Credential Delete")
                        cont.resumeWithException(CancellationException())
                    }
                }
            }
        })
    }
}

fun Activity.disableAutoSignIn() {
    // The task that signOut returns is not observed, so the caller never learns whether sign-out
    // succeeded.
    Identity.getSignInClient(this).signOut()
}
