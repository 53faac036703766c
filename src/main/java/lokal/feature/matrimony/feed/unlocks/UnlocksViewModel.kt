/*
 * Holds state for the unlocks screen: a paged list of profiles, the user's own profile, a
 * completion callback and a stream of unlock events. The injected request handler runs its work in
 * viewModelScope.
 */
package lokal.feature.matrimony.feed.unlocks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.analytics.events.UnlocksEvent
import kotlinx.coroutines.Job
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import app.network.NetworkRequestHandler
import matrimony.repo.MatrimonyRepo
import request.RequestHandler

@HiltViewModel
class UnlocksViewModel @Inject constructor(
    networkRequestHandler: NetworkRequestHandler,
    val unlocksRepository: MatrimonyRepo
) : ViewModel() {

    /**
     * Not assigned here; reading it before something sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scopeHolder: RequestHandler

    /**
     * Starts as empty PagingData, so collectors get a valid value before any load.
     */
    private val unlocksFlow = MutableStateFlow(PagingData.empty<MatrimonyProfile>())

    val unlocksFlowAlias get() = unlocksFlow

    var profile: MatrimonySelfProfile? = null

    var unlockState: Job? = null

    val unlockEvents = MutableSharedFlow<UnlocksEvent>(extraBufferCapacity = 1)

    val unlockEventsChannel get() = unlockEvents

    init {
        networkRequestHandler.scope = viewModelScope
    }
}
