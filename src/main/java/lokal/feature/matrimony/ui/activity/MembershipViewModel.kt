/*
 * Loads membership details for a profile and exposes them as a StateFlow of MembershipState.
 * Loading starts in init, right after viewModelScope is assigned as the request handler's scope.
 * The profile id comes lazily from ProfileIdProvider. A valid id runs GetPackageIdUseCase through
 * the handler, whose callbacks replace the state with a loading, loaded or error value. Each
 * callback builds a fresh MembershipState, so fields from an earlier state are cleared.
 */
package lokal.feature.matrimony.ui.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.network.NetworkRequestHandler
import request.RequestHandler
import uistate.MembershipUiState as MembershipState
import screens.ProfileIdProvider
import matrimony.usecase.GetPackageIdUseCase

@HiltViewModel
class MembershipViewModel @Inject constructor(
    requestHandler: NetworkRequestHandler,
    private val profileSource: GetPackageIdUseCase,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val repository: RequestHandler = requestHandler

    /**
     * Resolved on the first read in loadMembershipDetails and cached for later reloads.
     */
    private val profileId: Int? by lazy(ProfileIdProvider(this))

    private val mutableState = MutableStateFlow(MembershipState())
    val uiState: StateFlow<MembershipState> = mutableState

    init {
        // This must run before loadMembershipDetails, which is called next in the same init and
        // uses the handler.
        requestHandler.scope = viewModelScope
        loadMembershipDetails()
    }

    /** The error screen's retry: loads the details again. */
    fun retry() = loadMembershipDetails()

    fun loadMembershipDetails() {
        val id = profileId
        // -1 marks a missing profile id
        if (id != null && id != -1) {
            repository.fetchDataWithInput(
                source = profileSource,
                input = id,
                onStarted = {
                    mutableState.value = MembershipState(isLoading = true)
                },
                onLoaded = {
                    mutableState.value = MembershipState(purchaseHistory = it)
                },
                onError = {
                    mutableState.value = MembershipState(isError = true)
                }
            )
            return
        }
        // A null or -1 id skips the request, so uiState keeps its initial MembershipState and only
        // this Crashlytics log is left.
        Firebase.crashlytics.log("MembershipViewModel getMembershipDetails(): profileId is null")
    }
}
