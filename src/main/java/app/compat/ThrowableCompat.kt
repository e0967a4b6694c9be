/*
 * Records a suppressed exception with the platform Throwable.addSuppressed when the SDK level is
 * at least 19 or cannot be read, and otherwise uses the inherited implementation; the holder
 * object reads the SDK level once, on first use.
 */
package app.compat

import kotlin.internal.PlatformImplementations

open class ThrowableCompat : PlatformImplementations() {

    /** SDK level read reflectively from android.os.Build.VERSION; null when unavailable or not positive. */
    private object SdkIntHolder {
        val sdkInt: Int? = try {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            buildClass.getField("SDK_INT").get(null) as? Int
        } catch (ex: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(minSdk: Int): Boolean {
        val sdkInt = SdkIntHolder.sdkInt
        // A null level, such as when no android.os.Build class is present, counts as supported.
        return sdkInt == null || sdkInt >= minSdk
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else super.addSuppressed(cause, exception)
    }
}
