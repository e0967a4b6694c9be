package app.home.feed

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
abstract class HomeFeedBuilderFactory {
    /**
     * Provides can sit in the companion of an abstract module. The builder is unscoped, so each
     * injection gets a new one.
     */
    companion object {
        /**
         * The Search tab's list adapter, built on the fragment's resources.
         */
        @Provides
        fun create(fragment: Fragment): HomeFeedBuilder = HomeFeedBuilder(fragment.resources)
    }
}
