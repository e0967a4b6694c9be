package app.migrate

import android.content.Context
import app.legacy.LegacyPreferences
import app.preferences.AppPreferences
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * An earlier version's stored data (legacy keys, the user as JSON, epoch-millisecond times, the
 * INSTALLATION file) is moved to what AppPreferences reads, as AppModule's Migrator does at start.
 */
// A plain Application: LocariApplication would run the migration at its own start, before the test's data
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MigratorTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun earlierVersionsDataMovesToThePreferences() {
        // Nanos are dropped so the time survives the epoch-millisecond round trip exactly.
        val threeDaysAgo = LocalDateTime.now().minusDays(3).withNano(0)
        LegacyPreferences.open(context).edit().putBoolean("closed", true).commit()
        // can_send_email false in the stored user JSON must come out as sendEmailEnabled false.
        context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit()
            .putString("user", """{"id":7,"email":"old@example.com","can_send_email":false,"is_confirmed":true}""")
            .putLong("first_launch_time", threeDaysAgo.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
            .putString("area_code", "13")
            .commit()
        // The file's text becomes deviceUuid, and the file is then deleted.
        val installation = File(context.filesDir, "INSTALLATION").apply { writeText("uuid-from-file") }
        val preferences = AppPreferences(context)

        Migrator(context, preferences).migrate()

        // Each legacy key is removed once it has moved.
        assertFalse(LegacyPreferences.open(context).contains("closed"))
        assertFalse(context.getSharedPreferences("user_data", Context.MODE_PRIVATE).contains("area_code"))
        assertEquals("old@example.com", preferences.email)
        assertFalse(preferences.sendEmailEnabled)
        // The millis are read back in the system default zone, the same zone used to write them.
        assertEquals(threeDaysAgo, preferences.firstAccessedTime)
        // First access three days ago: the home tutorial counts as shown
        assertTrue(preferences.homeTutorialShown)
        assertEquals("uuid-from-file", preferences.deviceUuid)
        assertFalse(installation.exists())
    }
}
