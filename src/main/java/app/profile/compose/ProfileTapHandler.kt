/*
 * Click handler for a profile menu item. It maps the item's action to an analytics event code,
 * logs that code as a tap on my_profile_screen in my_profile_tab, and then passes the same action
 * to the callback.
 */
package app.profile.compose

import android.os.Bundle
import app.analytics.params.AnalyticsEventBuilder
import app.analytics.AnalyticsEventLogger
import app.analytics.events.ProfileMenuEvent
import app.profile.menu.ProfileItem as ProfileMenuItem
import lokal.libraries.common.analytics.EventType

class ProfileTapHandler(
    private val item: ProfileMenuItem,
    private val onTap: (ProfileMenuEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        val event = item.action
        // This when is an expression with no else branch, so it must cover every ProfileMenuEvent
        // subtype. Adding a subtype stops compilation here until it is given a code.
        val eventCode = when (event) {
            is ProfileMenuEvent.UploadPhoto -> "tap_upload_photo"
            is ProfileMenuEvent.Help -> "tap_help"
            is ProfileMenuEvent.Delete -> "tap_delete_profile"
            is ProfileMenuEvent.Membership -> "tap_membership_details"
            is ProfileMenuEvent.Share -> "tap_self_share"
            is ProfileMenuEvent.VerifyProfile -> "tap_verify_profile"
            is ProfileMenuEvent.YourProfile -> "tap_your_profile"
        }
        // Fixed to Tap, so only the logEvent call with the "tap" type runs.
        val eventType: EventType = EventType.Tap
        // Only Help carries a tap source, "tab", which sets it apart from the top bar icon's
        // "icon". Every other action is logged with null params.
        val params: Bundle? = if (event is ProfileMenuEvent.Help)
            AnalyticsEventBuilder().apply { setTapSource("tab") }.bundle
        else null
        if (eventType == EventType.ScreenView) {
            AnalyticsEventLogger.logScreenView(eventCode, "my_profile_screen", params, "my_profile_tab")
        } else if (eventType == EventType.Tap) {
            AnalyticsEventLogger.logEvent(eventCode, "tap", "my_profile_screen", "my_profile_tab", params)
        } else if (eventType == EventType.Impression) {
            AnalyticsEventLogger.logEvent(eventCode, "impression", "my_profile_screen", "my_profile_tab", params)
        }
        onTap(item.action)
    }
}
