/*
 * Builds the post-detail screen as nested Groupie sections under one root section: a header, a
 * section holding either the post's element rows or a no-data row, a body of link and writer
 * footers, and a tail of related content, followed by a bottom footer. bindPost fills the header,
 * link and writer rows, bindElements turns raw post elements into rows and attaches the body and
 * tail, and setSections fills the tail; showNoData replaces the element rows and detaches body and
 * tail. Row click callbacks feed actionEvents, which the first init block merges with the feed's
 * ad-request source into combinedEventsLiveData. Activating an unexpanded picture publishes its id
 * through visibleIdSource, and the update methods change favourite state on matching rows once a
 * RecyclerView has been set.
 */
package com.telletix.locari.presentation.view.post_detail

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import app.post.PostFooterAdItem
import app.base.LifecycleRecyclerAdapter
import com.telletix.locari.R
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.response.PostElement
import com.telletix.locari.data.model.response.Section
import app.feed.element.HeadingItem
import app.feed.element.SmallHeadingItem
import app.feed.element.AdPostItem
import app.feed.element.InstagramItem
import app.feed.element.PostElementLinkButtonItem
import app.feed.element.PostElementLinkItem
import app.feed.element.PostElementPictureItem
import app.feed.element.PostElementPostItem
import app.feed.element.PostElementQuoteItem
import app.feed.element.PostElementRawItem
import app.feed.element.PostElementTextItem
import app.feed.element.ProductViewModel
import app.feed.element.TweetModel
import app.ui.ext.setValueThreadSafe as setValueOnMain
import app.ui.ext.toEventLiveData
import app.feed.ClickEvent
import app.feed.Event
import app.feed.PostFeedView
import app.feed.PostFeedViewModel
import app.post.footer.ContactAboutFooter
import app.post.footer.OriginalSiteUrlFooter
import app.post.footer.ShareButtonFooter
import app.post.footer.TagsFooter
import app.post.footer.WriterFooter
import ui.post.PostHeaderImageModel
import ui.post.PostHeaderSummaryModel
import com.xwray.groupie.Group
import com.xwray.groupie.Item
import com.xwray.groupie.Section as ItemAdapter
import post.list.FiveAdItem
import post.list.OneButtonItem
import post.list.ProgressBarItem
import post.list.SectionHeaderItem
import post.list.SeparatorItem
import post.list.SpaceItem
import app.preferences.PreferenceStore

/**
 * A section's rows as the adapter sets them, and whether it shows while empty.
 */
private var ItemAdapter.items: List<Group>
    get() = (0 until itemCount).map(::getItem)
    set(value) = update(value)

/**
 * Maps visible to the inverse of Groupie's hide-when-empty flag, so a visible section keeps its
 * header and footer on screen even with no rows.
 */
private var ItemAdapter.visible: Boolean
    get() = !hideWhenEmpty
    set(value) = setHideWhenEmpty(!value)

/**
 * Serves both as the Groupie adapter and as the PostFeedView whose event properties all point into
 * one private PostFeedViewModel.
 */
class PostDetailAdapter(
    private val application: Application,
    private val userPreferences: PreferenceStore,
) : LifecycleRecyclerAdapter(),
    PostFeedView {

    // Returns the same source as elementEvents, the feed's ad-request stream.
    fun getNoDataSource(): LiveData<Event<ClickEvent>> = listState.adRequestSource

    // Set by setSlug and passed to five-video-ad placeholders, read at the moment setSections
    // runs, so setSlug has to be called before setSections to take effect.
    private var slug: String? = null

    override fun setRecyclerView(recyclerView: RecyclerView?) {
        // Stored in listState, where the recyclerView getter reads it back; until it is set, the
        // update methods post nothing.
        listState.recyclerView = recyclerView
    }

    override fun activateItem(
        item: Item<*>,
        position: Int,
    ) {
        // The feed side hears an activation as an item event.
        super<LifecycleRecyclerAdapter>.activateItem(item, position)
        onItemEvent(item, position)

        // Only the first activation of a picture publishes its id.
        (item as? PostElementPictureItem)?.let {
            if (it.isExpanded.not()) {
                it.setExpanded(true)
                // A picture with a null photoId is still marked expanded, so it will not publish
                // an id on a later activation either.
                it.photoId?.let { id ->
                    visibleElementId.setValueOnMain(id.toLong())
                }
            }
        }
    }

    override fun deactivateItem(
        item: Item<*>,
        position: Int,
    ) {
        super<LifecycleRecyclerAdapter>.deactivateItem(item, position)
    }

    override val adSettings: PreferenceStore
        get() = userPreferences

    // itemEvents, itemClicks and adRequests all delegate to listState, so the feed logic and this
    // adapter share the same LiveData objects.
    override val itemEvents: MutableLiveData<Item<*>> get() = listState.items

    override val itemClicks: MutableLiveData<Item<*>> get() = listState.itemClicks

    override val adRequests: MutableLiveData<ClickEvent> get() = listState.adRequests

    // Declared before the first init block, which reads its adRequestSource; property initializers
    // and init blocks run in order of appearance, so moving this below that block would break
    // construction.
    private val listState = PostFeedViewModel()

    private val visibleElementId: MutableLiveData<Long> = MutableLiveData()
    // Built lazily on the first read of visibleIdSource, so the event mapping is created once and
    // every observer shares it.
    private val visibleIdState = lazy {
        visibleElementId.toEventLiveData().distinctUntilChanged()
    }
    val visibleIdSource: LiveData<Event<Long>>
        get() = visibleIdState.value

    // Receives the click events of the rows built in bindElements, setSections and bindPost.
    private val actionEvents: MutableLiveData<ClickEvent> = MutableLiveData()

    val elementEvents: LiveData<Event<ClickEvent>>
        get() = listState.adRequestSource

    private val combinedEvents: MediatorLiveData<Event<ClickEvent>> =
        MediatorLiveData()

    val combinedEventsLiveData: MediatorLiveData<Event<ClickEvent>>
        get() = combinedEvents

    /**
     * Related-post rows whose ad slots are to be filled.
     */
    val adsUpdateEvent
        get() = listState.filteredFeed

    // Puts a single no-data button row where the post's elements would go and detaches body and
    // tail; bindElements reverses both.
    fun showNoData() {
        emptySection.items = listOf(
            OneButtonItem(R.string.post_detail_nodata),
        )
        sectionsVisible = false
    }

    init {
        // Re-posts only content that getContentIfNotHandled still returns, in a fresh Event, so an
        // event already handled at the source never reaches combined observers.
        combinedEvents.addSource(elementEvents) {
            it.getContentIfNotHandled()?.let { feed ->
                combinedEvents.value = Event(feed)
            }
        }

        // Action events arrive unwrapped and are wrapped here; a MediatorLiveData only pulls from
        // its sources while it has an active observer.
        combinedEvents.addSource(actionEvents) {
            combinedEvents.value = Event(it)
        }
    }

    val recyclerView: RecyclerView?
        get() = listState.recyclerView

    companion object

    // The root footer keeps bottom spacing below everything; setLayoutBottomMargin swaps it for a
    // progress row.
    private val rootAdapter = ItemAdapter().apply {
        visible = true
        setFooter(
            SpaceItem(R.dimen.layout_bottom_margin)
        )
    }

    private val headerSection = ItemAdapter().apply {
        visible = true
    }

    private val emptySection = ItemAdapter().apply {
        visible = true
    }

    private val bodySection = ItemAdapter().apply {
        visible = true
    }

    private val linkSection: ItemAdapter = ItemAdapter()

    // Because visible is set, both separators stay on screen once the section is attached, even
    // before bindPost adds writer rows.
    private val writerSection = ItemAdapter().apply {
        visible = true
        setHeader(
            SeparatorItem(R.dimen.space_8dp)
        )

        setFooter(
            SeparatorItem(R.dimen.space_8dp)
        )
    }

    private val tailSection = ItemAdapter().apply {
        visible = true
    }

    private val contentSection = ItemAdapter()

    // True nests linkSection and writerSection under the body and contentSection under the tail;
    // false clears them, yet those child sections keep their own rows, so setting true again
    // restores them without rebinding.
    private var sectionsVisible: Boolean = false
        set(value) {
            field = value
            if (value) {
                bodySection.items = listOf(
                    linkSection,
                    writerSection,
                )

                tailSection.items = listOf(
                    contentSection
                )
            } else {
                bodySection.clear()
                tailSection.clear()
            }
        }

    init {
        // PREVENT holds back restored scroll state until bindPost switches to PREVENT_WHEN_EMPTY,
        // so restoration waits for the post's rows.
        setStateRestorationPolicy(StateRestorationPolicy.PREVENT)
        // The order of these adds fixes the screen order: header, element or no-data rows, body,
        // tail, then the root footer.
        rootAdapter.add(headerSection)
        rootAdapter.add(emptySection)
        rootAdapter.add(bodySection)
        rootAdapter.add(tailSection)
        add(rootAdapter)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super<LifecycleRecyclerAdapter>.onAttachedToRecyclerView(recyclerView)
        attachRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super<LifecycleRecyclerAdapter>.onDetachedFromRecyclerView(recyclerView)
        detachRecyclerView(recyclerView)
    }

    // Maps each element by its type string to a row; unknown types, and link, post, text, heading
    // and link_button elements whose body or post is null, yield null and are dropped. Example: a
    // text with null body, a picture and an unrecognized type give one picture row.
    fun bindElements(
        elements: List<PostElement>,
        showAd: Boolean,
    ) {
        val items = arrayListOf<Item<*>>()
        elements.forEach { element ->
            val item = when (element.type) {
                "external_product" -> ProductViewModel(
                    application,
                    element,
                    adSettings.videoAutoPlayEnabled
                ) {
                    actionEvents.setValueOnMain(it)
                }
                "picture" -> {
                    PostElementPictureItem(
                        application,
                        element,
                        adSettings.videoAutoPlayEnabled
                    ) {
                        actionEvents.setValueOnMain(it)
                    }
                }
                "ad" -> {
                    AdPostItem(element)
                }
                "raw" -> {
                    PostElementRawItem(element)
                }
                "link" -> {
                    PostElementLinkItem(element) {
                        actionEvents.setValueOnMain(it)
                    }.let {
                        it.takeIf { it.body != null }
                    }
                }
                "post" -> {
                    PostElementPostItem(element) {
                        actionEvents.setValueOnMain(it)
                    }.let {
                        it.takeIf { it.post != null }
                    }
                }
                "text" -> {
                    PostElementTextItem(element).let {
                        it.takeIf { it.body != null }
                    }
                }
                "instagram" -> {
                    InstagramItem(element) {
                        actionEvents.setValueOnMain(it)
                    }
                }
                "quote" -> {
                    PostElementQuoteItem(element) {
                        actionEvents.setValueOnMain(it)
                    }
                }
                "tweet" -> {
                    TweetModel(element) {
                        actionEvents.setValueOnMain(it)
                    }
                }
                "heading_small" -> {
                    SmallHeadingItem(element).let {
                        it.takeIf { it.body != null }
                    }
                }
                "heading" -> {
                    HeadingItem(element).let {
                        it.takeIf { it.body != null }
                    }
                }
                "link_button" -> {
                    // showAd only reaches link-button rows.
                    PostElementLinkButtonItem(element, showAd) {
                        actionEvents.setValueOnMain(it)
                    }.let {
                        it.takeIf { it.body != null }
                    }
                }
                else -> {
                    null
                }
            }

            item?.let { items.add(it) }
        }

        // The element rows replace whatever showNoData left in emptySection, and only then are
        // body and tail attached.
        emptySection.items = items
        sectionsVisible = true
    }

    fun setSlug(value: String?) {
        slug = value
    }

    // Rebuilds the tail list in one pass. Example: a posts section with slug "x" and three posts,
    // then a five-video-ad placeholder, gives a spacer, a header for "x", the feed rows from
    // toFeedItems, then one FiveAdItem.
    fun setSections(sections: List<Triple<Section, String?, List<PostData>>>) {
        val contentItems = arrayListOf<Item<*>>()

        sections.forEach { (section, sectionSlug, data) ->
            when (section.type) {
                "posts" -> {
                    // An empty posts section adds nothing, not even its spacer or header; a blank
                    // slug only skips the header.
                    if (!data.isNullOrEmpty()) {
                        contentItems.add(
                            SpaceItem(R.dimen.space_8dp)
                        )
                        if (!sectionSlug.isNullOrBlank()) {
                            contentItems.add(
                                SectionHeaderItem(sectionSlug)
                            )
                        }
                        contentItems.addAll(toFeedItems(data))
                    }
                }
                "placeholder" -> {
                    // Placeholder views other than these two, and section types other than posts
                    // and placeholder, add no row.
                    when (section.view) {
                        "five-video-ad" -> {
                            contentItems.add(
                                FiveAdItem(
                                    slug,
                                    showTitle = true,
                                    userPreferences = adSettings
                                )
                            )
                        }
                        "rfp-wide" -> {
                            // One footer ad row per PostData in the placeholder's data.
                            contentItems.addAll(
                                data.map { postData ->
                                    PostFooterAdItem(postData) {
                                        actionEvents.setValueOnMain(it)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }

        // update replaces the tail content as a whole, so sections left out of a later call
        // disappear.
        contentSection.items = contentItems
    }

    // True shows a progress row as the root footer, false restores plain spacing; both use the
    // same bottom-margin dimension.
    fun setLayoutBottomMargin(isHidden: Boolean) {
        if (isHidden) {
            rootAdapter.setFooter(
                ProgressBarItem(R.dimen.layout_bottom_margin)
            )
        } else {
            rootAdapter.setFooter(
                SpaceItem(R.dimen.layout_bottom_margin)
            )
        }
    }

    // Fills header, link and writer sections; apart from the header, these rows show only while
    // sectionsVisible is true.
    fun bindPost(post: Post) {
        headerSection.items = listOf(
            PostHeaderImageModel(
                resources = application.resources,
                customColors = post.custom_colors,
                cover = post.cover,
                autoPlay = adSettings.videoAutoPlayEnabled,
                title = post.title,
            ),
            PostHeaderSummaryModel(
                resources = application.resources,
                post = post,
            ) {
                actionEvents.setValueOnMain(it)
            },
        )

        linkSection.items = mutableListOf<Item<*>>().apply {
            // The original-site row is skipped for a null or blank URL; the share row is always
            // added, so linkSection is never empty after bindPost.
            if (!post.original_url.isNullOrBlank()) {
                add(
                    OriginalSiteUrlFooter(post.original_url) {
                        actionEvents.setValueOnMain(it)
                    }
                )
            }
            add(ShareButtonFooter {
                actionEvents.setValueOnMain(it)
            })
        }

        writerSection.items = mutableListOf<Item<*>>().apply {
            add(
                WriterFooter(post.writer) {
                    actionEvents.setValueOnMain(it)
                }
            )
            add(
                TagsFooter(post.post_tags) {
                    actionEvents.setValueOnMain(it)
                }
            )
            add(
                ContactAboutFooter(clickListener = {
                    actionEvents.setValueOnMain(it)
                })
            )
        }

        // Lets the RecyclerView restore saved scroll state now that the header rows exist.
        setStateRestorationPolicy(StateRestorationPolicy.PREVENT_WHEN_EMPTY)
    }

    // Scans every flattened row, not only those on screen, and for each picture whose photoId
    // equals targetId posts setFavorite to the RecyclerView's queue; with no RecyclerView set,
    // nothing changes.
    fun updatePictureItemsById(
        targetId: Long,
        visible: Boolean,
    ) {
        val items = (0 until itemCount).map(::getItem)
            .filterIsInstance<PostElementPictureItem>()
            .filter { targetId == it.photoId }

        items.forEach { item ->
            recyclerView?.post {
                item.setFavorite(visible)
            }
        }
    }

    // Works like updatePictureItemsById but matches writer footers by their writer's slug; the
    // slug parameter shadows the adapter's own slug field.
    fun updateWriterItemsBySlug(
        slug: String,
        visible: Boolean,
    ) {
        val items = (0 until itemCount).map(::getItem)
            .filterIsInstance<WriterFooter>()
            .filter { slug == it.getWriter()?.slug }

        items.forEach { item ->
            recyclerView?.post {
                item.setFavorite(visible)
            }
        }
    }
}
