/*
 * Binds a freshly inflated stub layout to IncludedLayoutBinding and wires its title view as a
 * click target, with m choosing the activity type. The second and fallback branches also store the
 * binding on the activity as errorBinding or statusBinding, which other code reads null-safely.
 */
package app.matrimony.ui

import android.view.View
import android.view.ViewStub
import base.BaseActivity
import binding.IncludedLayoutBinding
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity

class ViewStubListener(
    private val activity: BaseActivity,
    private val m: Int
) : ViewStub.OnInflateListener {
    override fun onInflate(v: ViewStub, inflated: View) {
        // The activity's real type must match m: 0 expects MatrimonyProfileDetailsActivity, 1
        // expects MatrimonySelfProfileDetailActivity and any other value expects
        // UnlockedProfilesActivity. A mismatch throws ClassCastException.
        when (m) {
            0 -> {
                IncludedLayoutBinding.bind(inflated).titleText
                    .setOnClickListener(activity as MatrimonyProfileDetailsActivity)
            }

            1 -> {
                activity as MatrimonySelfProfileDetailActivity
                val errorBinding = IncludedLayoutBinding.bind(inflated)
                activity.errorBinding = errorBinding
                errorBinding.titleText.setOnClickListener(activity)
            }

            else -> {
                activity as UnlockedProfilesActivity
                val statusBinding = IncludedLayoutBinding.bind(inflated)
                activity.statusBinding = statusBinding
                statusBinding.titleText?.setOnClickListener(activity)
            }
        }
    }
}
