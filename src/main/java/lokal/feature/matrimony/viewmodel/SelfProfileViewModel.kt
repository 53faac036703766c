/*
 * Loads two things for the user's own profile: the purchased unlock package and the list of
 * unlocked profiles. Each has a trigger LiveData that a switchMap turns into a new fetch. Each raw
 * Resource stream is then split into a data stream and a status stream. selfProfile must be set
 * before either get method is called, or the call does nothing.
 */
package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData
import lokal.libraries.common.viewmodel.toSingleEvent
import matrimony.repo.MatrimonyRepo
import matrimony.repo.PackageInfoFetcher
import matrimony.repo.ProfileListResource
import app.resource.ApiCallStatus
import app.resource.Resource

class SelfProfileViewModel(val repo: MatrimonyRepo) : ViewModel() {
    var selfProfile: MatrimonySelfProfile? = null
        set(value) { field = value }

    private val packageInfoTrigger = MutableLiveData<Unit>()
    /**
     * Reads selfProfile again on every trigger, so the fetch uses whatever profile is current
     * then. With no profile it emits an IDLE Resource with no data, so observers still get a
     * value.
     */
    private val _packageInfoResponse: LiveData<Resource<PurchasedPackage>> =
        packageInfoTrigger.switchMap {
            selfProfile?.let { profile ->
                PackageInfoFetcher(
                    repo,
                    profile.unlockedPackageId ?: -1,
                    profile.id,
                    repo.executors
                ).asLiveData()
            } ?: MutableLiveData(Resource(ApiCallStatus.IDLE, null, null, 200))
        }
    val purchasedPackageData: LiveData<PurchasedPackage?> =
        _packageInfoResponse.switchMap { MutableLiveData(it.data) }
    /**
     * Status comes from the same response as the data, so both streams change together for each
     * fetch.
     */
    val purchasedPackageStatus: LiveData<ApiCallStatus?> =
        _packageInfoResponse.switchMap { MutableLiveData(it.status) }.toSingleEvent()

    fun getPackageInfo() {
        val profile = selfProfile ?: return
        // Both null and -1 mean no package, which matches the -1 default passed to the fetcher
        // above.
        if (profile.unlockedPackageId == null || profile.unlockedPackageId == -1) {
            return //if package not purchased
        }

        packageInfoTrigger.value = Unit
    }


    private val unlockedProfilesTrigger = MutableLiveData<Unit>()
    /**
     * Follows the same pattern as the package stream but needs only the profile id, so any set
     * profile is enough to trigger it.
     */
    private val _unlockedProfilesResponse: LiveData<Resource<MatrimonyProfileListData>> =
        unlockedProfilesTrigger.switchMap {
            selfProfile?.let { profile ->
                ProfileListResource(repo, profile.id, repo.executors).asLiveData()
            } ?: MutableLiveData(Resource(ApiCallStatus.IDLE, null, null, 200))
        }
    val unlockedProfilesData: LiveData<MatrimonyProfileListData?> =
        _unlockedProfilesResponse.switchMap { MutableLiveData(it.data) }
    val unlockedProfilesStatus: LiveData<ApiCallStatus?> =
        _unlockedProfilesResponse.switchMap { MutableLiveData(it.status) }.toSingleEvent()


    fun getUnlockedProfiles() {
        selfProfile ?: return
        unlockedProfilesTrigger.value = Unit
    }
}
