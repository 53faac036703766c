/*
 * Hosts the home-location question as a Compose screen and reports its screen views, taps and
 * impressions to analytics. The self profile is read lazily from the launching intent and only
 * supplies the premium flag put into each event. onCreate sets the content to renderContent, which
 * sends one screen view and wires the screen's callbacks: proceeding finishes the activity,
 * toggling goes back, and each tracker lambda passes its action name to trackEvent.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.matrimony.ui.AskLocationBaseActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import dagger.hilt.android.AndroidEntryPoint
import analytics.AnalyticsEvent
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.AskLocationViewModel
import lokal.libraries.common.analytics.EventType
import screens.AskLocationScreen
import tracking.EventTracker

@AndroidEntryPoint
class AskLocationActivity : AskLocationBaseActivity() {

    val viewModel: AskLocationViewModel by viewModels()

    /**
     * On API 33 and later the typed getParcelableExtra overload is used, while earlier versions
     * use the untyped one and a safe cast, so a missing or wrongly typed extra gives null either
     * way.
     */
    private val selfProfile: MatrimonySelfProfile? by lazy {
        val intent = this.intent
        if (Build.VERSION.SDK_INT < 33) {
            intent.getParcelableExtra<Parcelable>("matrimony_self_profile_extra") as? MatrimonySelfProfile
        } else {
            intent.getParcelableExtra("matrimony_self_profile_extra", MatrimonySelfProfile::class.java)
        }
    }

    /**
     * Builds a new event on each call with category additional_profile_details and a
     * self_profile_paid flag, which is false when no profile was passed, then routes it by event
     * type; any other EventType value sends nothing. For example, a Tap with action "x" calls
     * trackTap("x", "home_location", bundle).
     */
    fun trackEvent(screen: String, event_type: EventType) {
        val event = AnalyticsEvent()
        val paid = selfProfile?.isPremium ?: false

        event.bundle.putBoolean("self_profile_paid", paid)

        event.setCategory("additional_profile_details")
        if (event_type == EventType.ScreenView) {
            EventTracker.trackScreenView(screen, "home_location", event.bundle, "additional_profile_details" )
        } else if(event_type == EventType.Tap) {
            EventTracker.trackTap(screen, "home_location", event.bundle)
        } else if(event_type == EventType.Impression) {
            EventTracker.logEvent(screen, "impression", "home_location", null, event.bundle)
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The screen view event is sent from a LaunchedEffect, so it fires once when the
            // content enters composition, not on every recomposition.
            renderContent(this@AskLocationActivity)
        }
    }

    companion object {
        @Composable
        fun renderContent(activity: AskLocationActivity) {
            LaunchedEffect(Unit) {
                activity.trackEvent("viewed_screen_home_location", EventType.ScreenView)
            }
            AskLocationScreen(
                activity.viewModel,
                onProceed = { activity.finish() },
                onToggle = { activity.onBackPressedDispatcher.onBackPressed() },
                onPrimaryButtonTapTracker = { action: String -> activity.trackEvent(action, EventType.Tap) },
                onToggleTracker = { action: String -> activity.trackEvent(action, EventType.Tap) },
                onProfileImpressionTrackerWith = { action: String -> activity.trackEvent(action, EventType.Impression) },
            )
        }
    }
}
