/*
 * Wraps the ProfileCreationContent composable in a class so it can be stored and invoked later.
 * The invoke call must run inside composition, and it passes the view model and both callbacks
 * straight through.
 */
package profile.dob

import androidx.compose.runtime.Composable
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

/**
 * Invokes the ProfileCreationContent composable.
 */
class CreationScreenContentWrapper(
    private val viewModel: CreationViewModelV2,
    private val onEvent: (PCEvent) -> Unit,
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        ProfileCreationContent(
            viewModel = viewModel, onEvent = onEvent, onBack = onBack
        )
    }
}
