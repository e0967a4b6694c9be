package ui.provider

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.image.CrashGuard
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.provider.DeviceVibrator
import com.telletix.locari.provider.VibratorManager

class AppStateProviders {
    init {
        // Installing the crash handler and setting the WebView data directory suffix happen once,
        // when this object is constructed, before any provider is handed out.
        CrashGuard.apply {
            installCrashHandler()
            setWebViewDataDirectorySuffix()
        }
    }

    /**
     * Returns a new, empty holder on every call; callers that need a shared value must keep the
     * returned instance.
     */
    fun createCustomColorsLiveData() = MutableLiveData<CustomColors>()
    fun createDataProvider(context: Context): VibratorManager =
        DeviceVibrator(context)
}
