package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.network.NetworkRequestHandler
import matrimony.usecase.GetPackagesUseCase

/**
 * Package listing view model (V2 screens), built by the view model factory with the packages use
 * case, a request handler and the screen's saved state.
 */
class MatrimonyPackageListingViewModelV2(
    val getPackagesUseCase: GetPackagesUseCase,
    val requestHandler: NetworkRequestHandler,
    val savedStateHandle: SavedStateHandle,
) : ViewModel()
