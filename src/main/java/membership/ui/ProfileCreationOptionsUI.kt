/*
 * Renders one step of the profile creation flow. ProfileCreationScreen looks up the step's config,
 * handles system back and stamps every analytics event with the step's label before handing layout
 * to ScreenBody. ScreenBody stacks a header, an optional animated search field and the item list.
 * Tapping an item starts a save on the IO dispatcher and logs a tap at once. On search steps the
 * shared searchActive state decides what shows: the debounced search sets it from its result, and
 * when it is false the list gives way to SectionLayout.
 */
package membership.ui

import app.analytics.params.AnalyticsEventBuilder
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationScreenType
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.libraries.common.analytics.EventType

/**
 * Wraps ItemColumn with 16 dp side insets; ScreenBody passes a topPadding of 8 below a search
 * field and 24 otherwise.
 */
@Composable
fun ItemListSection(
    list: List<ItemList?>,
    selected: Int?,
    onItemClick: (ItemList) -> Unit,
    topPadding: Int,
) {
    ItemColumn(
        modifier = Modifier.padding(start = 16.dp, top = topPadding.dp, end = 16.dp),
        list = list.filterNotNull(),
        selectedItemId = selected,
        onItemSelected = onItemClick
    )
}

@Composable
fun ProfileCreationScreen(
    viewModel: CreationViewModelV2,
    screenIndex: Int,
    onEvent: (PCEvent) -> Unit,
    onNavigateUp: () -> Unit,
) {
    val screenConfig = viewModel.getScreenConfig(screenIndex)
    // The label comes from lenientLabels keyed by the config's screenKey, so it can be null; it is
    // used as screenName and inside event names.
    val screenKey = lenientLabels[screenConfig.screenKey]

    // This handler is always enabled, so a system back press is taken here and does nothing when
    // canGoBack is false.
    BackHandler {
        if (viewModel.canGoBack()) {
            onEvent(PCEvent(eventName = "tap_back", eventType = EventType.Tap, screenName = screenKey))
            onNavigateUp()
        }
    }

    // Events coming up from the body get their screenName overwritten with the label, so inner
    // code need not set it; header back logs the same tap_back event as system back.
    ScreenBody(
        viewModel = viewModel,
        screenIndex = screenIndex,
        screenKey = screenKey,
        onEvent = { event ->
            event.screenName = screenKey
            onEvent(event)
        },
        onNavigateUp = {
            onEvent(PCEvent(eventName = "tap_back", eventType = EventType.Tap, screenName = screenKey))
            onNavigateUp()
        },
    )
}

@Composable
fun ScreenBody(
    viewModel: CreationViewModelV2,
    screenIndex: Int,
    screenKey: String?,
    onEvent: (PCEvent) -> Unit,
    onNavigateUp: () -> Unit,
) {
    val screenConfig = viewModel.getScreenConfig(screenIndex)
    // Starts true so the list shows until a search reports otherwise; the search launcher, the
    // empty action and the list condition below all share it.
    val searchActive = remember {
        mutableStateOf(true)
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(
            color = Color.White,
            shape = RectangleShape
        )) {

        SectionHeader(
            showBack = viewModel.canGoBack(),
            title = screenConfig.screenTitle,
            progress = { viewModel.getProgress() },
            onBack = onNavigateUp,
        )

        val topItemListPadding = if (screenConfig.screenType == ProfileCreationScreenType.LIST_WITH_SEARCH) {
            val animateSearch = remember { mutableStateOf(false) }

            // The Box always holds the placeholder, so the space stays reserved while the real
            // field expands from the start edge over 1200 ms with a 50 ms delay.
            Box {
                // Placeholder search field with no-op callbacks underneath the animated one
                SectionSearch(
                    modifier = Modifier.alpha(0f),
                    search = NoOpSearchCallback,
                    onEmpty = NoOpAction,
                    searchActive = false,
                    label = "",
                    onEvent = NoOpEventHandler,
                )

                androidx.compose.animation.AnimatedVisibility(
                    visible = animateSearch.value,
                    enter = expandHorizontally(
                        animationSpec = tween(durationMillis = 1200, delayMillis = 50),
                        expandFrom = Alignment.Start
                    ) + fadeIn(animationSpec = tween(durationMillis = 300, delayMillis = 50), initialAlpha = 0.3f)
                ) {
                    // The launcher and the empty action get the shared searchActive state, which
                    // lets a search result or a cleared query switch the list on or off.
                    SectionSearch(search = SearchLauncher(viewModel, screenConfig, searchActive),onEmpty = ScreenPositionAction(viewModel, searchActive),
                        searchActive = searchActive.value,
                        label = screenKey,
                        onEvent = onEvent,
                    )
                }
                // The first pass composes the field hidden; setting the flag here makes the next
                // recomposition show it, which runs the enter animation.
                animateSearch.value = true
            }
            8
        } else {
            24
        }

        val scope = rememberCoroutineScope()
        // Example: a LIST_WITH_SEARCH step shows the list while searchActive is true and
        // SectionLayout once it turns false; a plain LIST step always shows the list.
        when {
            (screenConfig.screenType == ProfileCreationScreenType.LIST ||
                    (screenConfig.screenType == ProfileCreationScreenType.LIST_WITH_SEARCH && searchActive.value)) -> {
                ItemListSection(
                    list = viewModel.screens.collectAsState().value[screenIndex].content.list,
                    selected = viewModel.profileFields[screenConfig.screenKey] as? Int,
                    topPadding = topItemListPadding,
                    onItemClick = { item ->
                        scope.launch(Dispatchers.IO) {
                            ProfileScreenSaveEffect(viewModel, screenConfig, item)
                        }
                        onEvent(
                            PCEvent(
                                eventName = "tap_$screenKey",
                                eventType = EventType.Tap,
                                properties = AnalyticsEventBuilder().apply {
                                    // The option parameter carries the tapped item's title.
                                    setOption(item.title)
                                }.bundle
                            )
                        )
                    },
                )
            }
            !searchActive.value -> {
                // Reached only when searchActive is false on a step that is not a plain LIST.
                SectionLayout()
                LaunchedEffect(Unit) {
                    onEvent(PCEvent(eventName = "viewed_unable_to_find_result", eventType = EventType.ScreenView, screenName = screenKey))
                }
            }
        }
    }
}

@Composable
fun SectionHeader(showBack: Boolean, title: String, progress: () -> Float, onBack: () -> Unit) {
    LoadingBar(
        modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
        progress = progress(),
    )

    val topTitlePadding = if (showBack) {
        IconButton(modifier =
        Modifier.padding(
            start = 4.dp,
            top = 8.dp,
            bottom = 8.dp
        ), onClick = onBack)
        16
    } else {
        80
    }

    ScreenTitle(
        text = title,
        modifier = Modifier
            .padding(start = 16.dp, top = topTitlePadding.dp, end = 16.dp)
            .testTag("profile_creation_options_screen"),
    )
}

@Composable
fun SectionSearch(
    modifier: Modifier = Modifier,
    search: (String, (Boolean) -> Unit) -> Unit,
    onEmpty: () -> Unit,
    searchActive: Boolean,
    label: String?,
    onEvent: (PCEvent) -> Unit,
) {
    val searchModifier = modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
    // remember has no key, so only the first searchActive value is copied; later values passed in
    // are ignored, and the debounce updates this copy instead.
    val searchState = remember { mutableStateOf(searchActive) }
    val query = remember { mutableStateOf("") }
    SearchField(
        modifier = searchModifier.onFocusChanged { focusState ->
            if (focusState.isFocused) {
                onEvent(
                    PCEvent(
                        eventName="tap_search",
                        eventType=EventType.Tap,
                        screenName = label
                    )
                )
            }
        },
        enabled = searchState.value,
        onQueryChanged = { newQuery ->
            query.value = newQuery
            onEvent(
                PCEvent(eventName = if(newQuery.isNotBlank()) "tap_cross" else "tap_mic",
                    eventType = EventType.Tap,
                    screenName = label,
                    properties = AnalyticsEventBuilder().bundle
                )
            )
        }
    )

    // The effect restarts when query changes, which cancels the pending 500 ms delay; only the
    // last edit in a burst reaches the search.
    LaunchedEffect(query.value, SearchDebounceCoroutine(search, onEmpty, query, searchState))
}



/**
 * Do-nothing callbacks let the placeholder field fill the same parameters without reacting to
 * input.
 */
object NoOpSearchCallback : (String, (Boolean) -> Unit) -> Unit {
    override fun invoke(p1: String, p2: (Boolean) -> Unit) {
    }
}


object NoOpEventHandler : (PCEvent) -> Unit {
    override fun invoke(p1: PCEvent) {
    }
}
