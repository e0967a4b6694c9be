/*
 * Fixes the native ad environment to PRD in code and exposes it only through a getter.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common

/**
 * Build environment settings.
 */
object PFXBuildConfigure {
    /** Native ad environment */
    private val PFX_NATIVE_AD_ENV = PFXBuildEnv.PRD

    enum class PFXBuildEnv {
        DEV,
        STG,
        PRD,
    }

    fun getPFX_NATIVE_AD_ENV(): PFXBuildEnv {
        return PFX_NATIVE_AD_ENV
    }
}
