/*
 * Runs as a suspend effect. If the visible flag is set, it captures the current visible index,
 * waits three seconds, and compares that index with feedState.h(). Only on a match does it write
 * debug lines and log a card_impression event built from that profile's parameters.
 */
package feed.ui

import analytics.EventParams
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import helper.ProfileParams
import kotlinx.coroutines.delay
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import tracking.AnalyticsLogger

// Logs an impression only if the same item is still at the tracked position after the delay
suspend fun ImpressionTracker(
    visible: MutableState<Boolean>,
    visibleIndex: State<Int>,
    feedState: E.G_2,
    pagingItems: LazyPagingItems<MatrimonyProfile>
) {
    if (!visible.value) return
    val index = visibleIndex.value
    // If the coroutine is cancelled during this delay, nothing is logged.
    delay(3000L)
    if (index != feedState.h()) return
    Ag.a_2.a.g("Impression")
    Ag.a_2.a.a("Item at index $index stayed visible for 3s")
    val itemCount = pagingItems.itemSnapshotList.size
    // Guards the snapshot lookup. An index of -1 or a list that has shrunk returns without
    // logging; for example, index 5 with 5 loaded items stops here.
    if (index < 0 || index >= itemCount) return
    val profile = pagingItems.itemSnapshotList[index]
    val type: EventType = EventType.Impression
    val params = EventParams()
    params.putAll(ProfileParams.from(profile))
    val bundle: Bundle = params.bundle
    // type is fixed to Impression, so the logEvent call with the impression label is the branch
    // that runs.
    if (type == EventType.ScreenView) {
        AnalyticsLogger.logScreenView("card_impression", "home_screen", bundle, "home_tab")
    } else if (type == EventType.Tap) {
        AnalyticsLogger.logEvent("card_impression", "tap", "home_screen", "home_tab", bundle)
    } else if (type == EventType.Impression) {
        AnalyticsLogger.logEvent("card_impression", "impression", "home_screen", "home_tab", bundle)
    }
}
