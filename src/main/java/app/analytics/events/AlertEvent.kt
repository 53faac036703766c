/*
 * Defines a sealed hierarchy of alert-screen events under AnalyticsEvent, in three branches: list,
 * profile and main-feed. Because it is sealed, a `when` over AlertEvent can cover every case
 * without an else branch.
 */
package app.analytics.events

import analytics.AnalyticsEvent
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

sealed class AlertEvent : AnalyticsEvent() {
    sealed class AlertListEvent : AlertEvent() {
        data class PackageList(
            val eventSource: String = "alerts_screen"
        ) : AlertListEvent()

        data class UploadPhoto(
            val eventSource: String = "alerts_screen"
        ) : AlertListEvent()
    }

    /**
     * Both profile events carry the profile acted on. Their default sources differ ("viewed" vs
     * "unlocked"), so the two stay apart even when callers omit the source.
     */
    sealed class ProfileEvent : AlertEvent() {
        data class ProfileView(
            val profile: MatrimonyProfile,
            val eventSource: String = "alerts_screen_viewed",
        ) : ProfileEvent()

        data class ProfileUnlock(
            val profile: MatrimonyProfile,
            val eventSource: String = "alerts_screen_unlocked",
        ) : ProfileEvent()
    }

    sealed class MainFeedEvent : AlertEvent() {
        /**
         * These are data objects with no fields, so each use is the same single instance.
         */
        data object ToMainFeed : MainFeedEvent()
        data object RefreshMainFeed : MainFeedEvent()
    }
}
