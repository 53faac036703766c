/*
 * Hosts a multi-step profile creation flow. onCreate seeds the shared view model with the user id,
 * phone number and location state id, starts the initial load on the IO dispatcher, then renders a
 * Compose NavHost with the flow's navigation graph and starts its navigation listener. The NavHost
 * opens on a loading screen and moves to a new destination each time the view model's screen
 * position moves forward, so the view model chooses the route and the activity follows it. Each
 * screen receives the activity itself, which gives it the shared view model and
 * isCurrentScreenType.
 */
package lokal.feature.matrimony.ui.creationV2

import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import creationflow.ToolbarBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationScreenType
import lokal.libraries.common.utils.AppPrefs
import device.ChangedFlags as HashUtils

class ProfileCreationFlowActivity : ToolbarBinding() {

    /**
     * Obtained through viewModels(), so it outlives configuration changes and is the one instance
     * every screen reaches through this activity.
     */
    val viewModel: CreationViewModelV2 by viewModels()

    fun viewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any value here may be null. For example, getString with a null default returns null when
        // no phone number is stored under that key.
        val profileFields = mapOf(
            "user" to AppPrefs.getLokalId(this@ProfileCreationFlowActivity),
            "mobile_no" to PreferenceManager.getDefaultSharedPreferences(this@ProfileCreationFlowActivity)
                ?.getString("phonenumber", null),
            "state" to HashUtils.getLocationStateId(this@ProfileCreationFlowActivity)
        )
        // only known values are handed to the view model
        for ((key, value) in profileFields) {
            if (value != null) {
                viewModel.profileFields[key] = value
            }
        }

        // Launched in the view model's scope, so the load is not tied to this activity's
        // lifecycle, and it runs on IO to keep the main thread free.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            CreationViewModelV2.launchInitialLoad(viewModel)
        }

        setContent {
            ProfileCreationNavHost()
        }
    }

    @Composable
    fun ProfileCreationNavHost() {
        val navController = rememberNavController()

        // Starting on Dob (the loading page) means something is shown until the view model moves
        // to its first step. A forward move slides the next step in, a backward move slides the
        // current one out, over 300 ms.
        NavHost(
            navController = navController,
            startDestination = Routes.Dob,
            modifier = Modifier.fillMaxSize(),
            enterTransition = ForwardNavTransition(this),
            exitTransition = BackwardNavTransition(this),
            builder = ProfileCreationNavGraph(this, navController)
        )

        // Each forward move of the flow navigates to its step. Collection runs on Main because
        // NavController is driven from the main thread, and in lifecycleScope, so it is cancelled
        // when the activity is destroyed.
        LaunchedEffect(navController) {
            lifecycleScope.launch(Dispatchers.Main, block = NavigationListenerCoroutine(this@ProfileCreationFlowActivity, navController))
        }
    }

    @Composable
    fun LoadingContent() {
        // swallow back presses while loading
        BackHandler {}
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(2132018421))
            CircularProgressIndicator(
                modifier = Modifier.padding(top = 10.dp),
                color = colorResource(2131100832)
            )
        }
    }

    /**
     * Returns true only when a position is set (not -1), that position is within screens, and the
     * screen at that index in screensFlow has the requested type. For example, position 2 with
     * three screens gives lastIndex 2, so screensFlow[2] is compared.
     */
    fun isCurrentScreenType(
        screenType: ProfileCreationScreenType
    ): Boolean {
        val currentPosition = viewModel.screenPositionFlow.value.position
        return currentPosition != -1 &&
            currentPosition <= viewModel.screens.value.lastIndex &&
            viewModel.screensFlow.value[viewModel.screenPositionFlow.value.position]
                .config.screenType == screenType
    }

    /**
     * Dob (the loading page the flow starts on) and Complete carry no data and are objects. The
     * other destinations carry their screen position, and List also carries a screen name.
     */
    sealed class Routes {
        @Serializable
        data object Dob : Routes()

        @Serializable
        data class Gender(val position: Int) : Routes()

        @Serializable
        data class PersonalDetails(val position: Int) : Routes()

        @Serializable
        data class List(val position: Int, val screenName: String) :
            Routes()

        @Serializable
        data object Complete : Routes()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
