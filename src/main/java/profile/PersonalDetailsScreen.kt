/*
 * The personal-details route of the profile creation flow: system back goes one step back, and
 * the step's events are tagged with its label before they reach onEvent.
 */
package profile

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import membership.ui.lenientLabels
import profile.dob.BackEventAction
import profile.dob.CreationScreenContentWrapper
import profile.dob.DobEventTagger

@Composable
fun PersonalDetailsScreen(
    viewModel: CreationViewModelV2,
    position: Int,
    onEvent: (PCEvent) -> Unit,
    onNavigateUp: () -> Unit,
) {
    val tagged = DobEventTagger(lenientLabels[viewModel.getScreenConfig(position).screenKey].orEmpty(), onEvent)
    val back = BackEventAction(onNavigateUp, tagged)
    BackHandler(enabled = viewModel.canGoBack(), onBack = back)
    CreationScreenContentWrapper(viewModel, tagged, back)()
}
