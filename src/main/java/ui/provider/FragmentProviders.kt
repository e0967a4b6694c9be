package ui.provider

import androidx.fragment.app.o_2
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
         * Same as createProvider, except that it falls back to the bottomNavigationWrapper view as
         * the anchor.
         */
        fun createBottomNavigationProvider(fragment: o_2): FeedbackDisplay =
            SnackbarFeedbackDisplay(fragment, fallbackAnchorId = R.id.bottomNavigationWrapper)

        //-- Indicator の生成
        fun createNavigator(fragment: o_2): LoadingVisibility =
            LoadingIndicator(fragment)

        //-- FeedbackDisplay の生成
        fun createProvider(fragment: o_2): FeedbackDisplay =
            SnackbarFeedbackDisplay(fragment)
    }
}
