/*
 * Shows past search keywords as rows and turns a tap into a Keyword navigation. setKeywords
 * replaces the list and redraws every row. Each bind gives the row a new HeaderViewModel whose
 * click posts to selections. Observers read selectionEvents, which wraps each selection in an
 * Event.
 */
package app.suggest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchSuggestBinding
import app.feed.Event
import app.feed.SearchNavigation
import app.header.HeaderViewModel
import app.ui.ext.toEventLiveData
import com.telletix.locari.R
import javax.inject.Inject

/**
 * The search history under the search box, newest first as given; a tap searches its keyword again.
 */
class SuggestAdapter @Inject constructor() : RecyclerView.Adapter<SuggestAdapter.ViewHolder>() {
    private val selections = MutableLiveData<SearchNavigation>()
    /**
     * The lazy wrapper creates the event stream once, on first request, so every caller shares it.
     */
    private val selectionEvents by lazy { selections.toEventLiveData() }
    private var keywords: List<String> = emptyList()

    fun selectionEvents(): LiveData<Event<SearchNavigation>> = selectionEvents

    fun setKeywords(keywords: List<String>) {
        this.keywords = keywords
        // The whole list is redrawn because no diff is computed between the old and new keywords.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = keywords.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.search_view_search_suggest, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // setValue must run on the main thread; row clicks arrive there.
        holder.binding.setSuggest(HeaderViewModel(keywords[position]) { selections.value = SearchNavigation.Keyword(it) })
        // Applies the binding at once, so a reused row never shows the previous keyword for a
        // frame.
        holder.binding.executePendingBindings()
    }

    class ViewHolder(val binding: SearchSuggestBinding) : RecyclerView.ViewHolder(binding.root)
}
