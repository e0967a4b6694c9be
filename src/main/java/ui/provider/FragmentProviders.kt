/*
 * Plain static factories that build feedback and loading helpers for a given Fragment. Dagger does
 * not use them, so callers create a new instance on each call.
 */
package ui.provider

import androidx.fragment.app.Fragment
import app.dialog.LoadingIndicator
import app.dialog.LoadingVisibility
import com.telletix.locari.R
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarFeedbackDisplay

// Provider utilities
//-- Provider の生成
abstract class FragmentProviders {
    companion object {
        /**
         * Same as createProvider, but it also passes the bottom navigation wrapper as the fallback
         * anchor.
         */
        fun createBottomNavigationProvider(fragment: Fragment): FeedbackDisplay =
            SnackbarFeedbackDisplay(fragment, fallbackAnchorId = R.id.bottomNavigationWrapper)

        //-- Indicator の生成
        fun createNavigator(fragment: Fragment): LoadingVisibility =
            LoadingIndicator(fragment)

        //-- FeedbackDisplay の生成
        fun createProvider(fragment: Fragment): FeedbackDisplay =
            SnackbarFeedbackDisplay(fragment)
    }
}
