/*
 * Renders the alerts tab. AlertScreen takes the activity-scoped AlertViewModel and starts loading
 * alerts into it once. It uses the self profile to choose between showing the alerts freely and
 * showing them with a blocker, and logs a matching screen view. Every list or blocker action goes
 * to viewModel.handleAction. AlertList shows the paged alerts through StateContainer, with blank
 * loading and empty views and a retry that refreshes the flow. AlertBlocker draws that same list
 * and then a BlockerView, logging which blocker CTA was tapped.
 */
package lokal.feature.matrimony.feed.alerts

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState

import app.analytics.params.AnalyticsEventBuilder

import blocker.BlockerView

import app.analytics.AnalyticsEventLogger

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import lokal.feature.matrimony.datamodels.home.alert.Alert

import app.analytics.events.AlertEvent

import ui.ApiState
import ui.PagingList
import ui.StateContainer

import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems

import kotlinx.coroutines.flow.StateFlow
import app.alerts.LoadAlertsContinuation

@Composable
fun AlertScreen() {
    // The view model is scoped to the hosting activity rather than this composition, so anything
    // else in that activity shares its selfProfile and collectionJob. The cast fails if the
    // context is not a ComponentActivity.
    val viewModel: AlertViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
    LaunchedEffect(Unit) {
        viewModel.apply {
            // Cancel any earlier load before launching a new one, so re-entering the screen does
            // not leave two loaders running.
            collectionJob?.cancel()
            collectionJob = viewModelScope.launch {
                // The loader runs in viewModelScope rather than the effect's scope, so leaving the
                // composition does not stop it; it stops when cancelled above or when the view
                // model is cleared.
                LoadAlertsContinuation(this@apply).loadAlerts()
            }
        }
    }
    // selfProfile is lateinit, so it must be set before this runs or the read throws. Order
    // matters: an unlocked male is blocked for payment, a female with no profile picture must
    // upload one, and everyone else, such as a male who is not unlocked, sees all alerts.
    val profileSate = when {
        viewModel.selfProfile.isUnlockedMale() -> MediaConstants.Blocked.Payment
        viewModel.selfProfile.isFemale() -> if (viewModel.selfProfile.profilePic.isNullOrEmpty()) MediaConstants.Blocked.UploadPhoto else MediaConstants.Unlocked.AllAlerts
        else -> MediaConstants.Unlocked.AllAlerts
    }
    val alertsState = viewModel.alertsStateView

    when (profileSate) {
        is MediaConstants.Unlocked -> {
            // Keyed on Unit, so the view is logged once each time this branch enters the
            // composition, not on every recomposition.
            LaunchedEffect(Unit) {
                AnalyticsEventLogger.logScreenView(
                    "viewed_alerts_screen",
                    "alerts_screen",
                    null,
                    "alerts_tab"
                )
            }
            AlertList(
                alerts = alertsState,
                listState = rememberLazyListState()
            ) { action ->
                viewModel.handleAction(action)
            }
        }

        is MediaConstants.Blocked -> {
            LaunchedEffect(Unit) {
                AnalyticsEventLogger.logScreenView(
                    "viewed_alerts_screen_blocker",
                    "alerts_screen_blocker",
                    null,
                    "alerts_tab"
                )
            }
            AlertBlocker(alerts = alertsState, blockType = profileSate) { action ->
                viewModel.handleAction(action)
            }
        }
    }
}

@Composable
fun AlertList(
    alerts: StateFlow<PagingData<Alert>>,
    listState: LazyListState,
    events: (AlertEvent) -> Unit
) {
    StateContainer.Content(
        state = alerts,
        itemContent = { alertItems ->
            AlertListItem(
                alertItems = alertItems,
                listState = listState,
                events = events
            )
        },
        loadingView = {
            Box(modifier = Modifier.fillMaxSize())
        },
        emptyView = {
            Box(modifier = Modifier.fillMaxSize())
        },
        errorCTA = {
            ApiState(
                onClick = AlertRefreshAction(alerts)
            )
        }
    )
}


@Composable
fun AlertBlocker(
    alerts: StateFlow<PagingData<Alert>>,
    blockType: MediaConstants.Blocked,
    events: (AlertEvent) -> Unit
) {
    val listState = rememberLazyListState()

    AlertList(alerts, listState) { action ->
        events(action)
    }

    // On a blocker tap, log an event named for the block type, then forward the action.
    BlockerView(blockType) { eventAction: AlertEvent.AlertListEvent ->
        val eventName = when (blockType) {
            MediaConstants.Blocked.UploadPhoto -> "tap_upload_photo"
            MediaConstants.Blocked.Payment -> "tap_blocker_payment_cta"
        }

        val eventBuilder = AnalyticsEventBuilder()
        // "count" is the index of the first visible alert in the list drawn above, for example "0"
        // when it is scrolled to the top.
        eventBuilder.bundle.putString("count", listState.firstVisibleItemIndex.toString())

        AnalyticsEventLogger.logEvent(
            eventName,
            "tap",
            "alerts_screen_blocker",
            "alerts_tab",
            eventBuilder.bundle
        )

        events(eventAction)
    }
}


@Composable
fun AlertListItem(
    alertItems: LazyPagingItems<Alert>,
    listState: LazyListState,
    events: (AlertEvent) -> Unit
) {
    PagingList(
        items = alertItems,
        key = { alert: Alert -> alert.id },
        listState = listState,
        itemContent = { alert: Alert, index: Int ->
            AlertItem(
                alert = alert,
                onEvent = {
                    events(it)
                },
                modifier = Modifier,
                currentIndex = index
            )
        },
        onRetry = { alertItems.retry() }
    )
}
