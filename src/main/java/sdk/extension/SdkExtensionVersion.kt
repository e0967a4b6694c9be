/*
 * Returns the platform's extension version for one fixed extension ID, and keeps the SdkExtensions
 * call inside a nested holder so it is reached only after the API level check passes.
 */
package sdk.extension

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

//-- 拡張 SDK (ID: 1000000) のバージョンを返す。API 30 未満では 0
object SdkExtensionVersion {
    fun getSdkExtensionVersion(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ExtensionVersionHolder.extensionVersion()
        } else {
            0
        }

    //-- SdkExtensions は API 30 以上でのみ参照する
    @RequiresApi(Build.VERSION_CODES.R)
    private object ExtensionVersionHolder {
        fun extensionVersion(): Int =
            SdkExtensions.getExtensionVersion(1000000)
    }
}
