package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.telletix.locari.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each layout is inflated and handed to the binding impl the app's mapper names for it; the impl's
 * mapBindings finds its views by the layout's tags and ids, so a layout that does not match its
 * binding fails here.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    /**
     * The app theme wraps the context so theme attributes in the layouts resolve during inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Locari)

    /** As the mapper builds it: the impl's (component, root) constructor, with no binding component. */
    private fun <T : ViewDataBinding> bind(layout: Int, impl: Class<T>): T =
        impl.getConstructor(DataBindingComponent::class.java, View::class.java)
            .newInstance(null, LayoutInflater.from(context).inflate(layout, null))
            .also { it.executePendingBindings() }

    /**
     * Each layout is paired with the binding the mapper uses for it. A mismatch throws from the
     * constructor or leaves a view null.
     */
    @Test
    fun layoutsMatchTheirBindings() {
        bind(R.layout.common_activity_compose, ComposeToolbarBindingImpl::class.java).run {
            // The root view itself is the coordinatorLayout.
            assertNotNull(toolbar); assertNotNull(composeView); assertEquals(root, coordinatorLayout)
        }
        bind(R.layout.post_element_ads, ContainerLayoutBinding::class.java).run { assertNotNull(container) }
        bind(R.layout.search_view_matome, HorizontalRecyclerViewBinding::class.java).run { assertNotNull(recyclerView) }
        bind(R.layout.common_view_post_list_admob, PostItemBinding::class.java).run {
            assertNotNull(adFrame); assertNotNull(adCard); assertNotNull(adHeadline)
        }
        // There are no assertions here; constructing the binding without an exception is the
        // check.
        bind(R.layout.common_view_separator_vertical, CountBadgeBinding::class.java)
    }

    @Test
    fun separatorMarginsBecomePadding() {
        val binding = bind(R.layout.common_view_separator, PaddingLinearLayoutBinding::class.java)
        // Margins set through the binding show up as the root's padding. The bottom stays 0
        // because it is never set.
        binding.setMarginTop(12)
        binding.setMarginStart(5)
        // Setters only schedule the change, so the bindings must run before the padding is read.
        binding.executePendingBindings()
        assertEquals(12, binding.root.paddingTop)
        assertEquals(5, binding.root.paddingStart)
        assertEquals(0, binding.root.paddingBottom)
    }
}
