package favorite.photo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.injection.BaseHiltFragment
import app.injection.FragmentInjector
import com.telletix.locari.presentation.view.base.BaseRecyclerView

/**
 * Base of the favourites pages: the page's view model gets its saved state back before the view
 * is made, the page's list is the view that tracking pauses and resumes, and the page's fields are
 * injected through FragmentInjector.
 */
abstract class BaseFavoriteFragment : BaseHiltFragment() {
    /**
     * Set before injecting, so a second call does nothing.
     */
    private var membersInjected = false

    /**
     * Subclasses call the FragmentInjector method for their own type here.
     */
    protected abstract fun injectMembers(injector: FragmentInjector)

    open fun onRestoreState(savedInstanceState: Bundle?) {}

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * Replaces the base's injection entirely: only injectMembers fills fields, and only on the
     * first call.
     */
    override fun inject() {
        if (!membersInjected) {
            membersInjected = true
            injectMembers(generatedComponent() as FragmentInjector)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After super.onCreate; savedInstanceState is null on a fresh start.
        onRestoreState(savedInstanceState)
    }

    override fun createBaseView(inflater: LayoutInflater, container: ViewGroup?): View =
        onCreateView(inflater, container)

    fun setupRecyclerView(recyclerView: BaseRecyclerView) {
        setupBaseView(recyclerView)
    }
}
