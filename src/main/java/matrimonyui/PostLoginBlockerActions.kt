package matrimonyui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import lokal.libraries.common.utils.PreferenceUtils
import state.MultiDistrictBlockerState

/**
 * Continue on the multi-district info screen: the screen is marked as shown, so it does not come
 * back after the next login, and the blocker closes, which lets the post-login routing go on.
 */
class ContinueAction(private val activity: Activity, private val selfProfile: MatrimonySelfProfile) : () -> Unit {
    override fun invoke() {
        PreferenceUtils.putInt(activity, MultiDistrictBlockerState.ALREADY_SHOWN.ordinal, "multi_district_blocker_info_state")
        activity.finish()
    }
}

/** Continue on the female-inactive blocker: the blocker closes and the post-login routing goes on. */
class FemaleBlockerAction(private val activity: Activity, private val selfProfile: MatrimonySelfProfile) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}

/** Logs the purchased package that the multi-district screen shows, with the screen's parameters. */
class MultiDistrictListener(private val analytics: AnalyticsEventBuilder) : (PurchasedPackage) -> Unit {
    override fun invoke(purchased: PurchasedPackage) {
        analytics.bundle.putString("package_name", purchased.title)
        AnalyticsEventLogger.logEvent("multi_app_package_loaded", "multi_app", analytics.bundle)
    }
}

/** Closes a blocker that was opened without the user's profile: there is nothing to show. */
@Composable
fun ExitAction(activity: Activity) {
    LaunchedEffect(activity) { activity.finish() }
}
