/*
 * Home-screen actions form a sealed hierarchy under AnalyticsEvent, split into SourcedAction and
 * ContactAction. Each branch declares eventSource as an open constructor property. Every concrete
 * class overrides it and passes the same value up to the parent, so reading eventSource through a
 * parent reference or the subclass gives the same string.
 */
package app.analytics.events

import analytics.AnalyticsEvent
import photo.PhotoAction
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

sealed class HomeAction : AnalyticsEvent() {
    sealed class SourcedAction(
        open val eventSource: String,
    ) : HomeAction() {
        data class FemaleAddPhotoAction(
            val photoAction: PhotoAction,
            override val eventSource: String = "home_screen",
        ) : SourcedAction(eventSource)

        /**
         * UnlockExhaustedAction, SeePlansAction and PackageListAction declare no default source,
         * so every caller must pass one explicitly.
         */
        data class UnlockExhaustedAction(
            override val eventSource: String,
        ) : SourcedAction(eventSource)

        data class SeePlansAction(
            override val eventSource: String,
        ) : SourcedAction(eventSource)

        /**
         * This is the only SourcedAction that carries a profile, stored as theirProfile rather
         * than profile. Its default source is "female_no_photo_blocker".
         */
        data class FemaleUnlockAction(
            val theirProfile: MatrimonyProfile,
            override val eventSource: String = "female_no_photo_blocker",
        ) : SourcedAction(eventSource)
    }

    /**
     * Four ContactAction classes carry a MatrimonyProfile; FilterAction and PackageListAction do
     * not. Since these are data classes, two actions are equal only when all their fields match.
     */
    sealed class ContactAction(
        open val eventSource: String,
    ) : HomeAction() {
        data class UnlockAction(
            val profile: MatrimonyProfile,
            override val eventSource: String = "feed_unlock_number",
        ) : ContactAction(eventSource)

        data class ProfileDetailsAction(
            val profile: MatrimonyProfile,
            override val eventSource: String = "home_screen",
        ) : ContactAction(eventSource)

        data class CallAction(
            val profile: MatrimonyProfile,
            override val eventSource: String = "home_screen",
        ) : ContactAction(eventSource)

        data class ChatAction(
            val profile: MatrimonyProfile,
            override val eventSource: String = "home_screen",
        ) : ContactAction(eventSource)

        data class FilterAction(
            override val eventSource: String = "home_screen",
        ) : ContactAction(eventSource)

        data class PackageListAction(
            override val eventSource: String,
        ) : ContactAction(eventSource)
    }
}
