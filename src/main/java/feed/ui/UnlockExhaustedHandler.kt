/*
 * Handles the CodeMsg from a failed unlock. Code 402 logs an unlocks_exhausted screen view and
 * dispatches UnlockExhaustedAction with the reason given at construction. Every other code sends
 * an UnlockFailed alert instead.
 */
package feed.ui

import app.analytics.AnalyticsEventLogger
import app.analytics.events.HomeAction
import com.lokal.network.models.CodeMsg
import evrolor.UnlockResult
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel
import lokal.libraries.common.analytics.EventType

internal class UnlockExhaustedHandler(
    val mainFeedViewModel: MainFeedViewModel,
    val reason: String
) :
    (CodeMsg) -> Unit {

    override fun invoke(codeMsg: CodeMsg) {
        // 402 means the user has no unlocks left
        if (codeMsg.code == 402) {
            // type is fixed to ScreenView, so only logScreenView runs, with a null bundle.
            val type: EventType = EventType.ScreenView
            if (type == EventType.ScreenView) {
                AnalyticsEventLogger.logScreenView("unlocks_exhausted", "home_screen", null, "home_tab")
            } else if (type == EventType.Tap) {
                AnalyticsEventLogger.logEvent("unlocks_exhausted", "tap", "home_screen", "home_tab", null)
            } else if (type == EventType.Impression) {
                AnalyticsEventLogger.logEvent("unlocks_exhausted", "impression", "home_screen", "home_tab", null)
            }
            mainFeedViewModel.dispatchAction(HomeAction.SourcedAction.UnlockExhaustedAction(reason))
        } else {
            mainFeedViewModel.mutableAlerts.tryEmit(UnlockResult.UnlockOutcome.UnlockFailed)
        }
    }
}
