/*
 * Calls ImageBindingAdapter.loadImage twice on the same ImageView with a URL the test server does
 * not serve. The callback's null bitmap must be reported on each call, so a failed address is
 * loaded again, not skipped the second time. The view is added to a live activity's content, so
 * the loader has an attached view to work with.
 */
package app.ui.ext

import android.view.ViewGroup
import android.widget.ImageView
import app.di.provider.AppModule
import app.repository.ServerRule
import app.settings.ui.Screens.settle
import com.telletix.locari.presentation.view.fortune_setting.FortuneSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Images as the lists load them (ImageBindingAdapter.loadImage), from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ImageLoadTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    @Test
    fun anImageThatFailedIsLoadedAgainOnTheSameCall() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FortuneSettingsActivity::class.java, FortuneSettingsActivity.createIntent(context)).setup().get()
        val image = ImageView(activity).also { activity.addContentView(it, ViewGroup.LayoutParams(100, 100)) }
        settle()
        // The server's base address comes from the system property named by
        // AppModule.SERVER_PROPERTY.
        val url = System.getProperty(AppModule.SERVER_PROPERTY) + "/no-such-image.png"
        var failures = 0
        repeat(2) {
            ImageBindingAdapter.loadImage(image, url) { bitmap -> if (bitmap == null) failures++ }
            // The wait is on the count passing the loop index: above 0 after the first call, above
            // 1 after the second.
            settle { failures > it }
        }
        assertEquals(2, failures)
    }
}
