/*
 * Swaps the pickup screen's live state for a fixed set of sample sections, so the screen can be
 * previewed without any data loading.
 */
package com.telletix.locari.presentation.view.home.home.pickup

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.repository.PostApiStub
import dao.SectionDao
import com.telletix.locari.data.model.PreviewPostDataProvider
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.PremiumPost
import com.telletix.locari.data.model.common.Space
import com.telletix.locari.data.model.common.TitleLabel
import com.telletix.locari.data.model.common.TopSectionData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Builds its own stub collaborators, an empty SavedStateHandle and default CustomColors, so it
 * needs no injection.
 */
class PickupPreviewViewModel : PickupViewModel(PostApiStub(), SectionDao(), MutableLiveData(
    CustomColors()
), SavedStateHandle()) {
    /**
     * The getter runs on every read, building a fresh list and flow each time; that is harmless
     * because the content never changes.
     */
    override val uiState: StateFlow<UiState>
        get() {
            // Fixed sample sections for previewing the pickup screen
            val topSectionDataList = listOf<TopSectionData>(
                PremiumPost(PreviewPostDataProvider.SAMPLE),
                Space(24.dp, Color.White),
                TitleLabel("おすすめ記事",
                    "RECOMMEND",
                    Color.White,
                    Color.Black,
                    Color.Gray))
            // The flow holds the list as its current value, and nothing ever emits another.
            return MutableStateFlow(UiState(topSectionDataList))
        }
}
