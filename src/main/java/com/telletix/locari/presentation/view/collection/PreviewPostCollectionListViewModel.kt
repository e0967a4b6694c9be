/*
 * Backs the list page in previews, using a stub API, a throwing DAO and an empty SavedStateHandle,
 * and overrides uiState to serve provider-supplied collections with load-more enabled.
 */
package com.telletix.locari.presentation.view.collection

import androidx.lifecycle.SavedStateHandle
import app.repository.PostApiStub
import app.section.dao.ThrowingFinishReadingCollectionDao
import com.telletix.locari.data.model.response.PreviewPostCollectionProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PreviewPostCollectionListViewModel : PostCollectionListViewModel(
    PostApiStub(),
    ThrowingFinishReadingCollectionDao(),
    SavedStateHandle(),
) {

    /**
     * The getter builds a new flow on each access, so this state never reflects the results of
     * fetch.
     */
    override val uiState: StateFlow<UiState>
        get() = MutableStateFlow(UiState(
            data = PreviewPostCollectionProvider().values.toList(),
            isEnableLoadMore = true,
        ))

}
