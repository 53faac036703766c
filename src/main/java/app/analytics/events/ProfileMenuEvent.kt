/*
 * Profile-menu events form a sealed subtype of AnalyticsEvent. Each event holds only an
 * eventSource string.
 */
package app.analytics.events

import analytics.AnalyticsEvent

sealed class ProfileMenuEvent : AnalyticsEvent() {
    data class VerifyProfile(val eventSource: String = "profile_screen"): ProfileMenuEvent()
    /**
     * Help is the only event here with no default source, so callers must always supply one. All
     * the others default to "profile_screen".
     */
    data class Help(val eventSource: String): ProfileMenuEvent()
    data class Membership(val eventSource: String = "profile_screen"): ProfileMenuEvent()
    data class YourProfile(val eventSource: String = "profile_screen"): ProfileMenuEvent()
    data class UploadPhoto(val eventSource: String = "profile_screen"): ProfileMenuEvent()
    data class Share(val eventSource: String = "profile_screen"): ProfileMenuEvent()
    data class Delete(val eventSource: String = "profile_screen"): ProfileMenuEvent()
}
