/*
 * Click action that logs a tap_select_package tap event and then passes onSelect a
 * PackageListAction tagged with the source feed_horizontal_scroll.
 */
package feed.ui

import app.analytics.AnalyticsEventLogger
import app.analytics.events.HomeAction
import lokal.libraries.common.analytics.EventType

internal class SelectPackageAction(val onSelect: (HomeAction) -> Unit) : () -> Unit {

    override fun invoke() {
        // type is fixed to Tap, so of the three branches only the "tap" logEvent runs.
        val type: EventType = EventType.Tap
        if (type == EventType.ScreenView) {
            AnalyticsEventLogger.logScreenView("tap_select_package", "home_screen", null, "home_tab")
        } else if (type == EventType.Tap) {
            AnalyticsEventLogger.logEvent("tap_select_package", "tap", "home_screen", "home_tab", null)
        } else if (type == EventType.Impression) {
            AnalyticsEventLogger.logEvent("tap_select_package", "impression", "home_screen", "home_tab", null)
        }
        onSelect(HomeAction.ContactAction.PackageListAction("feed_horizontal_scroll"))
    }
}
