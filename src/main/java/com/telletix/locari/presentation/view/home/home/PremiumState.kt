package com.telletix.locari.presentation.view.home.home

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.telletix.locari.LocariApplication

/**
 * The premium state HomeFragment reads through LocariApplication.component(context); the tree has
 * no purchase service behind it, so it answers unpaid. Only a test's own call may set isPremium.
 */
object PremiumState {
    var isPremium: Boolean = false
        @VisibleForTesting set

    /**
     * Unlike isPremium, this one has a public setter.
     */
    var hideAds: Boolean? = null
}

/**
 * The context is ignored; every call returns the one shared PremiumState.
 */
fun LocariApplication.Companion.component(@Suppress("UNUSED_PARAMETER") context: Context) = PremiumState
