/*
 * Callback run with the MatrimonyStatus after a contact unlock succeeds. It builds an analytics
 * bundle from the profile's parameters, the filtered-feed flag and the remaining unlock count,
 * then logs a contact_unlocked event. It records a PROFILE_UNLOCKED data-munch event with the
 * profile id and feed position. Finally it rewrites feedState through ViewBinder.transform with a
 * ProfileUnlockedUpdate and sends an UnlockSuccess alert carrying requestsRemaining.
 */
package feed.ui

import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import app.drarolia.logDraroLiaEvent
import app.helpers2.ProfileEventHelper
import androidx.paging.map
import filters.FilterDataStore as FilterState
import evrolor.UnlockResult
import lokal.feature.matrimony.datamodels.drarolia.DraroLiaEventType
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

internal class ContactUnlockTracker(
    val profile: MatrimonyProfile,
    val mainFeedViewModel: MainFeedViewModel,
    val position: Int
) : (MatrimonyStatus) -> Unit {

    override fun invoke(status: MatrimonyStatus) {
        val type: EventType = EventType.Tap
        val builder = AnalyticsEventBuilder()
        builder.merge(ProfileEventHelper.buildProfileBundle(profile))
        builder.putIfNotEmpty(
            "is_filtered_feed",
            FilterState.FilterDataHolder.INSTANCE.filterData?.filterItems?.isNotEmpty()?.toString()
        )
        builder.putIfNotEmpty("unlocks_left", status.requestsRemaining.toString())
        val bundle = builder.bundle
        // type is fixed to Tap, so only the tap branch logs.
        if (type == EventType.ScreenView) {
            AnalyticsEventLogger.logScreenView("contact_unlocked", "home_screen", bundle, "home_tab")
        } else if (type == EventType.Tap) {
            AnalyticsEventLogger.logEvent("contact_unlocked", "tap", "home_screen", "home_tab", bundle)
        } else if (type == EventType.Impression) {
            AnalyticsEventLogger.logEvent("contact_unlocked", "impression", "home_screen", "home_tab", bundle)
        }
        logDraroLiaEvent(
            mainFeedViewModel.requestHandler,
            mainFeedViewModel.unlocksUseCase,
            "MainFeedViewModel",
            profile.id,
            position,
            DraroLiaEventType.PROFILE_UNLOCKED
        )
        // The current state is read first because transform derives the new feed state from it.
        val prevState = mainFeedViewModel.feedState.value
        val update = ProfileUnlockedUpdate(profile, status)
        mainFeedViewModel.feedState.value = prevState.map { update(it) }
        // trySend does not suspend, and its result is not checked.
        mainFeedViewModel.mutableAlerts.tryEmit(
            UnlockResult.UnlockOutcome.UnlockSuccess(
                status.requestsRemaining
            )
        )
    }
}
