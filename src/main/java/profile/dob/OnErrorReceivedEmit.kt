/*
 * Emits true on the view model's events flow; because the call suspends, it must run inside a
 * coroutine.
 */
package profile.dob

import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

/**
 * Signals an error by emitting true into the event flow.
 */
class OnErrorReceivedEmit(private val viewModel: CreationViewModelV2) {
    suspend operator fun invoke() {
        viewModel.events.emit(true)
    }
}
