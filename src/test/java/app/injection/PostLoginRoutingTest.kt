/*
 * Each test opens HomeRedirectionActivity, calls ProfileFetchSuccessHandler directly with a chosen
 * profile, and inspects what the activity's shadow recorded as started. An empty profile leads to
 * profile creation and finishes the screen. A verified profile without state and district asks for
 * a location through a result request and keeps the screen open. A located profile, with the
 * multi-district blocker state saved as SHOW_SCREEN, opens the blocker with its reason.
 */
package app.injection

import android.app.Application
import android.content.Intent
import android.os.Parcelable
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import matrimony.ProfileStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import state.MultiDistrictBlockerState

/**
 * The post-login routing: once the own profile has loaded, HomeRedirectionActivity's success
 * handler sends the user to profile creation, the location question or the multi-district blocker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostLoginRoutingTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // @Config swaps in a plain Application, so Firebase is initialised here; the check avoids
        // initialising the default app twice in one process, which Firebase refuses.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    }

    /** No stored user id: the screen shows its error state and waits, without routing. */
    private fun screen(): HomeRedirectionActivity =
        Robolectric.buildActivity(HomeRedirectionActivity::class.java).setup().get()

    /**
     * Verified, with state and district set to empty LokalLocation values, which the third test
     * relies on to get past the location question.
     */
    private fun located(profile: MatrimonySelfProfile) =
        profile.copy(status = ProfileStatus.VERIFIED, stateForAnalytics = LokalLocation(), districtForAnalytics = LokalLocation())

    @Test
    fun missingProfileOpensProfileCreationAndCloses() {
        val activity = screen()
        // The handler is built around the activity and invoked with the profile, without any
        // network fetch.
        ProfileFetchSuccessHandler(activity)(MatrimonySelfProfile())
        val started = shadowOf(activity).nextStartedActivity
        // Compared by class name as a string, so the test needs no reference to the creation
        // activity's class.
        assertEquals("lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivity", started.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun profileWithoutHomeDistrictAsksForLocation() {
        val activity = screen()
        ProfileFetchSuccessHandler(activity)(MatrimonySelfProfile().copy(status = ProfileStatus.VERIFIED))
        // The location question is started for a result, so it is read from
        // nextStartedActivityForResult, and the screen stays open to receive the answer.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AskLocationActivity::class.java.name, started.component?.className)
        // The profile is handed to the location screen under this extra.
        assertNotNull(started.getParcelableExtra<MatrimonySelfProfile>("matrimony_self_profile_extra"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun pendingMultiDistrictInfoShowsTheBlocker() {
        // The blocker state is saved as the enum's ordinal before the screen is created.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt("multi_district_blocker_info_state", MultiDistrictBlockerState.SHOW_SCREEN.ordinal).commit()
        val activity = screen()
        ProfileFetchSuccessHandler(activity)(located(MatrimonySelfProfile()))
        val started: Intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PostLoginBlockerActivity::class.java.name, started.component?.className)
        // The reason extra must equal the MULTI_DISTRICT_INFO value of the blocker's Reason.
        assertEquals(
            PostLoginBlockerActivity.Companion.Reason.MULTI_DISTRICT_INFO,
            started.getParcelableExtra<Parcelable>("blocker_reason")
        )
    }
}
