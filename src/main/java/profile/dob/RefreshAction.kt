/*
 * Calling it only advances the flow through goToNextScreen; nothing is reloaded here.
 */
package profile.dob

import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

/**
 * Navigates to the next screen.
 */
class RefreshAction(private val viewModel: CreationViewModelV2) : () -> Unit {
    override fun invoke() {
        viewModel.goToNextScreen()
    }
}
