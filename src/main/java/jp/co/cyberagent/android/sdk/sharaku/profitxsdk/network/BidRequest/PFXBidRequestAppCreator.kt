/*
 * Builds a small JSON object string that describes the host app for a bid request. getParameter is
 * the only public entry: it formats three private lookups under fixed keys, and both name and
 * bundle come from the package name. The version lookup never lets NameNotFoundException reach the
 * caller and falls back to "0".
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.BidRequest

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

object PFXBidRequestAppCreator {
    private fun getPackageName(context: Context) : String {
        return context.packageName
    }

    private fun getAppName(context: Context) : String {
        return getPackageName(context)
    }

    private fun getVersionCode(context: Context) : String {
        val packageManager : PackageManager = context.packageManager

        return try {
            val packageInfo : PackageInfo = packageManager.getPackageInfo(context.packageName, 0)

            // API 28+ gives the full 64-bit code; older levels only have the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toString()
            }
        } catch (ignore: PackageManager.NameNotFoundException) {
            "0"
        }
    }

    fun getParameter(context: Context) : String {
        // For example, package com.example.app at version code 12 gives
        // {"name":"com.example.app","bundle":"com.example.app","ver":"12"}.
        return String.format("{\"name\":\"%s\",\"bundle\":\"%s\",\"ver\":\"%s\"}",
            getAppName(context),
            getPackageName(context),
            getVersionCode(context))
    }
}
