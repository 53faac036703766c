package matrimony.repo

import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory
import retrofit2.Response

/** The call that loads the packages the given profile has bought (its membership history). */
class PackageIdRequest(private val repository: MatrimonyRepo, private val profileId: Int) :
    suspend () -> Response<List<PurchaseHistory>> {
    override suspend fun invoke(): Response<List<PurchaseHistory>> =
        repository.services.networkLibService.getPurchaseHistory(profileId)
}
