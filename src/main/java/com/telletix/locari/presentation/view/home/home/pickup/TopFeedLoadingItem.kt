/*
 * Draws the list's footer, a 120 dp loading indicator while loading is true and otherwise an empty
 * spacer.
 */
package com.telletix.locari.presentation.view.home.home.pickup

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import presentation.component.Loading

class TopFeedLoadingItem(
    private val loading: Boolean
) {
    @Composable
    fun LazyItemScope.drawContent() {
        // Both branches take 120 dp, so toggling loading leaves the footer's height unchanged.
        if (loading) {
            Loading(
                modifier = Modifier.height(120.dp)
            )
        } else {
            Spacer(modifier = Modifier.height(120.dp))
        }
    }
}
