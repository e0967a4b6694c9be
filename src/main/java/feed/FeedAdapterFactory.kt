package feed

import app.preferences.PreferenceStore

abstract class FeedAdapterFactory {

    /**
     * Each call builds a new FeedAdapter from the given preferences.
     */
    companion object {
        fun create(userPreferences: PreferenceStore): FeedAdapter = FeedAdapter(userPreferences)
    }
}
