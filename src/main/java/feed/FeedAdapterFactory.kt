/*
 * Provides the activity-scoped FeedAdapter to Hilt, building it directly from the injected
 * PreferenceStore.
 */
package feed

import app.preferences.PreferenceStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
abstract class FeedAdapterFactory {

    companion object {
        @Provides
        fun create(userPreferences: PreferenceStore): FeedAdapter = FeedAdapter(userPreferences)
    }
}
