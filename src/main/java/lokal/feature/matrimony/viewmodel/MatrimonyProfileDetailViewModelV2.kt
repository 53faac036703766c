package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.drarolia2.UnlocksUseCase
import app.network.NetworkRequestHandler
import matrimony.usecase.GetPackageDetailsUseCase

/**
 * Profile details view model (V2 screen), built by the view model factory with a request handler,
 * the package-details and unlocks use cases and the screen's saved state.
 */
class MatrimonyProfileDetailViewModelV2(
    val requestHandler: NetworkRequestHandler,
    val packageDetailsUseCase: GetPackageDetailsUseCase,
    val unlocksUseCase: UnlocksUseCase,
    val savedStateHandle: SavedStateHandle,
) : ViewModel()
