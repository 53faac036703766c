/*
 * Applies values from one Observer to the matrimony screens, choosing its behaviour by kind. Kind
 * 0 forwards the value to a function held in target. Kind 1 writes a MatrimonyPackage's price into
 * the newer listing activity's campaign price text. Any other kind reacts to an ApiCallStatus from
 * the profile deletion flow. LOADING shows progress and blocks touches. SUCCESS or EMPTY_RESPONSE
 * logs a conversion, shows delete dialog 1 and clears app data. ERROR, FAILURE or NO_INTERNET
 * unblocks the window and shows dialog 2.
 */
package ui.listeners

import android.preference.PreferenceManager
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import app.analytics.params.AnalyticsEventBuilder
import app.resource.ApiCallStatus
import device.ChangedFlags
import app.helpers2.AppDataCleaner
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

class ProfileStateObserver(val target : Any , val kind : Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind){
            0 -> {
                @Suppress("UNCHECKED_CAST") val fn = target as (Any?) -> Unit
                fn(value)
            }
            1 -> {

                val activity = target as MatrimonyPackageListingActivity
                // Same format string as CampaignObserver's price text. Nothing is written while
                // campaignBinding is null.
                val message = activity.getString(R.string.drop_old_package_final_amount, (value as MatrimonyPackage).amount)
                if(null != activity.campaignBinding)
                    activity.campaignBinding!!.priceText.text = message
            }
            else -> {
                val activity = target as MatrimonySelfProfileDetailActivity
                when (value as ApiCallStatus) {
                    ApiCallStatus.LOADING -> {
                        activity.binding!!.progressBar.visibility = View.VISIBLE
                        // FLAG_NOT_TOUCHABLE stops the window receiving touches until an error
                        // status clears it. isBlocked records the same blocked state on the
                        // activity.
                        activity.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        activity.isBlocked = true
                    }
                    // An empty response is handled exactly like success.
                    ApiCallStatus.SUCCESS, ApiCallStatus.EMPTY_RESPONSE -> {
                        val bundle = AnalyticsEventBuilder()
                        // user_id is added to the bundle only when the stored id preference
                        // exists. The profile id is always added and assumes a loaded profile.
                        val currentUserLokalId = PreferenceManager.getDefaultSharedPreferences(activity)?.getString("lokal_id", null)
                        if (currentUserLokalId != null) {
                            bundle.bundle.putString("user_id", currentUserLokalId)
                        }
                        bundle.bundle.putInt("id", activity.profile!!.id)
                        activity.analytics!!.logConversion("matrimony_profile_deleted", activity.analytics!!.defaultScreenName, bundle.bundle)
                        activity.binding!!.progressBar.visibility = View.GONE
                        activity.showDeleteDialog(1, ChangedFlags.getLocationStateId(activity))
                        // App data is cleared after the dialog is shown and after the conversion
                        // is logged.
                        AppDataCleaner.clearAppData(activity)
                    }
                    ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                        activity.binding!!.progressBar.visibility = View.GONE
                        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        activity.isBlocked = false
                        // All three failure statuses show dialog variant 2 with an empty string
                        // argument.
                        activity.showDeleteDialog(2, "")
                    }
                    else -> {}
                }
            }
        }
    }
}
