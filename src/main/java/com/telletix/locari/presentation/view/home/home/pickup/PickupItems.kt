package com.telletix.locari.presentation.view.home.home.pickup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.post.model.ArticleViewType
import com.telletix.locari.R
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.common.BannerPost
import com.telletix.locari.data.model.common.CardPosts
import com.telletix.locari.data.model.common.Collections
import com.telletix.locari.data.model.common.FeaturePosts
import com.telletix.locari.data.model.common.FutureTitleLabel
import com.telletix.locari.data.model.common.LargeCard
import com.telletix.locari.data.model.common.ListPost
import com.telletix.locari.data.model.common.PremiumPost
import com.telletix.locari.data.model.common.RankPosts
import com.telletix.locari.data.model.common.RecommendPost
import com.telletix.locari.data.model.common.Space
import com.telletix.locari.data.model.common.TitleLabel
import com.telletix.locari.data.model.common.TrendingPostTags
import com.telletix.locari.data.model.common.VerticalPosts
import com.telletix.locari.provider.FeedbackDisplay
import presentation.component.AdsBanner
import presentation.component.PostCard
import presentation.component.PostCollectionCard
import components.PostListItem
import presentation.component.PostPremiumDisplay
import presentation.component.PostRecommendCard
import presentation.component.PostVerticalCard
import components.PrIcon
import components.Section
import presentation.component.TagPostsCard
import components.featureSectionLabel
import components.futureSectionLabel
import app.feed.ClickEvent2
import extensions.isDarkColor
import extensions.onImpression
import extensions.onLoadMore
import extensions.onViewableImpression
import extensions.resolveThemeColor
import extensions.resolveThemeColorOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import ui.load.Pagination
import scrollbar.LazyColumnScrollbar
import app.defaults.AppColors

@Composable
internal fun CollectionsItem(
    section: Collections,
    modifier: Modifier = Modifier,
    performClickCallback: (ClickEvent2) -> Unit,
) {
    // The background comes before horizontalScroll, so it colours the visible row. The padding
    // comes after it, so it scrolls with the cards and pads the first and last card by 16dp.
    // spacedBy centres the cards when they fit and leaves 8dp between them.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(section.bgColor.resolveThemeColor())
            .horizontalScroll(rememberScrollState())
            .padding(top = 16.dp, bottom = 24.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
    ) {
        // Collections send no impression events, only clicks.
        section.collections.forEach { collection ->
            PostCollectionCard(
                collection = collection,
                modifier = Modifier.width(268.dp),
                isDarkBackground = isDarkColor(section.bgColor.resolveThemeColor()),
                onClick = { performClickCallback(ClickEvent2.ClickCollection(collection)) },
            )
        }
    }
}

@Composable
internal fun FeaturePostsItem(
    section: FeaturePosts,
    modifier: Modifier = Modifier,
    index: Int,
    sendSeeEvent: (Int, PostData) -> Unit,
    setActiveImp: (Int, PostData) -> Unit,
    performClickCallback: (ClickEvent2) -> Unit,
) {
    // The resolved colour fills the whole Section, including the PR label area below the row.
    val bgColor = section.bgColor.resolveThemeColor()
    Section(
        modifier,
        Dp.Unspecified,
        background = bgColor,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(top = 16.dp, bottom = 24.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        ) {
            section.postDataList.forEach { postData ->
                PostCard(
                    postData = postData,
                    modifier = Modifier
                        .onImpression(postData) { sendSeeEvent(index, postData) }
                        .onViewableImpression(postData) { setActiveImp(index, postData) }
                        .width(164.dp),
                    isSmall = true,
                    isDarkBackground = isDarkColor(section.bgColor.resolveThemeColor()),
                    onClick = { performClickCallback(ClickEvent2.ClickPost(postData)) },
                )
            }
        }
        // The PR label appears only for sections flagged as ads, below the scrolling row and
        // aligned to the end.
        if (section.isAd) {
            PrIcon(
                text = stringResource(R.string.common_pr),
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                color = section.descColor.resolveThemeColorOrNull(null),
            )
        }
    }
}

@Composable
internal fun LargeCardItem(
    section: LargeCard,
    modifier: Modifier = Modifier,
    index: Int,
    sendSeeEvent: (Int, PostData) -> Unit,
    setActiveImp: (Int, PostData) -> Unit,
    performClickCallback: (ClickEvent2) -> Unit,
) {
    val postData = section.postData
    Section(
        modifier,
        480.dp,
    ) {
        PostCard(
            postData = postData,
            onClick = { performClickCallback(ClickEvent2.ClickPost(postData)) },
            isComment = postData.view?.type() == ArticleViewType.LARGE_CARD_WITH_COMMENT,
            isDarkBackground = false,
            modifier = Modifier
                .onImpression(postData) { sendSeeEvent(index, postData) }
                .onViewableImpression(postData) { setActiveImp(index, postData) }
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        )
    }
}

@Composable
internal fun PremiumPostItem(
    section: PremiumPost,
    modifier: Modifier = Modifier,
    index: Int,
    sendSeeEvent: (Int, PostData) -> Unit,
    setActiveImp: (Int, PostData) -> Unit,
    performClickCallback: (ClickEvent2) -> Unit,
) {
    val postData = section.postData
    Section(
        modifier,
        Dp.Unspecified,
    ) {
        PostPremiumDisplay(
            postData = postData,
            modifier = Modifier
                .onImpression(postData) { sendSeeEvent(index, postData) }
                .onViewableImpression(postData) { setActiveImp(index, postData) },
            onClick = { performClickCallback(ClickEvent2.ClickPost(postData)) },
        )
    }
}

@Composable
internal fun SpaceItem(
    section: Space,
) {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(section.height)
            .background(section.bgColor.resolveThemeColor()),
    )
}

@Composable
internal fun TitleLabelItem(
    section: TitleLabel,
) {
    Section(
        background = section.bgColor.resolveThemeColor(),
    ) {
        // Padding above and below the label comes from the section, so the server-side layout
        // controls vertical rhythm.
        featureSectionLabel(
            modifier = Modifier.padding(top = section.paddingTop, bottom = section.paddingBottom),
            title = section.title,
            subTitle = section.subtitle,
            titleColor = section.titleColor.resolveThemeColorOrNull(null),
            subTitleColor = section.subtitleColor.resolveThemeColorOrNull(null),
        )
    }
}

@Composable
internal fun FutureTitleLabelItem(
    section: FutureTitleLabel,
) {
    Section(
        background = section.bgColor.resolveThemeColor(),
    ) {
        // Unlike TitleLabelItem, this label also carries a description and its colour.
        futureSectionLabel(
            modifier = Modifier.padding(top = section.paddingTop, bottom = section.paddingBottom),
            title = section.title,
            subTitle = section.subtitle,
            titleColor = section.titleColor.resolveThemeColorOrNull(null),
            subTitleColor = section.subtitleColor.resolveThemeColorOrNull(null),
            desc = section.desc,
            descColor = section.descColor.resolveThemeColorOrNull(null),
        )
    }
}

/**
 * Renders the pickup feed with pull-to-refresh, the initial spinner, paging and scroll-to-top. All
 * impression and click handling is delegated to the callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun TopFeedPage(
    viewModel: PickupViewModel,
    snackbarManager: FeedbackDisplay,
    scrollToTop: Flow<Boolean>,
    sendSeeEvent: (index: Int, PostData) -> Unit,
    setActiveImp: (Int, PostData) -> Unit,
    performClickCallback: (ClickEvent2) -> Unit,
) {
    // Both states are collected only while the lifecycle is at least STARTED, so the page stops
    // observing when it is in the background.
    val feedState by viewModel.uiState.collectAsStateWithLifecycle()
    val tabState by viewModel.loadingState.collectAsStateWithLifecycle()
    val list = feedState.data
    val isEnableLoadMore = feedState.isEnableLoadMore
    val nestedScrollConnection = rememberNestedScrollInteropConnection()

    // Requests the next page at the end of the list unless a load is already running
    val listState = rememberLazyListState().onLoadMore {
        // Load-more is requested only while no Initial, Refresh or LoadMore fetch is running, so
        // reaching the end during a refresh or an earlier page load does not queue a second
        // request.
        if (tabState == Pagination.None) {
            viewModel.fetch(Pagination.LoadMore)
        }
    }

    // The refreshing flag follows tabState, so the indicator stays visible until the view model
    // leaves Pagination.Refresh, not just until the gesture ends.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = tabState == Pagination.Refresh,
        onRefresh = { viewModel.fetch(Pagination.Refresh) },
    )

    // Keyed on the flow instance, so collection restarts only if viewModel.eventFlow is replaced.
    // handleEvent receives listState so events can move the list.
    LaunchedEffect(viewModel.eventFlow) {
        viewModel.eventFlow.collect {
            handleEvent(it, snackbarManager, listState, viewModel)
        }
    }

    // collectLatest cancels a scroll still in progress when a newer signal arrives. False values
    // are ignored, and scrollToItem jumps without animating.
    LaunchedEffect(Unit) {
        scrollToTop.collectLatest {
            if (it) listState.scrollToItem(0)
        }
    }

    // The interop connection passes nested scroll deltas to an enclosing View-based scrolling
    // parent. It sits outside pullRefresh in the modifier chain.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .nestedScroll(nestedScrollConnection)
            .pullRefresh(pullRefreshState)
    ) {
        // The indicator is declared before the list, which would otherwise draw over it.
        // zIndex(1000f) keeps it on top of every feed item.
        PullRefreshIndicator(
            refreshing = tabState == Pagination.Refresh,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .zIndex(1000f),
            contentColor = MaterialTheme.colors.primary,
        )
        // The bias is 0 horizontally and -0.2 vertically, which places the spinner slightly above
        // centre. With 1000px of free height its top sits at (1 - 0.2) / 2 × 1000 = 400px.
        AnimatedVisibility(
            visible = tabState == Pagination.Initial,
            modifier = Modifier
                .align(BiasAlignment(0f, -0.2f))
                .zIndex(1000f),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            CircularProgressIndicator()
        }

        // A null list means no page has loaded yet, which is distinct from an empty feed.
        if (list == null) {
            // While the feed is still null this scrollable placeholder fills the page, so a pull
            // gesture has scrollable content to start from and pullRefresh can react before the
            // first page arrives. An empty list goes to the LazyColumn branch instead.
            Box(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) // holder item
        } else {
            LazyColumnScrollbar(
                listState,
                thickness = 4.dp,
                padding = 0.dp,
                thumbColor = AppColors.scrollbarThumb().copy(alpha = 0.5f),
            ) {
                // Navigation bar insets become content padding, so the last item can scroll clear
                // of the system bar instead of staying under it.
                LazyColumn(
                    state = listState,
                    contentPadding = WindowInsets.navigationBars.asPaddingValues(),
                ) {
                    // index is the section's position in the feed, and every post inside one
                    // section reports that same index to sendSeeEvent and setActiveImp.
                    itemsIndexed(list) { index, section ->
                        val modifier = Modifier
                        // A section whose type matches none of these branches composes nothing and
                        // takes no height.
                        when (section) {
                            is ListPost -> ListPostItem(
                                section = section,
                                modifier = modifier,
                                index = index,
                                sendSeeEvent = sendSeeEvent,
                                setActiveImp = setActiveImp,
                                performClickCallback = performClickCallback,
                            )
                            is TitleLabel -> TitleLabelItem(
                                section = section,
                            )
                            is RecommendPost -> RecommendPostItem(
                                section = section,
                                modifier = modifier,
                                index = index,
                                sendSeeEvent = sendSeeEvent,
                                setActiveImp = setActiveImp,
                                performClickCallback = performClickCallback,
                            )
                            is CardPosts -> CardPostsItem(
                                section = section,
                                modifier = modifier,
                                index = index,
                                sendSeeEvent = sendSeeEvent,
                                setActiveImp = setActiveImp,
                                performClickCallback = performClickCallback,
                            )
                            is Space -> SpaceItem(
                                section = section,
                            )
                            is LargeCard -> LargeCardItem(
                                section = section,
                                modifier = modifier,
                                index = index,
                                sendSeeEvent = sendSeeEvent,
                                setActiveImp = setActiveImp,
                                performClickCallback = performClickCallback,
                            )
                            is TrendingPostTags -> TrendingPostTagsItem(
                                section = section,
                                modifier = modifier,
                                index = index,
                                sendSeeEvent = sendSeeEvent,
                                setActiveImp = setActiveImp,
                                performClickCallback = performClickCallback,
                            )
                            is FeaturePosts -> FeaturePostsItem(
                                section = section,
                                modifier = modifier,
                                index = index,
                                sendSeeEvent = sendSeeEvent,
                                setActiveImp = setActiveImp,
                                performClickCallback = performClickCallback,
                            )
                            is FutureTitleLabel -> FutureTitleLabelItem(
                                section = section,
                            )
                            is VerticalPosts -> VerticalPostsItem(
                                section = section,
                                modifier = modifier,
                                index = index,
                                sendSeeEvent = sendSeeEvent,
                                setActiveImp = setActiveImp,
                                performClickCallback = performClickCallback,
                            )
                            is RankPosts -> RankPostsItem(
                                section = section,
                                modifier = modifier,
                                index = index,
                                sendSeeEvent = sendSeeEvent,
                                setActiveImp = setActiveImp,
                                performClickCallback = performClickCallback,
                            )
                            is Collections -> CollectionsItem(
                                section = section,
                                modifier = modifier,
                                performClickCallback = performClickCallback,
                            )
                            is PremiumPost -> PremiumPostItem(
                                section = section,
                                modifier = modifier,
                                index = index,
                                sendSeeEvent = sendSeeEvent,
                                setActiveImp = setActiveImp,
                                performClickCallback = performClickCallback,
                            )
                            is BannerPost -> BannerPostItem(
                                section = section,
                                modifier = modifier,
                                index = index,
                                sendSeeEvent = sendSeeEvent,
                                setActiveImp = setActiveImp,
                                performClickCallback = performClickCallback,
                            )
                        }
                    }

                    // The trailing spinner is added only while more pages may exist. It is a
                    // separate item after the sections and is never passed to the callbacks.
                    if (isEnableLoadMore) {
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun TrendingPostTagsItem(
    section: TrendingPostTags,
    modifier: Modifier = Modifier,
    index: Int,
    sendSeeEvent: (Int, PostData) -> Unit,
    setActiveImp: (Int, PostData) -> Unit,
    performClickCallback: (ClickEvent2) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(section.bgColor.resolveThemeColor())
            .horizontalScroll(rememberScrollState())
            .padding(top = 16.dp, bottom = 24.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
    ) {
        // Each tag card renders its posts through the slot lambda. Impressions are tracked per
        // post but reported with the section's feed index.
        section.tags.forEach { postTagWithPostData ->
            TagPostsCard(
                tagName = postTagWithPostData.name,
                posts = postTagWithPostData.postDataList,
                modifier = Modifier.width(280.dp),
                isAd = postTagWithPostData.isAd,
                isDarkBackground = isDarkColor(section.bgColor.resolveThemeColor()),
                postData = { postData ->
                    PostListItem(
                        postData = postData,
                        modifier = Modifier
                            .onImpression(postData) { sendSeeEvent(index, postData) }
                            .onViewableImpression(postData) { setActiveImp(index, postData) },
                        isSmall = true,
                        onClick = { performClickCallback(ClickEvent2.ClickPost(postData)) },
                    )
                }
            )
        }
    }
}

/**
 * The ad banner reports impressions and clicks through the same callbacks as ordinary posts.
 */
@Composable
internal fun BannerPostItem(
    section: BannerPost,
    modifier: Modifier = Modifier,
    index: Int,
    sendSeeEvent: (Int, PostData) -> Unit,
    setActiveImp: (Int, PostData) -> Unit,
    performClickCallback: (ClickEvent2) -> Unit,
) {
    val postData = section.postData
    Section(
        modifier = modifier,
    ) {
        AdsBanner(
            postData,
            modifier = Modifier
                .onImpression(postData) { sendSeeEvent(index, postData) }
                .onViewableImpression(postData) { setActiveImp(index, postData) },
            onClick = { performClickCallback(ClickEvent2.ClickPost(postData)) },
        )
    }
}

@Composable
internal fun CardPostsItem(
    section: CardPosts,
    modifier: Modifier = Modifier,
    index: Int,
    sendSeeEvent: (Int, PostData) -> Unit,
    setActiveImp: (Int, PostData) -> Unit,
    performClickCallback: (ClickEvent2) -> Unit,
) {
    Section {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Every card has weight 1, so cards share the width left after the 16dp gaps. On a
            // 360dp screen the row has 360 - 32 = 328dp, and two cards get (328 - 16) / 2 = 156dp
            // each.
            section.postDataList.forEach { postData ->
                PostCard(
                    postData = postData,
                    onClick = { performClickCallback(ClickEvent2.ClickPost(postData)) },
                    isSmall = true,
                    isDarkBackground = false,
                    modifier = Modifier
                        .onImpression(postData) { sendSeeEvent(index, postData) }
                        .onViewableImpression(postData) { setActiveImp(index, postData) }
                        .weight(1.0f),
                )
            }

            // keeps a lone last card at half width
            if (section.postDataList.size % 2 == 1) {
                // The Spacer takes one weight slot like a card. Inside a 328dp row with one post,
                // (328 - 16) / 2 gives the card and the spacer 156dp each.
                Spacer(modifier = Modifier.weight(1.0f))
            }
        }
    }
}

@Composable
internal fun RankPostsItem(
    section: RankPosts,
    modifier: Modifier = Modifier,
    index: Int,
    sendSeeEvent: (Int, PostData) -> Unit,
    setActiveImp: (Int, PostData) -> Unit,
    performClickCallback: (ClickEvent2) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(section.bgColor.resolveThemeColor())
            .horizontalScroll(rememberScrollState())
            .padding(top = 16.dp, bottom = 24.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
    ) {
        section.postDataList.forEach { postData ->
            PostCard(
                postData = postData,
                modifier = Modifier
                    .onImpression(postData) { sendSeeEvent(index, postData) }
                    .onViewableImpression(postData) { setActiveImp(index, postData) }
                    .width(144.dp),
                isSmall = true,
                rank = postData.index,
                isDarkBackground = isDarkColor(section.bgColor.resolveThemeColor()),
                onClick = { performClickCallback(ClickEvent2.ClickPost(postData)) },
            )
        }
    }
}

@Composable
internal fun ListPostItem(
    section: ListPost,
    modifier: Modifier = Modifier,
    index: Int,
    sendSeeEvent: (Int, PostData) -> Unit,
    setActiveImp: (Int, PostData) -> Unit,
    performClickCallback: (ClickEvent2) -> Unit,
) {
    val postData = section.postData
    Section(
        modifier = modifier,
        background = section.bgColor.resolveThemeColor(),
    ) {
        PostListItem(
            postData = postData,
            modifier = Modifier
                .onImpression(postData) { sendSeeEvent(index, postData) }
                .onViewableImpression(postData) { setActiveImp(index, postData) },
            onClick = { performClickCallback(ClickEvent2.ClickPost(postData)) },
        )
        // A divider inset by 16dp on both sides follows every list post, including the last one
        // before a different section.
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppColors.divider(),
        )
    }
}

@Composable
fun RecommendPostItem(
    section: RecommendPost,
    modifier: Modifier = Modifier,
    index: Int,
    sendSeeEvent: (Int, PostData) -> Unit,
    setActiveImp: (Int, PostData) -> Unit,
    performClickCallback: (ClickEvent2) -> Unit,
) {
    Section(
        modifier = modifier,
        background = section.bgColor.resolveThemeColor()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            section.postDataList.forEach { postData ->
                PostRecommendCard(
                    postData = postData,
                    modifier = Modifier
                        .onImpression(postData) { sendSeeEvent(index, postData) }
                        .onViewableImpression(postData) { setActiveImp(index, postData) }
                        .weight(1.0f),
                    onClick = {
                        performClickCallback(ClickEvent2.ClickPost(postData))
                    },
                )
            }

            // keeps a lone last card at half width
            if (section.postDataList.size % 2 == 1) {
                Spacer(modifier = Modifier.weight(1.0f))
            }
        }
    }
}

@Composable
internal fun VerticalPostsItem(
    section: VerticalPosts,
    modifier: Modifier = Modifier,
    index: Int,
    sendSeeEvent: (Int, PostData) -> Unit,
    setActiveImp: (Int, PostData) -> Unit,
    performClickCallback: (ClickEvent2) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(section.bgColor.resolveThemeColor())
            .horizontalScroll(rememberScrollState())
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
    ) {
        section.postDataList.forEach { postData ->
            PostVerticalCard(
                postData = postData,
                modifier = Modifier
                    .onImpression(postData) { sendSeeEvent(index, postData) }
                    .onViewableImpression(postData) { setActiveImp(index, postData) }
                    .width(144.dp),
                isDarkBackground = isDarkColor(section.bgColor.resolveThemeColor()),
                onClick = { performClickCallback(ClickEvent2.ClickPost(postData)) },
            )
        }
    }
}
