/*
 * Handles host events for the matrimony profile screen and reacts only to a PackageTap.Selected
 * event. For that event it logs tap_select_package with the self-profile bundle plus the package
 * id and type, then opens the profile feed.
 */
package app.matrimony.ui

import androidx.lifecycle.Lifecycle
import app.analytics.params.AnalyticsEventBuilder
import app.events.HostEvent
import app.events.PackageTap
import navigation.ProfileNavigator
import app.log.ActionUtils
import lokal.feature.matrimony.ui.activity.MatrimonyProfileActivity

class MatrimonyEventHandler(private val activity: MatrimonyProfileActivity) :
    Function1<HostEvent?, Unit> {
    override fun invoke(event: HostEvent?) {
        // Events that arrive while the activity is not resumed are dropped, so a tap delivered in
        // the background neither logs nor navigates.
        if (activity.lifecycle.currentState === Lifecycle.State.RESUMED && event is PackageTap) {
            val tap = event
            if (tap is PackageTap.Selected) {
                val profile = activity.selfProfile
                if (profile != null) {
                    val analytics = activity.analytics
                    if (analytics != null) {
                        val builder2 = AnalyticsEventBuilder()
                        builder2.merge(ActionUtils.selfProfileBundle(activity, profile))
                        builder2.setPositionCard(tap.packageId.toString())
                        builder2.setType(tap.type.toString())
                        analytics.logTap(builder2.bundle, "tap_select_package")
                    }
                }
                // Navigation runs even when selfProfile or analytics is null; in that case only
                // the logging is skipped.
                ProfileNavigator.openProfileFeed(
                    activity,
                    activity.selfProfile,
                    "feed_horizontal_scroll"
                )
            }
        }
    }

}
