package get.lokal.matrimony.ui.activity

import app.logging.Logger2
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import get.lokal.matrimony.R
import get.lokal.matrimony.databinding.CoordinatorLayoutBinding
import get.lokal.matrimony.viewmodel.LocationViewModel
import lokal.libraries.common.viewmodel.LocationClickViewModel
import base.BaseActivity
import app.observers.LocationLoginObserver as ClickActionObserver
import app.observers.SwitchingObserver as ConfirmStatusObserver

/**
 * [LocationActivity] class extends [BaseActivity]
 *
 * This activity sets layout to location activity
 *
 */
class LocationActivity : BaseActivity() {

    val locationViewModel: LocationViewModel by viewModels()
    private val clickViewModel: LocationClickViewModel by viewModels()

    /**
     * [handleIntent] method
     * check the intent action
     * if PUSH or VIEW and a language is already selected, move past the start screen
     * if SELECT_LANGUAGE move past the start screen
     */
    fun handleIntent() {
        when (intent.action) {
            "get.lokal.paschimmaharashtramatrimony.location.action.PUSH" -> {
                val language = PreferenceManager.getDefaultSharedPreferences(this)?.getString(
                    "selected_language",
                    "none"
                )
                // A missing preferences file and the stored "none" default both count as no
                // language chosen, so PUSH stays on the start screen until a language exists.
                if ((language ?: "none") != "none") {
                    navigateToNextScreen()
                }
            }
            "get.lokal.paschimmaharashtramatrimony.location.action.VIEW" -> {
                val language = PreferenceManager.getDefaultSharedPreferences(this)?.getString(
                    "selected_language",
                    "none"
                )
                // VIEW follows the same rule as PUSH; only SELECT_LANGUAGE skips the start screen
                // without a stored language.
                if ((language ?: "none") != "none") {
                    navigateToNextScreen()
                }
            }
            "get.lokal.paschimmaharashtramatrimony.location.action.SELECT_LANGUAGE" -> {
                navigateToNextScreen()
            }
        }
    }

    fun navigateToNextScreen() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_location) as NavHostFragment
        val navController = navHostFragment.navController
        // Navigation happens only from the onboarding start destination, so a repeated intent from
        // onNewIntent does not push the state screen a second time.
        if (navController.currentDestination?.id == R.id.fragment_location_onboarding_start) {
            navController.navigate(R.id.action_fragment_location_onboarding_start_to_fragment_location_select_state, Bundle())
        }
    }

    /**
     * [init()] : method
     * Observes the confirm status.
     * Observes if click event is triggered or not.
     */
    fun init() {
        locationViewModel.confirmStatus.observe(this, ConfirmStatusObserver(this, 0))
        clickViewModel.clickActionEventStream.observe(this, ClickActionObserver(this))
    }

    /**
     * [onCreate] method
     * @param bundle
     * @see init
     * @see handleIntent
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The layout must be set before handleIntent, because navigateToNextScreen looks up the
        // nav host fragment inside it.
        setContentView(CoordinatorLayoutBinding.inflate(this.getLayoutInflater()).getRoot())
        Logger2.log("LocationActivity onCreate")
        AnalyticsTracker.getInstance().setOnboardingStep(1)
        // Observers are registered before the intent is handled, so events raised by the first
        // navigation are not missed.
        init()
        handleIntent()
    }

    override fun getScreenName(): String {
        return "new_onboarding_screen"
    }

    /**
     * [onNewIntent] method
     * @param intent
     *
     * @see handleIntent
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is needed because handleIntent reads intent.action; without it the old action
        // would be handled again.
        setIntent(intent)
        handleIntent()
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        /**
         * Initial State represents 0 value
         */
        const val INITIAL_STATE: Int = 0
    }
}
