package com.telletix.locari

import androidx.hilt.work.HiltWorkerFactory
import app.preferences.AppPreferences
import app.repository.DeliveryRepositoryImpl
import app.repository.UserDataRepository
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocariApplicationTest {

    @Test
    fun applicationFromTheManifestIsInjectedFromTheGraph() {
        val app = RuntimeEnvironment.getApplication() as LocariApplication
        // Each field holds the implementation that AppModule binds its type to
        assertTrue(app.userPreferences is AppPreferences)
        assertTrue(app.userRepository is UserDataRepository)
        assertTrue(app.adRepository is DeliveryRepositoryImpl)
        assertTrue(app.workerFactory is HiltWorkerFactory)
        // WorkManager builds the workers with Hilt's factory, through the application's configuration
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)
    }
}
