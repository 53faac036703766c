/*
 * Handles a tap on the filter action: it logs a tap_filter screen view for the home screen, then
 * sends the open-filters action to the caller.
 */
package feed.ui

import app.analytics.events.HomeAction as CurrentFilters
import lokal.libraries.common.analytics.EventType
import app.analytics.AnalyticsEventLogger as AnalyticsLogger

class FilterTapHandler(
    private val onFilterSelected: (CurrentFilters) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        val type: EventType = EventType.ScreenView
        // type is fixed to ScreenView, so logScreenView is the branch that runs, with no parameter
        // bundle.
        if (type == EventType.ScreenView) {
            AnalyticsLogger.logScreenView("tap_filter", "home_screen", null, "home_tab")
        } else if (type == EventType.Tap) {
            AnalyticsLogger.logEvent("tap_filter", "tap", "home_screen", "home_tab", null)
        } else if (type == EventType.Impression) {
            AnalyticsLogger.logEvent("tap_filter", "impression", "home_screen", "home_tab", null)
        }
        onFilterSelected(CurrentFilters.ContactAction.FilterAction())
    }
}
