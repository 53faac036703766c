/*
 * Opens the profile screen for the activity's self-profile, tagged with the
 * membership_blocker_screen source, or shows a generic error toast when no self-profile is loaded.
 */
package lokal.feature.matrimony.ui.activity

import android.widget.Toast
import lokal.feature.matrimony.R
import navigation.ProfileNavigator

class MembershipBlockerLauncher(val activity: MembershipDetailsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.selfProfile?.run { ProfileNavigator.openPricing(activity, this, "membership_blocker_screen") }
            ?: Toast.makeText(activity, activity.getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show()
    }
}
