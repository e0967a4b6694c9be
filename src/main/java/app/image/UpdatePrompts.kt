/*
 * Drives Play in-app updates and a forced-update dialog. checkForUpdates only resumes an immediate
 * update that the developer has already started. checkUpdateIfNeeded starts a new immediate update
 * unless remote config says to skip the check. Both calls use request code 258, so the activity
 * receives the update result from either one under that single code. showUpdateDialog offers the
 * store listing, and every way of closing the dialog ends in AppNavigator.sendExitIntent, so the
 * app cannot be used past the prompt.
 */
package app.image

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.ui.ext.startActivitySafely
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import logging.Logger

class UpdatePrompts {

    companion object {

        /**
         * バージョンチェック
         */
        fun checkForUpdates(activity: Activity) {
            // Creates instance of the manager.
            val appUpdateManager = AppUpdateManagerFactory.create(activity)
            // A listener is attached only for success, so if fetching the update info fails,
            // nothing happens and nothing is logged.
            appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                // Resume an immediate update that is already in progress.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        // startUpdateFlowForResult can throw, for example if the info has already
                        // been used for a flow. The error is logged, and the app carries on
                        // without updating.
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            activity,
                            258
                        )
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                }
            }
        }

        /**
         * アップデートを促すダイアログを表示
         */
        fun showUpdateDialog(activity: Activity) {
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setMessage("LOCARIを使用するにはアップデートが必要です")
            // The builder is passed along so that openPlayStore can reach a Context through it.
            builder.setPositiveButton("アップデート") { dialog, which -> openPlayStore(builder, dialog, which) }
            // With no listener, the negative button only dismisses the dialog, and the dismiss
            // listener then exits the app.
            builder.setNegativeButton("終了", null)
            // This runs on every dismissal, including after the update button opens the store, so
            // the app exits whichever button is pressed.
            builder.setOnDismissListener { dialog -> exitApp(activity, dialog) }
            builder.show()
        }

        fun checkUpdateIfNeeded(activity: Activity) {
            // The remote-config check comes first, and when it says to skip, the update manager is
            // never created.
            if (!RemoteConfigHelper.shouldSkipUpdateCheck()) {
                // Creates instance of the manager.
                val appUpdateManager = AppUpdateManagerFactory.create(activity)
                // The update starts only when an update is available and an immediate update is
                // allowed. A flexible-only update is ignored.
                appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                    // Check if update is available (Immediate) and ask for update.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                    ) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                activity,
                                258
                            )
                        } catch (e: Exception) {
                            Logger.error(e)
                        }
                    }
                }
            }
        }

        private fun openPlayStore(
            dialog: MaterialAlertDialogBuilder,
            di: DialogInterface,
            i: Int
        ) {
            // The market URI is tried first. The web URL is used only when no app handles that
            // scheme, and it goes through startActivitySafely.
            try {
                // Google Play のアプリで開く
                dialog.context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telletix.locari"))
                )
            } catch (exception: ActivityNotFoundException) {
                // ストアアプリがインストールされてない場合ブラウザに飛ばす
                dialog.context.startActivitySafely(
                    Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.telletix.locari"))
                )
            }
        }

        private fun exitApp(
            activity: Activity,
            di: DialogInterface
        ) {
            AppNavigator.sendExitIntent(activity)
        }

    }

}
