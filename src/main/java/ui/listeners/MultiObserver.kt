/*
 * Dispatches observed values to one of four handlers, chosen by kind. Kind 0 forwards the value to
 * a function target. Kind 1 reacts to Envelope action messages on the package listing screen. Kind
 * 2 opens the delete profile sheet once a Resource succeeds. Any other kind drives the downtime
 * dialog through the Resource states IDLE, LOADING, SUCCESS and ERROR. In that branch the server's
 * end time is parsed, and either a countdown starts or the dialog is dismissed. target must match
 * the type its branch casts to, or the cast throws.
 */
package ui.listeners

import app.logging.Logger2
import app.helpers2.FeatureFlags
import app.resource.ApiCallStatus
import app.resource.Resource
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.lifecycle.Observer
import app.payload.Envelope
import navigation.NavigationHelper
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import lokal.libraries.common.api.datamodels.ServerDowntimeData
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import navigation.ProfileNavigator
import app.deletion.ui.ProfileRelationFragmentHost
import downtime.DowntimeCountDownTimer
import downtime.DowntimeDialogFragment
import app.log.ActionUtils
import app.analytics.params.AnalyticsEventBuilder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

// Shared observer whose behaviour depends on kind; target is the owner the value is handed to.
class MultiObserver(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged( t: Any?) {
        when (kind) {
            // The value reaches the function unchanged, null included. The function's parameter
            // type is not checked at the cast because of erasure.
            0 -> {
                (target as (Any?) -> Unit).invoke(t)
            }
            1 -> {
                val activity = target as MatrimonyPackageListingActivity
                // A null value ends the handler early, and messages that match no case below are
                // ignored.
                val event = t as Envelope? ?: return
                when (event.message) {
                    "action_buy_matrimony_package" -> {
                        val sel = event.data
                        if (sel is MatrimonyPackage) {
                            // buyPackage gets true only when the content view is visible. It gets
                            // false otherwise, including when the binding or its content is null.
                            if (activity.packageListBinding?.contentBinding?.root?.visibility == View.VISIBLE) {
                                activity.buyPackage(true)
                            } else {
                                activity.buyPackage(false)
                            }
                        }
                    }
                    "action_go_back" -> {
                        // The help section is marked as used before leaving. The !! throws if the
                        // package view model is not set.
                        activity.packageViewModel!!.isHelpSectionUsed = true
                        activity.onBackPressed()
                    }
                    "action_open_payment_queries_from_dialog" -> {
                        val builder = AnalyticsEventBuilder()
                        // The bundle is null when there is no self profile, so the event is then
                        // logged without profile params.
                        builder.withBundle(
                            activity.selfProfile?.let { ActionUtils.buildBundle(activity, it) }
                        )
                        builder.withName("query")
                        activity.analytics().logEvent(builder.event, "tap_dialog_button")
                        // The relation host is added only when a profile exists to pass to it, and
                        // only once. An existing fragment under the same tag stops a second add.
                        if (activity.selfProfile != null) {
                            activity.packageViewModel!!.queryOpenSource = "tap_back"
                            val fragmentManager = activity.supportFragmentManager
                            val fragment =
                                fragmentManager.findFragmentByTag(ProfileRelationFragmentHost::class.java.simpleName)
                            if (fragment == null) {
                                val bundle: Bundle = Bundle()
                                bundle.putParcelable(
                                    "matrimony_profile_extra",
                                    activity.selfProfile
                                )
                                val newFragment = ProfileRelationFragmentHost()
                                newFragment.arguments = bundle
                                // commitAllowingStateLoss lets the add proceed after the state was
                                // saved, though the change may then be lost on restore.
                                fragmentManager.beginTransaction()
                                    .add(0, newFragment, ProfileRelationFragmentHost::class.java.simpleName)
                                    .commitAllowingStateLoss()
                            }
                        }
                    }
                    "action_payment_success_with_validation_failed" -> {
                        // The number is read from default shared preferences and falls back to an
                        // empty string when none is stored.
                        NavigationHelper.openContactUs(
                            activity,
                            PreferenceManager.getDefaultSharedPreferences(activity)?.getString("contact_us_number", "") ?: ""
                        )
                    }
                    "action_open_matrimony_home_clear_top" -> {
                        val sel = event.data
                        // Home opens and this screen finishes only when the event carries a
                        // package. Other payloads are ignored.
                        if (sel is MatrimonyPackage) {
                            NavigationHelper.openHome(activity)
                            activity.finish()
                        }
                    }
                    "action_open_whatsapp_help_from_dialog" -> {
                        val builder = AnalyticsEventBuilder()
                        builder.withBundle(
                            activity.selfProfile?.let { ActionUtils.buildBundle(activity, it) }
                        )
                        builder.withName("contact_us")
                        activity.analytics().logEvent(builder.event, "tap_dialog_button")
                        // As in the go back case, help is marked as used before the payment help
                        // number is opened.
                        activity.packageViewModel!!.isHelpSectionUsed = true
                        NavigationHelper.openHelp(activity, FeatureFlags.getPaymentHelpNumber(activity));
                    }
                }
            }
            2 -> {
                val activity = target as MatrimonySelfProfileDetailActivity
                // Any status other than SUCCESS is ignored, and a null or non-Resource value makes
                // the cast throw.
                if ((t as Resource<*>).status == ApiCallStatus.SUCCESS) {
                    activity.showDeleteProfileSheet()
                }
            }
            else->{
                // binding!! is read in every state, so the dialog's view binding must exist
                // whenever an update arrives.
                val fragment = target as DowntimeDialogFragment
                val resource: Resource<*> = t as Resource<*>
                Logger2.log("server downtime $resource")
                when (resource.status) {
                    // IDLE and LOADING both hide the two groups and show only the progress
                    // indicator.
                    ApiCallStatus.IDLE->{
                        fragment.binding!!.group1.visibility = View.GONE
                        fragment.binding!!.group2.visibility = View.GONE
                        fragment.binding!!.progress.visibility = View.VISIBLE
                    }
                    ApiCallStatus.LOADING -> {
                        Logger2.log("server checking downtime status...")
                        fragment.binding!!.group1.visibility = View.GONE
                        fragment.binding!!.group2.visibility = View.GONE
                        fragment.binding!!.progress.visibility = View.VISIBLE
                    }
                    ApiCallStatus.SUCCESS -> {
                        // On success the first group replaces the progress indicator, and then the
                        // data type decides what follows.
                        fragment.binding!!.group1.visibility = View.VISIBLE
                        fragment.binding!!.group2.visibility = View.GONE
                        fragment.binding!!.progress.visibility = View.GONE
                        // Null data, or a type other than 0 or 1, leaves the dialog open with no
                        // further change.
                        val data = resource.data as ServerDowntimeData?
                        when (data?.type) {
                            // Type 0 clears the dialog state, dismisses it, and posts an
                            // action_downtime_ended envelope on the model's click event so its
                            // observers can react.
                            0 -> {
                                Logger2.log("server downtime is not active currently!")
                                fragment.clearState()
                                fragment.dismissAllowingStateLoss()
                                fragment.model.clickEvent.setValue(Envelope(-1, "action_downtime_ended", null))
                            }
                            1 -> {
                                Logger2.log("server downtime is active!")

                                // downtime active
                                fragment.binding!!.title.text = data?.message?.title?:""
                                val endTime: String? = data?.getEndTime()
                                val msg: String? = data?.getMessage()?.body
                                // Without a body or an end time, the dialog stays open with only
                                // the title set.
                                if (data != null && msg != null && endTime != null) {
                                    // Milliseconds until the downtime ends, or -1 when it has passed or cannot be parsed
                                    val format: DateFormat =
                                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)
                                    // The value stays -1 unless parsing succeeds with an end time
                                    // that is still ahead.
                                    var timeDiffInFuture: Long = -1L
                                    try {
                                        // The regex trims fractional seconds to three digits so
                                        // the SSS pattern can parse them. For example,
                                        // ".1234567+0530" becomes ".123+0530". Subtracting the
                                        // current time gives the remaining milliseconds.
                                        val diff: Long = format.parse(endTime.replace(Regex("(\\.\\d{3})\\d+"), "\$1")).time - System.currentTimeMillis()
                                        Logger2.log("diff is %s", diff)
                                        // For example, an end time 90 seconds ahead gives a diff
                                        // of 90000 and a 90000 ms countdown. A zero or negative
                                        // diff keeps -1.
                                        if (diff > 0L) {
                                            timeDiffInFuture = diff
                                        }
                                    } catch (e: Exception) {
                                        // A parse failure is logged here and leaves the -1 in
                                        // place, so the dialog is dismissed below.
                                        Logger2.log("diff excepton is %s", e.message)
                                        e.printStackTrace()
                                    }
                                    if (timeDiffInFuture > 0) {
                                        // The timer is stored on the fragment and given the data.
                                        fragment.countDownTimer =
                                            DowntimeCountDownTimer(timeDiffInFuture, fragment, data).start()
                                        // Returning here keeps the dialog open while the countdown
                                        // runs.
                                        return
                                    }
                                    // This line is reached when the end time has passed or could
                                    // not be parsed, so the dialog closes at once.
                                    fragment.dismissAllowingStateLoss()
                                }
                            }
                        }
                    }
                    ApiCallStatus.ERROR -> {
                        // ERROR shows only the second group and hides the progress indicator.
                        fragment.binding!!.group1.visibility = View.GONE
                        fragment.binding!!.group2.visibility = View.VISIBLE
                        fragment.binding!!.progress.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        }
    }

}
