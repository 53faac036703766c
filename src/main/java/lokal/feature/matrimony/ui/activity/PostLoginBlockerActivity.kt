/*
 * Chooses and renders a matrimony post-login blocker in Compose from two intent extras: the
 * blocker reason and the self-profile. The activity reads both extras lazily and holds the view
 * model. BlockerContent reads them back from the activity, logs a screen event built by
 * buildAnalyticsParams, and passes the activity and profile to the click actions of the chosen
 * screen.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import kotlinx.parcelize.Parcelize
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.PostLoginBlockerViewModel
import membership.ui.OnboardingScreen
import membership.ui.PostLoginBlocker
import matrimonyui.ContinueAction
import matrimonyui.ExitAction
import matrimonyui.FemaleBlockerAction
import matrimonyui.MultiDistrictListener
import app.matrimony.ui.PostLoginBlockerHiltActivity

/**
 * Compose activity that shows a post-login blocker for the matrimony self-profile passed in the intent.
 *
 * The [Companion.Reason] extra selects the multi-district info screen; any other reason shows the
 * female inactive blocker. Nothing is rendered when no self-profile was passed.
 */
class PostLoginBlockerActivity : PostLoginBlockerHiltActivity() {

    val viewModel by viewModels<PostLoginBlockerViewModel>()
    val reason: Reason? by lazy {
        // This is read once, on first access. Below API 33 the untyped getParcelableExtra is cast
        // with as?, so a missing extra, or one of another type, yields null. From API 33 the
        // class-checked overload is used.
        intent.let { if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) it.getParcelableExtra<Parcelable>(BLOCKER_REASON_EXTRA) as? Reason else it.getParcelableExtra(BLOCKER_REASON_EXTRA, Reason::class.java) }
    }
    val selfProfile: MatrimonySelfProfile? by lazy {
        // This uses the same version split as reason. A null result makes BlockerContent skip both
        // blocker screens.
        intent.let { if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) it.getParcelableExtra<Parcelable>(SELF_PROFILE_EXTRA) as? MatrimonySelfProfile else it.getParcelableExtra(SELF_PROFILE_EXTRA, MatrimonySelfProfile::class.java) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { BlockerContent(activity = this) }
    }

    companion object {
        /**
         * These keys are private, so only this class reads the extras, and whoever starts the
         * activity must put them under these exact names.
         */
        private const val BLOCKER_REASON_EXTRA = "blocker_reason"
        private const val SELF_PROFILE_EXTRA = "matrimony_self_profile_extra"

        @Parcelize
        enum class Reason : Parcelable {
            MULTI_DISTRICT_INFO,
            FEMALE_INACTIVE_BLOCKER
        }
    }
}

@Composable
private fun BlockerContent(activity: PostLoginBlockerActivity) {
    val selfProfile = activity.selfProfile
    if (selfProfile != null) {
        // A missing reason extra gives null here, which also falls to the else branch.
        when (activity.reason) {
            PostLoginBlockerActivity.Companion.Reason.MULTI_DISTRICT_INFO -> {
                // One builder serves both the listener and the screen-view log, so both carry the
                // same paid, active and label params.
                val analytics = selfProfile.buildAnalyticsParams()
                // Only paid profiles trigger the multi-district blocker fetch
                if (selfProfile.isPremium) {
                    activity.viewModel.getMultiDistrictBlocker(selfProfile, MultiDistrictListener(analytics))
                }
                AnalyticsEventLogger.logScreenView(
                    "viewed_screen_multi_app",
                    "communication",
                    analytics.bundle,
                    "multi_app",
                )
                PostLoginBlocker(
                    viewModel = activity.viewModel,
                    onContinue = ContinueAction(activity = activity, selfProfile = selfProfile),
                )
            }

            else -> {
                AnalyticsEventLogger.logEvent(
                    "viewed_screen_female_blocker",
                    "female_blocker",
                    selfProfile.buildAnalyticsParams().bundle,
                )
                OnboardingScreen(
                    onContinue = FemaleBlockerAction(activity, selfProfile)
                )
            }
        }
    } else {
        ExitAction(activity)
    }
}

/**
 * The premium flag is always put, but the active flag only when active is non-null, so events for
 * a profile with unknown activity lack that key. The label is multi_app even for the female
 * blocker event.
 */
private fun MatrimonySelfProfile.buildAnalyticsParams() = AnalyticsEventBuilder().apply {
    bundle.putBoolean("self_profile_paid", isPremium)
    isActive?.let { bundle.putBoolean("self_profile_is_active", it) }
    setLabel("multi_app")
}
