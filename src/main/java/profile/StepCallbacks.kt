/*
 * The callbacks each step of the profile creation flow gets from its route: its events go to the
 * flow's analytics, and going back moves the flow one step back (the navigation listener follows
 * forward moves only, so the back stack is popped here).
 */
package profile

import androidx.navigation.NavHostController
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity

class StepEvents(private val activity: ProfileCreationFlowActivity) : (PCEvent) -> Unit {
    override fun invoke(event: PCEvent) {
        activity.viewModel().trackEvent(event)
    }
}

class StepBack(private val activity: ProfileCreationFlowActivity, private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        activity.viewModel().goToPreviousScreen()
        navController.popBackStack()
    }
}
