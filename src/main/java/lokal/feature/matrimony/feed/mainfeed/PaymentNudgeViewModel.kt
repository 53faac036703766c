/*
 * Holds the state for a payment nudge: the chosen package and the nudge config to show, each as a
 * nullable state flow that starts empty. Its network handler is bound to this view model's scope
 * so pending requests stop when it is cleared.
 */
package lokal.feature.matrimony.feed.mainfeed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

import app.network.NetworkRequestHandler

import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign

import request.RequestHandler

import matrimony.usecase.GetPackagesUseCase

class PaymentNudgeViewModel(
    val repository: GetPackagesUseCase,
    holder: NetworkRequestHandler
) : ViewModel() {

    val requestHandler: RequestHandler = holder

    val mutableSelected = MutableStateFlow<MatrimonyPackage?>(null)
    val selected = mutableSelected

    val mutableNudge = MutableStateFlow<PackageCampaign?>(null)
    val nudge = mutableNudge

    init {
        holder.scope = viewModelScope
    }

    /**
     * This plain field is separate from the selected flow, so assigning it does not notify
     * collectors of selected.
     */
    var selectedPackage: MatrimonyPackage? = null
}
