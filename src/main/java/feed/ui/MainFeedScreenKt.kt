/*
 * Builds the home feed screen from a view model scoped to the hosting activity. Male profiles get
 * a banner campaign request and a banner pager above the profile list; every other profile gets
 * the list alone. Profiles arrive as a paging flow that FeedPagerContent hands to PagingContent,
 * which shows a loading text, an error view or MainFeedPager with its cards. Once the list reaches
 * its last item and an append load has failed, FeedBlockerSheet uses findLimitReason to choose a
 * photo-upload sheet or a see-plans sheet. Analytics events are logged along the way, and every
 * user choice goes back to the view model's onAction as a HomeAction.
 */
package feed.ui

import app.analytics.events.HomeAction
import app.analytics.AnalyticsEventLogger
import android.content.Context
import android.preference.PreferenceManager
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.AppInstance
import blocker.FemaleNoPhotoBlockerSheet
import feed.blocker.SeePlansBlocker as UnpaidMaleBlockerSheet
import matrimony.usecase.GetBannerCampaignUseCase
import nudges.NudgeConfig as FeedConfig
import app.analytics.params.AnalyticsEventBuilder
import paging.PagingErrorView as FeedErrorView
import paging.PagingContent
import feed.observers.ProfileCard as FeedProfileCard
import dramerel.PagingLazyColumn
import dramerel.ErrorRetry
import matrimony.Gender
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import feedlimit.LimitReason
import lokal.feature.matrimony.datamodels.home.feed.MainFeedLimitException
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel
import lokal.libraries.common.api.datamodels.banner.BannerImage
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import photo.PhotoAction as Photo
import membership.ui.AlertTextStyles as AppTypography
import utils.CampaignUtils

@Composable
fun MainFeedList(
) {
    // Keyed on Unit, so the screen view is logged once each time MainFeedList enters the
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsEventLogger.logScreenView("viewed_home_screen", "home_screen", null, "home_tab")
    }

    val context: Context = LocalContext.current
    // The cast throws ClassCastException for any Context that is not a ComponentActivity; passing
    // the activity to hiltViewModel gives every caller in the same activity the same view model
    // instance.
    val activity = context as ComponentActivity
    val viewModel: MainFeedViewModel = hiltViewModel(activity)

    // This is called directly in the composable body, so it runs on each recomposition of
    // MainFeedList, not once.
    viewModel.load(null)

    // The flag starts false and is only ever set to true by the effect below, so the nudge never
    // appears on the first frame and nothing here hides it again.
    val showProfileDialog = remember { mutableStateOf(false) }
    
    if (showProfileDialog.value) {
        PaymentNudgeMainFeed(
            { action -> viewModel.onAction(action) },
            viewModel.paymentFlow,
            viewModel.selfProfile
        )
    }

    // Shows the campaign dialog unless another campaign UI variant is configured
    LaunchedEffect(Unit) {
        if (viewModel.selfProfile.isEligibleForCampaign && CampaignUtils.isCampaignActive(AppInstance.application)) {
            val application = AppInstance.application
            // A null application skips the preference check and shows the dialog. Otherwise a
            // missing key falls back to 3, so a stored 3 or no value shows the dialog, while a
            // stored 2 does not.
            if (application == null ||
                (PreferenceManager.getDefaultSharedPreferences(application)
                    ?.getInt("campaign_ui_variant_new", 3) ?: 3) == 3
            ) {
                showProfileDialog.value = true
            }
        }
    }

    val myProfile = viewModel.selfProfile
    val isMale = myProfile.isMale()

    if (isMale) {
        // The fetch is issued from the composable body whenever isCampaignLoaded is false at
        // composition time, so it can repeat on recompositions until that flag changes.
        if (!viewModel.isCampaignLoaded) {
            val gender = viewModel.selfProfile.gender
            // Both values fall back to their defaults when the application is null or the key is
            // absent; the variant default of 3 matches the one used in the dialog check above.
            val cpId = AppInstance.application
                ?.let { PreferenceManager.getDefaultSharedPreferences(it) }
                ?.getInt("campaign_id", 1) ?: 1
            val uiTypeCampaignVariant = AppInstance.application
                ?.let { PreferenceManager.getDefaultSharedPreferences(it) }
                ?.getInt("campaign_ui_variant_new", 3) ?: 3
            val params = GetBannerCampaignUseCase.Input(
                cpId,
                gender?.genderType ?: Gender.NEUTRAL.genderType,
                campaignUIVariant = uiTypeCampaignVariant
            )
            // Only the second callback does anything, passing the result to onCampaignResult; the
            // first and third are empty.
            viewModel.requestHandler.fetchDataWithInput(
                viewModel.bannerCampaignUseCase,
                params,
                {},
                { result -> viewModel.onCampaignResult(result) },
                {}
            )
        }
        MainFeedColumn(
            bannersFlow = viewModel.banners,
            profilesFlow = viewModel.feed,
            config = viewModel.nudgeConfig,
            onAction = { action -> viewModel.onAction(action) }
        )
    } else {
        // This path shows no banners and gets its own fresh list state.
        FeedPagerContent(
            profilesFlow = viewModel.feed,
            config = viewModel.nudgeConfig,
            listState = rememberLazyListState(),
            onAction = { action -> viewModel.onAction(action) }
        )
    }
}

@Composable
fun MainFeedPager(
    profileState: LazyPagingItems<MatrimonyProfile>,
    config: FeedConfig,
    listState: LazyListState,
    onAction: (HomeAction) -> Unit,
) {
    // The same state object is handed to PaginatedContentEffect, so anything that effect writes is
    // seen by the scroll check below.
    val hasScrolled = remember { mutableStateOf(false) }
    LaunchedEffect(listState) { PaginatedContentEffect(listState, hasScrolled) }
    val firstVisibleIndex = remember { derivedStateOf(FeedStateGetter(listState)) }
    // Restarts whenever either key changes. It jumps to the top only if the user has not scrolled,
    // the first visible index is 0 and at least one item is loaded; with itemCount 0 nothing
    // happens.
    LaunchedEffect(firstVisibleIndex.value, hasScrolled.value) {
        if (!hasScrolled.value && firstVisibleIndex.value == 0 && profileState.itemCount > 0) {
            listState.scrollToItem(0)
        }
    }
    // With no keys, remember keeps the first LazyPagingItems passed in, so the list keeps reading
    // that instance while the retry footer and blocker sheet use the current profileState.
    val rememberedItems = remember { profileState }
    PagingLazyColumn(
        rememberedItems,
        { profile: MatrimonyProfile -> profile.id },
        listState,
        { profile -> FeedProfileCard(profile, config, onAction) },
        footerContent = { ErrorRetry.showRetry(onRetry = { profileState.refresh() }) },
        errorCondition = HasProfileCheck(rememberedItems)
    )
    FeedBlockerSheet(
        profileState = profileState,
        listState = listState,
        onAction = onAction
    )
}

@Composable
fun MainFeedColumn(
    bannersFlow: StateFlow<List<BannerImage>>,
    profilesFlow: Flow<PagingData<MatrimonyProfile>>,
    config: FeedConfig,
    onAction: (HomeAction) -> Unit,
) {
    // A StateFlow's current value seeds the state, so banners are available on the first frame.
    val banners = bannersFlow.collectAsState()
    val listState = rememberLazyListState()
    // Banners are only shown while the feed is scrolled to its first item
    val showBanners = remember {
        derivedStateOf { listState.firstVisibleItemIndex == 0 && banners.value.isNotEmpty() }
    }
    Column {
        AnimatedVisibility(visible = showBanners.value) {
            FeedItemsList(
                items = banners.value,
                onAction = onAction
            )
        }
        Box {
            // This listState is the one showBanners reads, so scrolling the feed past its first
            // item hides the banner pager.
            FeedPagerContent(
                profilesFlow = profilesFlow,
                config = config,
                listState = listState,
                onAction = { action -> onAction(action) }
            )
        }
    }
}

@Composable
fun FeedPagerContent(
    profilesFlow: Flow<PagingData<MatrimonyProfile>>,
    config: FeedConfig,
    listState: LazyListState,
    onAction: (HomeAction) -> Unit,
) {
    // This separate LazyPagingItems is used only by the error view's retry, while PagingContent
    // collects the raw flow itself.
    val profileState = profilesFlow.collectAsLazyPagingItems()
    PagingContent(
        profilesFlow,
        itemContent = { items -> MainFeedPager(items, config, listState, onAction) },
        placeholder = { FeedLoadingIndicator() },
        emptyContent = { FeedLoadingIndicator() },
        errorContent = { FeedErrorView(onRetry = { profileState.retry() }) }
    )
}

@Composable
fun FeedBlockerSheet(
    profileState: LazyPagingItems<MatrimonyProfile>,
    listState: LazyListState,
    onAction: (HomeAction) -> Unit,
) {
    // The blocker is only considered once the last feed item is visible
    val isAtEnd = remember {
        derivedStateOf {
            // With nothing visible the index is -1, and an empty list has totalItemsCount 0, so -1
            // == -1 also counts as at the end. With 10 items, a last visible index of 9 means at
            // the end.
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            (lastVisible?.index ?: -1) == listState.layoutInfo.totalItemsCount - 1
        }
    }
    // Returning early removes the sheet and its logging effect whenever the user scrolls away from
    // the end.
    if (!isAtEnd.value) return
    // Both branches need an append error. findLimitReason checks refresh first, so a refresh
    // error's reason wins. Any other reason, or no MainFeedLimitException, shows no sheet.
    if (profileState.loadState.append is LoadState.Error &&
        profileState.findLimitReason()?.code == LimitReason.FEMALE_NO_PHOTO.code
    ) {
        // This runs once each time the sheet enters the composition.
        LaunchedEffect(Unit) {
            AnalyticsEventLogger.logScreenView(
                "viewed_feed_blocker_bottomsheet",
                "home_screen",
                null,
                "home_tab"
            )
        }
        // Both callbacks log the same tap event, differing only in the source property, then send
        // FemaleAddPhotoAction with Gallery or Camera.
        FemaleNoPhotoBlockerSheet(
            onAddPhotoFromGallery = {
                val properties = AnalyticsEventBuilder()
                properties.setSource("gallery")
                AnalyticsEventLogger.logEvent(
                    "tap_upload_photo",
                    "tap",
                    "feed_blocker_bottomsheet",
                    "home_tab",
                    properties.bundle
                )
                onAction(HomeAction.SourcedAction.FemaleAddPhotoAction(Photo.Gallery))
            },
            onAddPhotoFromCamera = {
                val properties = AnalyticsEventBuilder()
                properties.setSource("camera")
                AnalyticsEventLogger.logEvent(
                    "tap_upload_photo",
                    "tap",
                    "feed_blocker_bottomsheet",
                    "home_tab",
                    properties.bundle
                )
                onAction(HomeAction.SourcedAction.FemaleAddPhotoAction(Photo.Camera))
            }
        )
    } else {
        if (profileState.loadState.append is LoadState.Error &&
            profileState.findLimitReason()?.code == LimitReason.UNPAID_MALE.code
        ) {
            UnpaidMaleBlockerSheet(
                onSeePlans = {
                    AnalyticsEventLogger.logEvent(
                        "tap_blocker_payment_cta",
                        "tap",
                        "exhausted_feed_sheet",
                        "home_tab",
                        null
                    )
                    onAction(HomeAction.SourcedAction.SeePlansAction("exhausted_feed_sheet"))
                }
            )
        }
    }
}


@Composable
fun FeedLoadingIndicator(modifier: Modifier = Modifier) {
    // Full width is applied before the caller's modifier, so caller modifiers add to it rather
    // than replace it.
    Box(
        modifier = Modifier.fillMaxWidth().then(modifier),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(2132017251),
            color = Color.Black,
            style = AppTypography.bodyRegular
        )
    }
}

@Composable
fun FeedItemsList(
    items: List<BannerImage>,
    onAction: (HomeAction) -> Unit
) {
    // The page count lambda reads items.size each time it is called, so the pager follows changes
    // in the banner list.
    val pagerState = rememberPagerState(pageCount = { items.size })
    val context: Context = LocalContext.current
    // Seeded once from the current wall-clock time; with no keys it is not recomputed on
    // recomposition.
    val remainingTime = remember {
        mutableLongStateOf(CampaignUtils.remainingTime(context, System.currentTimeMillis()))
    }
    // Subtracts one second each second while FeedItemsList is composed, and stops when it leaves;
    // it starts even if items is empty, because it comes before the return.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1000L)
            remainingTime.longValue -= 1000L
        }
    }
    // The return comes after the remember and effect calls so they are always made in the same
    // order; an empty list draws nothing.
    if (items.isEmpty()) return
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp)
            .clickable { onAction(HomeAction.SourcedAction.SeePlansAction("home_banner")) }
    ) { page ->
        BannerPagerContent(items, context, remainingTime, pagerState)(this, page)
    }
}

// Limit reason carried by the first failed load state (refresh, then append, then prepend)
fun <T : Any> LazyPagingItems<T>.findLimitReason(): LimitReason? {
    val error = loadState.refresh as? LoadState.Error
        ?: loadState.append as? LoadState.Error
        ?: loadState.prepend as? LoadState.Error
    val throwable = error?.error
    // Returns null when no state is an error or when the first error is not a
    // MainFeedLimitException.
    return (throwable as? MainFeedLimitException)?.limitReason
}
