package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.drarolia2.UnlocksUseCase
import app.network.NetworkRequestHandler
import app.state.ScreenEvent
import app.state.UnlockState
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.drarolia.DraroLiaAction
import lokal.feature.matrimony.datamodels.drarolia.DraroLiaEventType
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import matrimony.Gender
import matrimony.usecase.GetPackageDetailsUseCase

/**
 * Profile details view model (V2 screen), built by the view model factory with a request handler,
 * the package-details and unlocks use cases and the screen's saved state. The viewed profile and
 * the viewer's own profile come from the screen's intent extras held in the saved state.
 */
class MatrimonyProfileDetailViewModelV2(
    val requestHandler: NetworkRequestHandler,
    val packageDetailsUseCase: GetPackageDetailsUseCase,
    val unlocksUseCase: UnlocksUseCase,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    init {
        requestHandler.initNetworkRequestHandler(viewModelScope)
    }

    /** The profile on screen; replaced by the unlocked profile after a successful unlock. */
    val theirProfile: MatrimonyProfile?
        get() = savedStateHandle["matrimony_profile_extra"]

    val selfProfile: MatrimonySelfProfile?
        get() = savedStateHandle["matrimony_self_profile_extra"]

    fun logDraroLiaProfileViewed() = logDraroLiaEvent(DraroLiaEventType.PROFILE_VIEWED)

    /** Sends one action of the viewer on the viewed profile; nothing is sent without both ids. */
    private fun logDraroLiaEvent(type: DraroLiaEventType) {
        val profileId = theirProfile?.id ?: return
        val selfProfileId = selfProfile?.id ?: return
        viewModelScope.launch {
            unlocksUseCase.execute(DraroLiaAction(profileId, type.value, System.currentTimeMillis(), selfProfileId))
        }
    }

    /**
     * Unlocks the viewed profile's number. A female viewer without photos gets the photo sheet, a
     * viewer who must pay or has neither a package nor free unlocks gets the package list;
     * otherwise the unlock request runs and its outcome is handed to onResult.
     */
    fun onAction(action: ScreenEvent, onResult: (UnlockState) -> Unit) {
        if (action != ScreenEvent.UnlockNumberEvent) return
        val self = selfProfile ?: return
        val their = theirProfile ?: return
        if (self.gender == Gender.FEMALE && self.profilePic.isNullOrEmpty()) {
            onResult(UnlockState.FemaleNoPhotoSheet)
            return
        }
        if (self.isPaymentRequired() || !(self.hasActivePackage() || self.hasFreeUnlocks())) {
            onResult(UnlockState.PackageList)
            return
        }
        requestHandler.fetchDataWithInput(
            packageDetailsUseCase,
            GetPackageDetailsUseCase.Input(self.id, their.id, self.unlockedPackageId),
            onLoading = {},
            onSuccess = { status ->
                status.profile.isUnlocked = true
                savedStateHandle["matrimony_profile_extra"] = status.profile
                logDraroLiaEvent(DraroLiaEventType.PROFILE_UNLOCKED)
                onResult(UnlockState.UnlockSuccess(status))
            },
            // 402: no unlocks left on the server's side, so the package list is offered.
            onError = { error ->
                onResult(if (error.code == 402) UnlockState.PackageList else UnlockState.UnlockFailed(error.msg.orEmpty()))
            }
        )
    }
}
