package app.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialogFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

/**
 * Base of the app's dialog fragments (the place of the class that Hilt's Gradle plugin would
 * write): fills the dialog's injected fields from its activity's component when it attaches.
 */
abstract class BaseDialogFragment : AppCompatDialogFragment() {

    /**
     * Injection comes after super.onAttach, when the activity is attached, so the fields are set
     * before onCreate.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the subclasses cast to below are injected. A new subclass with injected fields
        // needs a cast here and an inject method below, or its fields stay unset.
        val injector = EntryPointAccessors.fromActivity(requireActivity(), DialogFragmentInjector::class.java)
        (this as? BirthdaySettingDialogFragment)?.let(injector::inject)
        (this as? ReviewAlertDialogFragment)?.let(injector::inject)
    }

    /** Implemented by the activity component. */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface DialogFragmentInjector {
        fun inject(fragment: BirthdaySettingDialogFragment)
        fun inject(fragment: ReviewAlertDialogFragment)
    }
}
