/*
 * Hilt module installed in the singleton component. It provides one app-wide color LiveData and a
 * vibrator wrapper, and runs CrashGuard setup in its initializer.
 */
package ui.provider

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.image.CrashGuard
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.provider.DeviceVibrator
import com.telletix.locari.provider.VibratorManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppStateProviders {
    /**
     * Runs each time Dagger constructs this module, before any of its providers are called.
     */
    init {
        CrashGuard.apply {
            installCrashHandler()
            setWebViewDataDirectorySuffix()
        }
    }

    /**
     * Scoped, so every injection point shares the same LiveData instance.
     */
    @Singleton
    @Provides
    fun createCustomColorsLiveData() = MutableLiveData<CustomColors>()
    /**
     * Unscoped, so each injection gets a new DeviceVibrator built on the application context.
     */
    @Provides
    fun createDataProvider(@ApplicationContext context: Context): VibratorManager =
        DeviceVibrator(context)
}
