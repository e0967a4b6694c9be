package app.device

import android.os.Build

/**
 * The device's Android SDK level, behind an interface so that callers need not read Build directly.
 */
interface SdkInfo {
    val sdkInt: Int
}

/**
 * The level is read again on each access; tests can supply a fake SdkInfo instead.
 */
class SdkInfoImpl : SdkInfo {
    override val sdkInt: Int get() = Build.VERSION.SDK_INT
}
