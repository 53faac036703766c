/*
 * Turns each user action on another person's profile screen into work on the
 * MatrimonyProfileDetailsActivityV2 that owns it. Every branch reads the viewer's and the other
 * person's profiles from the activity's view model and does nothing when a profile it needs is
 * null. Actions go to the activity's actionHelper, to analytics, to a dialog or the image viewer,
 * or back to the view model, and two events end by finishing the activity.
 */
package lokal.feature.matrimony.ui.activity

import android.widget.Toast
import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import navigation.NavigationHelper
import lokal.feature.matrimony.R
import app.state.ScreenEvent as TheirProfileScreenAction
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.utils.isValidIndex
import app.matrimony.ui.ActionResultHandler as ActivityContextHelper
import app.helpers2.ProfileEventHelper
import app.profile.sheets.ShareDialog
import helpers.ViewBinder
import app.log.ActionUtils

class ProfileDetailsActionHandler(private val receiver: MatrimonyProfileDetailsActivityV2) : Function1<TheirProfileScreenAction, Unit> {
    override fun invoke(input: TheirProfileScreenAction) {
        // Singleton actions are matched with ==, and actions that carry data with is. An action
        // matching no branch is ignored, since the when has no else.
        when {
            input == TheirProfileScreenAction.CallEvent -> receiver.viewModel.theirProfile?.run(receiver.actionHelper::callProfile)
            input == TheirProfileScreenAction.ChatEvent -> receiver.viewModel.theirProfile?.run(receiver.actionHelper::emailProfile)
            input == TheirProfileScreenAction.ReportEvent -> {
                AnalyticsEventBuilder().run {
                    // Verified is false when the other profile is absent, and the tap is logged
                    // even if no dialog then opens.
                    setVerified(receiver.viewModel.theirProfile?.isCalledVerified == true)
                    AnalyticsEventLogger.logEvent(
                        "tap_report",
                        "other_profile_details_screen",
                        bundle
                    )
                }
                // The ShareDialog is shown only when both profiles are loaded, built from the two
                // user ids and tagged with its class name.
                receiver.viewModel.theirProfile?.let { theirProfile ->
                    receiver.viewModel.selfProfile?.let { selfProfile ->
                        ShareDialog.ArgsFactory.newInstance(
                            selfProfileId = selfProfile.id,
                            reportedProfileId = theirProfile.id
                        ).show(
                            receiver.supportFragmentManager,
                            ShareDialog::class.java.simpleName
                        )
                    }
                }
            }
            input == TheirProfileScreenAction.ShareProfileEvent -> receiver.viewModel.selfProfile?.run {
                // buildProfileIntent may return null, in which case no activity is started.
                ViewBinder.createShareIntent(receiver.actionHelper.activity, this)?.run(receiver.actionHelper.activity::startActivity)
            }
            input is TheirProfileScreenAction.ViewImagesEvent -> {
                receiver.viewModel.theirProfile?.let { theirProfile ->
                    theirProfile.profileImages?.let { profileImages ->
                        if (profileImages.isValidIndex(input.imageIndex)) {
                            NavigationHelper.openFullScreenImages(
                                receiver.actionHelper.activity,
                                with(ProfileEventHelper) { profileImages.toMutableList().toImages() },
                                input.imageIndex
                            )
                        }
                    }
                }
            }
            input is TheirProfileScreenAction.InitFailureEvent -> {
                Toast.makeText(receiver, receiver.getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show()
                // This shows a short generic error toast and closes the screen; no analytics are
                // logged for this failure.
                receiver.finish()
            }
            input is TheirProfileScreenAction.ExitEvent -> {
                AnalyticsEventBuilder().run {
                    receiver.viewModel.selfProfile.let { selfProfile ->
                        receiver.viewModel.theirProfile.let { theirProfile ->
                            if (selfProfile != null && theirProfile != null) {
                                merge(ActionUtils.selfProfileBundle(receiver, selfProfile))
                                merge(ProfileEventHelper.buildProfileBundle(theirProfile))
                                // The back tap is logged according to its event type
                                val type: EventType = EventType.Tap
                                // type is fixed to Tap, so only the logTypedEvent call with tap
                                // runs. The ScreenView and Impression branches are reached only if
                                // that value changes.
                                when {
                                    type == EventType.ScreenView -> AnalyticsEventLogger.logScreenView(
                                        "tap_back",
                                        "other_profile_details_screen",
                                        bundle,
                                        "home_tab"
                                    )
                                    type == EventType.Tap -> AnalyticsEventLogger.logEvent(
                                        "tap_back",
                                        "tap",
                                        "other_profile_details_screen",
                                        "home_tab",
                                        bundle
                                    )
                                    type == EventType.Impression -> AnalyticsEventLogger.logEvent(
                                        "tap_back",
                                        "impression",
                                        "other_profile_details_screen",
                                        "home_tab",
                                        bundle
                                    )
                                }
                            }
                        }
                    }
                }
                // Back leaves the screen whether or not the profiles have loaded; only the log needs them.
                receiver.finish()
            }
            // Unlocking a number is left to the view model, which receives the action and an
            // ActivityContextHelper wrapping this activity.
            input == TheirProfileScreenAction.UnlockNumberEvent -> receiver.viewModel.onAction(
                input,
                ActivityContextHelper(receiver)
            )
        }
    }
}
