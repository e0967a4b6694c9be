/*
 * Builds a view model for Compose previews from a stub repository, a stub DAO and an empty
 * SavedStateHandle. It overrides uiState to show a sample collection and its posts with load more
 * enabled.
 */
package com.telletix.locari.presentation.view.collection_detail

import androidx.lifecycle.SavedStateHandle
import app.repository.PostApiStub
import com.telletix.locari.data.model.PreviewPostDataProvider
import com.telletix.locari.data.model.response.PreviewPostCollectionProvider
import app.section.dao.ViewHistoryDaoStub
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PreviewPostCollectionDetailViewModel : PostCollectionDetailViewModel(
    PostApiStub(),
    ViewHistoryDaoStub(),
    SavedStateHandle(),
) {
    /**
     * Each read creates a new flow holding the same fixed sample state, so fetch results never
     * reach this state.
     */
    override val uiState: StateFlow<UiState>
        get() = MutableStateFlow(
            UiState(
                collection = PreviewPostCollectionProvider.SAMPLE,
                data = PreviewPostDataProvider().values.toList(),
                isEnableLoadMore = true,
            )
        )
}
