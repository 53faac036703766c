package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.resource.ApiCallStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.drarolia.DraroLiaAction
import lokal.feature.matrimony.datamodels.drarolia.DraroLiaEventType
import matrimony.repo.ProfileViewedResource
import matrimony.repo.RepoContext
import request.RequestHandler

/**
 * Profile details of another user: reports the viewer's actions on that profile (viewed,
 * unlocked) and marks the profile as viewed on the server.
 */
class MatrimonyProfileDetailsViewModel(
    private val repoContext: RepoContext,
    private val requestHandler: RequestHandler,
) : ViewModel() {

    private val viewedProfileId = MutableLiveData<Int>()

    /** Status of the viewed mark sent for the profile last reported as viewed. */
    val profileViewedStatus: LiveData<ApiCallStatus> = viewedProfileId.switchMap { profileId ->
        ProfileViewedResource(repoContext, profileId, hashMapOf("profile_id" to profileId), repoContext.appExecutor)
            .asLiveData()
            .map { it.status }
    }

    init {
        requestHandler.initNetworkRequestHandler(viewModelScope)
    }

    /**
     * Sends one action of the viewer (selfProfileId) on a profile. A missing or -1 id sends
     * nothing and leaves a Crashlytics log entry; a failed send is only logged.
     */
    fun logDraroLiaEvent(profileId: Int?, selfProfileId: Int?, type: DraroLiaEventType) {
        if (profileId == null || profileId == -1 || selfProfileId == null || selfProfileId == -1) {
            FirebaseCrashlytics.getInstance().log("MatrimonyProfileDetailsViewModel logDraroLiaEvent - input null")
            return
        }
        if (type == DraroLiaEventType.PROFILE_VIEWED) {
            viewedProfileId.value = profileId
        }
        val action = DraroLiaAction(profileId, type.value, System.currentTimeMillis(), selfProfileId)
        viewModelScope.launch {
            try {
                repoContext.repo.draroLiaService.value.sendDraroLiaActions(listOf(action))
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("MatrimonyProfileDetailsViewModel logDraroLiaEvent failed: ${e.message}")
            }
        }
    }
}
