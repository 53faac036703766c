/*
 * Unlocks-screen events form a sealed subtype of AnalyticsEvent. Three of them carry the profile
 * acted on, and all default their source to "unlocks_screen".
 */
package app.analytics.events

import analytics.AnalyticsEvent
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

sealed class UnlocksEvent : AnalyticsEvent() {
    data class Call(val profile: MatrimonyProfile, val eventSource: String = "unlocks_screen") : UnlocksEvent()
    data class Chat(val profile: MatrimonyProfile, val eventSource: String = "unlocks_screen") : UnlocksEvent()
    data class ProfileDetails(val profile: MatrimonyProfile, val eventSource: String = "unlocks_screen") : UnlocksEvent()
    /**
     * SeePlans holds only the source, so any two instances with the same source are equal.
     */
    data class SeePlans(val eventSource: String = "unlocks_screen") : UnlocksEvent()
}
