/*
 * Hosts a multi-step profile creation flow. onCreate seeds the shared view model with the user id,
 * phone number and location state id, starts the initial load on the IO dispatcher, starts a
 * navigation listener, then renders a Compose NavHost. The NavHost opens on a loading screen and
 * moves to a new destination each time the view model's nextDestination flow emits, so the view
 * model chooses the route and the activity follows it. Each screen receives the activity itself,
 * which gives it the shared view model and isScreenTypeActive.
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
import utils.HashUtils

internal class ProfileCreationFlowActivity : ToolbarBinding() {

    /**
     * Obtained through viewModels(), so it outlives configuration changes and is the one instance
     * every screen reaches through this activity.
     */
    val viewModel: CreationViewModelV2 by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any value here may be null. For example, getString with a null default returns null when
        // no phone number is stored under that key.
        val profileFields = mapOf(
            "user" to AppPrefs.getUserId(this@ProfileCreationFlowActivity),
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
            viewModel.launchInitialLoad(viewModel)
        }

        lifecycleScope.launch {
            // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
            NavigationListenerCoroutine(this@ProfileCreationFlowActivity)
        }

        setContent {
            ProfileCreationNavHost()
        }
    }

    @Composable
    fun ProfileCreationNavHost() {
        val navController = rememberNavController()

        // Starting on Loading means something is shown until the view model emits its first
        // destination. Enter and exit both slide left over 1000 ms.
        NavHost(
            navController = navController,
            startDestination = ProfileCreationDestinations.Loading,
            modifier = Modifier.fillMaxSize(),
            enterTransition = {
                slideIntoContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(1000)
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(1000)
                )
            }
        ) {
            // Routes are the serializable destination classes, so their fields, such as position
            // and screenName, travel as route arguments.
            composable<ProfileCreationDestinations.List> {
                ListDestinationScreen(
                    this@ProfileCreationFlowActivity,
                    Alignment.BottomCenter
                )
            }

            composable<ProfileCreationDestinations.Gender> {
                GenderScreenComposable(
                    this@ProfileCreationFlowActivity,
                    Alignment.BottomCenter
                )
            }

            composable<ProfileCreationDestinations.PersonalDetails> {
                PersonalDetailsComposable(
                    this@ProfileCreationFlowActivity,
                    Alignment.BottomCenter
                )
            }

            composable<ProfileCreationDestinations.Loading> {
                LoadingContent()
            }

            composable<ProfileCreationDestinations.Success> {
                SuccessScreen(
                    this@ProfileCreationFlowActivity,
                    Alignment.BottomCenter
                )
            }
        }

        // Each emitted destination is pushed onto the back stack. Collection runs on Main because
        // NavController is driven from the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.nextDestination.collect { destination ->
                navController.navigate(destination)
            }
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
    fun isScreenTypeActive(
        screenType: ProfileCreationScreenType
    ): Boolean {
        val currentPosition = viewModel.screenPositionFlow.value.position
        return currentPosition != -1 &&
            currentPosition <= viewModel.screens.value.lastIndex &&
            viewModel.screenState.screensFlow.value[viewModel.screenPositionFlow.value.position]
                .config.screenType == screenType
    }

    /**
     * Loading and Success carry no data and are objects. The other destinations carry their screen
     * position, and List also carries a screen name.
     */
    sealed class ProfileCreationDestinations {
        @Serializable
        data object Loading : ProfileCreationDestinations()

        @Serializable
        data class Gender(val position: Int) : ProfileCreationDestinations()

        @Serializable
        data class PersonalDetails(val position: Int) : ProfileCreationDestinations()

        @Serializable
        data class List(val position: Int, val screenName: String) :
            ProfileCreationDestinations()

        @Serializable
        data object Success : ProfileCreationDestinations()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
